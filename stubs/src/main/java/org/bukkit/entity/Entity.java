// Stand-in for the CraftBukkit 1.12.2 server.
package org.bukkit.entity;

import java.util.List;

import org.bukkit.World;

public interface Entity {
    List<Entity> getNearbyEntities(double x, double y, double z);

    World getWorld();
}
