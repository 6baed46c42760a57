// Stand-in for the CraftBukkit 1.12.2 server.
package org.bukkit.entity;

import org.bukkit.command.CommandSender;
import org.bukkit.inventory.PlayerInventory;

public interface Player extends Entity, CommandSender {
    String getName();

    boolean canSee(Player player);

    PlayerInventory getInventory();
}
