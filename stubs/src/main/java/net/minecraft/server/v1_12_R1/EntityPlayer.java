// Stand-in for the CraftBukkit 1.12.2 server.
package net.minecraft.server.v1_12_R1;

public class EntityPlayer {
    public PlayerConnection playerConnection;
}
