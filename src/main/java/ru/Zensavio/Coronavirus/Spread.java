/*
 * Runs one repeating task, first after 20 ticks and then every 20 ticks. Each run checks every
 * online player against entities within 4 blocks on each axis. An infectious nearby player gives a
 * 5 percent roll to infect the checked player, and a nearby bat gives a 1 percent roll. init must
 * be called for the task to exist, and each call starts another timer.
 */
package ru.Zensavio.Coronavirus;

import org.bukkit.Bukkit;
import org.bukkit.entity.Bat;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;

public class Spread {

    public static void init(){
        runScheduler();
    }

    private static void runScheduler(){
        Bukkit.getScheduler().runTaskTimer(Coronavirus.getInstance(), new Runnable() {
            @Override
            public void run() {
                for(Player p : Bukkit.getOnlinePlayers()){
                    // Every player is checked in turn, so someone near several infectious players
                    // gets one roll per infectious neighbour on each run.
                    for(Entity ent : p.getNearbyEntities(4, 4, 4)){
                        if(ent instanceof Player){
                            Player infected = (Player) ent;
                            Disease d = Coronavirus.getInstance().getDisease(infected);
                            if(d != null){
                                if(d.isInfectious()) {
                                    if(Utils.random(100) <= 5) {
                                        Coronavirus.getInstance().infect(p, Coronavirus.InfectReason.ANOTHER_PLAYER.setDescription(infected.getName()));
                                    }
                                }
                            }
                        }else{
                            if(ent instanceof Bat){
                                if(Utils.random(100) <= 1) {
                                    Coronavirus.getInstance().infect(p, Coronavirus.InfectReason.BAT);
                                }
                            }
                        }
                    }
                }
            }
        }, 20, 20);
    }

}
