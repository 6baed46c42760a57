// Stand-in for the CraftBukkit 1.12.2 server.
package org.bukkit.craftbukkit.v1_12_R1.entity;

import java.util.List;

import net.minecraft.server.v1_12_R1.EntityPlayer;
import net.minecraft.server.v1_12_R1.PlayerConnection;

import org.bukkit.Bukkit;
import org.bukkit.World;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.inventory.PlayerInventory;

public class CraftPlayer implements Player {
    private final String name;
    private final EntityPlayer handle = new EntityPlayer();
    private final PlayerInventory inventory = new PlayerInventory();

    public CraftPlayer(String name) {
        this.name = name;
        handle.playerConnection = new PlayerConnection(this);
    }

    public EntityPlayer getHandle() {
        return handle;
    }

    public String getName() {
        return name;
    }

    public void sendMessage(String message) {
        Bukkit.server.out.println("[" + name + "] " + message);
    }

    /**
     * Any permission is granted to ops only here, whereas Bukkit also grants permissions whose
     * default allows non-ops.
     */
    public boolean hasPermission(String permission) {
        return Bukkit.server.ops.contains(name);
    }

    public boolean canSee(Player player) {
        return true;
    }

    public PlayerInventory getInventory() {
        return inventory;
    }

    public List<Entity> getNearbyEntities(double x, double y, double z) {
        return Bukkit.server.nearby(this, x, y, z);
    }

    public World getWorld() {
        return Bukkit.server.in.get(this);
    }
}
