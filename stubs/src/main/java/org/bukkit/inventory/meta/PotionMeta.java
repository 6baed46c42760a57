// Stand-in for the CraftBukkit 1.12.2 server.
package org.bukkit.inventory.meta;

import org.bukkit.potion.PotionData;

public class PotionMeta extends ItemMeta {
    private PotionData data;

    public void setBasePotionData(PotionData data) {
        this.data = data;
    }

    /**
     * Null until set here, unlike Bukkit, which defaults to UNCRAFTABLE.
     */
    public PotionData getBasePotionData() {
        return data;
    }
}
