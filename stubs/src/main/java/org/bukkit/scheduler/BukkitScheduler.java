// Stand-in for the CraftBukkit 1.12.2 server.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.Plugin;

public class BukkitScheduler {
    private final List<BukkitTask> tasks = new ArrayList<>();
    private long tick;

    /**
     * A delay of 0 sets next to the current tick, which tick() has passed once it increments, so
     * such a task never runs here, unlike Bukkit.
     */
    public BukkitTask runTaskTimer(Plugin plugin, Runnable task, long delay, long period) {
        BukkitTask t = new BukkitTask(plugin, task, tick + delay, period);
        tasks.add(t);
        return t;
    }

    public BukkitTask runTaskLater(Plugin plugin, Runnable task, long delay) {
        return runTaskTimer(plugin, task, delay, 0);
    }

    public void cancelTasks(Plugin plugin) {
        for (BukkitTask t : tasks) {
            if (t.plugin == plugin) {
                t.cancel();
            }
        }
    }

    public void tick() {
        tick++;
        for (BukkitTask t : new ArrayList<>(tasks)) {
            if (!t.cancelled && t.next == tick) {
                t.runnable.run();
                t.next += t.period;
            }
        }
        tasks.removeIf(t -> t.cancelled || t.next <= tick);
    }
}
