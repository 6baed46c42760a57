// Stand-in for the CraftBukkit 1.12.2 server.
package org.bukkit.command;

public interface CommandSender {
    void sendMessage(String message);

    boolean hasPermission(String permission);
}
