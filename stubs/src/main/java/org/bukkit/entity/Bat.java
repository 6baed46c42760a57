// Stand-in for the CraftBukkit 1.12.2 server.
package org.bukkit.entity;

public interface Bat extends Entity {
}
