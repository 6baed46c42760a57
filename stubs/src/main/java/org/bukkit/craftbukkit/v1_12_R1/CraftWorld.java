// Stand-in for the CraftBukkit 1.12.2 server.
package org.bukkit.craftbukkit.v1_12_R1;

import net.minecraft.server.v1_12_R1.WorldServer;

import org.bukkit.World;

public class CraftWorld implements World {
    /**
     * Empty WorldServer, unlike CraftBukkit's live world.
     */
    private final WorldServer handle = new WorldServer();

    public WorldServer getHandle() {
        return handle;
    }
}
