// Stand-in for the CraftBukkit 1.12.2 server.
package org.bukkit.inventory;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PlayerInventory {
    public final List<ItemStack> items = new ArrayList<>();

    /**
     * Appends without limit and returns nothing, unlike Bukkit, which returns leftovers.
     */
    public void addItem(ItemStack... items) {
        this.items.addAll(Arrays.asList(items));
    }
}
