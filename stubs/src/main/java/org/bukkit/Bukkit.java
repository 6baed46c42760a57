// Stand-in for the CraftBukkit 1.12.2 server.
package org.bukkit;

import java.util.Collection;

import org.bukkit.craftbukkit.v1_12_R1.CraftServer;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;

public final class Bukkit {
    public static CraftServer server;

    public static PluginManager getPluginManager() {
        return server.pluginManager;
    }

    public static BukkitScheduler getScheduler() {
        return server.scheduler;
    }

    public static Collection<? extends Player> getOnlinePlayers() {
        return server.players;
    }

    public static Player getPlayerExact(String name) {
        for (Player p : server.players) {
            if (p.getName().equalsIgnoreCase(name)) {
                return p;
            }
        }
        return null;
    }

    /**
     * Every player gets the message here, without the broadcast permission check the real server
     * makes.
     */
    public static int broadcastMessage(String message) {
        for (Player p : server.players) {
            p.sendMessage(message);
        }
        server.sendMessage(message);
        return server.players.size();
    }
}
