// Stand-in for the CraftBukkit 1.12.2 server.
package net.minecraft.server.v1_12_R1;

public class PacketPlayOutWorldBorder implements Packet {
    public enum EnumWorldBorderAction {
        INITIALIZE
    }

    final WorldBorder border;

    /**
     * The action argument is ignored here, while the real packet stores it to choose what it
     * sends.
     */
    public PacketPlayOutWorldBorder(WorldBorder border, EnumWorldBorderAction action) {
        this.border = border;
    }
}
