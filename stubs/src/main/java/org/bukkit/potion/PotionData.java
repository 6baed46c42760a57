// Stand-in for the CraftBukkit 1.12.2 server.
package org.bukkit.potion;

public class PotionData {
    private final PotionType type;

    /**
     * Ignores extended and upgraded, which Bukkit stores and validates.
     */
    public PotionData(PotionType type, boolean extended, boolean upgraded) {
        this.type = type;
    }

    public PotionType getType() {
        return type;
    }
}
