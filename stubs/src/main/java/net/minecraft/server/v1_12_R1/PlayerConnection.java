// Stand-in for the CraftBukkit 1.12.2 server.
package net.minecraft.server.v1_12_R1;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class PlayerConnection {
    private final Player player;

    public PlayerConnection(Player player) {
        this.player = player;
    }

    /**
     * Prints whether the border warning overlay would show instead of sending a packet to a
     * client.
     */
    public void sendPacket(Packet packet) {
        WorldBorder b = ((PacketPlayOutWorldBorder) packet).border;
        double[] at = Bukkit.server.at.get(player);
        double edge = b.size / 2 - Math.max(Math.abs(at[0] - b.centerX), Math.abs(at[2] - b.centerZ));
        player.sendMessage("(warning overlay " + (edge < b.warningDistance ? "shown" : "hidden") + ")");
    }
}
