// Stand-in for the CraftBukkit 1.12.2 server.
package org.bukkit.potion;

public enum PotionType {
    INSTANT_HEAL
}
