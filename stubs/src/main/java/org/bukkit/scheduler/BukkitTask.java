// Stand-in for the CraftBukkit 1.12.2 server.
package org.bukkit.scheduler;

import org.bukkit.plugin.Plugin;

public class BukkitTask {
    final Plugin plugin;
    final Runnable runnable;
    final long period;
    long next;
    boolean cancelled;

    BukkitTask(Plugin plugin, Runnable runnable, long next, long period) {
        this.plugin = plugin;
        this.runnable = runnable;
        this.next = next;
        this.period = period;
    }

    /**
     * Only sets a flag; Bukkit's scheduler also drops the task.
     */
    public void cancel() {
        cancelled = true;
    }
}
