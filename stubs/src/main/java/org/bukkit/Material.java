// Stand-in for the CraftBukkit 1.12.2 server.
package org.bukkit;

public enum Material {
    POTION, ROTTEN_FLESH, RAW_BEEF, RAW_CHICKEN, RAW_FISH, PORK, MUTTON, RABBIT, BREAD
}
