/*
 * Shared helpers: inclusive random rolls, lists of amplitude values stepping between two bounds, a
 * per-player world-border packet for the disease screen effect, and delayed broadcasts run through
 * the Bukkit scheduler.
 */
package ru.Zensavio.Coronavirus;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import net.minecraft.server.v1_12_R1.PacketPlayOutWorldBorder;
import net.minecraft.server.v1_12_R1.WorldBorder;

import org.bukkit.Bukkit;
import org.bukkit.craftbukkit.v1_12_R1.CraftWorld;
import org.bukkit.craftbukkit.v1_12_R1.entity.CraftPlayer;
import org.bukkit.entity.Player;

@SuppressWarnings("all")
public class Utils {

    public static Random rnd = new Random();

    /**
     * Returns a value from min to max inclusive. If max is below min the bound is not positive and
     * nextInt throws.
     */
    public static int random(int min, int max){
        return rnd.nextInt((max - min) + 1) + min;
    }

    /**
     * Returns 1 to num inclusive, so random(100) <= n succeeds n percent of the time. num must be
     * positive.
     */
    public static int random(int num){
        return rnd.nextInt(num) + 1;
    }

	/**
	 * Builds duration values moving linearly between min and max, each truncated to int. Rising
	 * with duration 4, min 0 and max 20, the step is 5 and the values are 5, 10, 15, 20.
	 */
	public static List<Integer> getAmplitude(int duration, int min, int max, boolean increase){
        List<Integer> amplitude = new ArrayList<>();
	    if(increase){
	        double step = (double) (max - min) / duration;
            double power = 0;
	        for(int i = 1; i <= duration; i++){
	            power += step;
	            amplitude.add((int) (power + min));
            }
        }else{
            // Falling with the same numbers, the step is -5 and power starts at -20, rising by 5
            // each time, so the values are 15, 10, 5, 0, ending at min. A duration of 0 gives an
            // empty list in both branches.
            double step = (double) (min - max) / duration;
            double power = (int) (step * duration);
            for(int i = 1; i <= duration; i++){
                power -= step;
                amplitude.add((int) (min - power));
            }
        }
        return amplitude;
    }

    // Sends the player a client-side world border so the warning overlay is shown (or reset)
    public static void setPlayerDiseaseEffect(Player p, boolean on){
        WorldBorder wb = new WorldBorder();

        wb.world = ((CraftWorld)p.getWorld()).getHandle();

        // The warning distance is larger than the whole 16384-wide border centred at 0,0, so the
        // player is in warning range wherever they stand. With on false, the default border is
        // sent instead.
        if(on) {
            wb.setCenter(0.0D, 0.0D);
            wb.setSize(16384);
            wb.setWarningDistance(32768);
        }

        PacketPlayOutWorldBorder packetPlayOutWorldBorder = new PacketPlayOutWorldBorder(wb, PacketPlayOutWorldBorder.EnumWorldBorderAction.INITIALIZE);
        ((CraftPlayer) p).getHandle().playerConnection.sendPacket(packetPlayOutWorldBorder);
    }

    public static void broadcastMessageWithDelay(final String msg, int delay){
        Bukkit.getScheduler().runTaskLater(Coronavirus.getInstance(), new Runnable() {
            @Override
            public void run() {
                Bukkit.broadcastMessage(msg);
            }
        }, delay*20);
    }

}
