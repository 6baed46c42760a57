// Stand-in for the CraftBukkit 1.12.2 server.
package net.minecraft.server.v1_12_R1;

public class WorldBorder {
    public WorldServer world;
    double centerX;
    double centerZ;
    double size = 60000000;
    int warningDistance = 5;

    /**
     * The setters here inform no border listeners, unlike the real border.
     */
    public void setCenter(double x, double z) {
        centerX = x;
        centerZ = z;
    }

    public void setSize(double size) {
        this.size = size;
    }

    public void setWarningDistance(int distance) {
        warningDistance = distance;
    }
}
