/*
 * Bukkit event handlers connect player actions to the disease model held by the plugin's main
 * instance. Joining wakes a player's Disease and quitting puts it to sleep. Combat, raw food and
 * bats can infect, and a specially named healing potion applies the vaccine. Deaths, custom
 * healing and world changes adjust an existing disease. Each handler first looks up the player's
 * Disease and does nothing more when it is null. Chance rolls use Utils.random(100), which returns
 * 1 to 100, so "<= n" means an n percent chance.
 */
package ru.Zensavio.Coronavirus;

import java.util.Arrays;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Bat;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityRegainHealthEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerChangedWorldEvent;
import org.bukkit.event.player.PlayerItemConsumeEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.meta.PotionMeta;
import org.bukkit.potion.PotionType;

public class EventListener implements Listener{

    @EventHandler
    public void onJoin(PlayerJoinEvent e){
        // The lookup here is by player name, not by Player object. updatePlayer runs before wakeUp
        // so the disease is given the newly joined Player object first.
        Disease d = Coronavirus.getInstance().getDisease(e.getPlayer().getName());
        if(d != null && d.isSleeping()){
            d.updatePlayer(e.getPlayer());
            d.wakeUp();
        }
    }

    @EventHandler
    public void onQuit(PlayerQuitEvent e){
        Disease d = Coronavirus.getInstance().getDisease(e.getPlayer());
        // Only an awake disease is put to sleep, so a disease that is already sleeping is left as
        // it is.
        if(d != null && !d.isSleeping()){
            d.sleep();
        }
    }

    @EventHandler
    public void onHit(EntityDamageByEntityEvent e){
        // Only player attackers matter. Hitting a player passes the infection on with a 50 percent
        // roll, but only if the attacker's disease is infectious. Hitting a bat infects the
        // attacker on a 10 percent roll.
        if(e.getDamager() instanceof Player){
            Player attacker = (Player) e.getDamager();
            if(e.getEntity() instanceof Player){
                Player victim = (Player) e.getEntity();
                if(Utils.random(100) <= 50) {
                    Disease d = Coronavirus.getInstance().getDisease(attacker);
                    if (d != null && d.isInfectious()) {
                        // The infection reason carries the attacker's name as its description.
                        Coronavirus.getInstance().infect(victim, Coronavirus.InfectReason.ANOTHER_PLAYER.setDescription(attacker.getName()));
                    }
                }
            }
            if(e.getEntity() instanceof Bat && Utils.random(100) <= 10){
                Coronavirus.getInstance().infect(attacker, Coronavirus.InfectReason.BAT);
            }
        }
    }

    @EventHandler
    public void onEat(PlayerItemConsumeEvent e){
        // A potion with item meta counts as the vaccine only if its display name matches exactly
        // and its base type is INSTANT_HEAL. Any other potion with meta does nothing. A potion
        // without meta falls to the raw-food branch, where it is not in the list.
        if(e.getItem().getType() == Material.POTION && e.getItem().hasItemMeta()) {
            PotionMeta pm = (PotionMeta) e.getItem().getItemMeta();
            if(pm.hasDisplayName() && pm.getDisplayName().equals("§eВакцина от §6Коронавируса")){
                if(pm.getBasePotionData().getType() == PotionType.INSTANT_HEAL){
                    Disease d = Coronavirus.getInstance().getDisease(e.getPlayer());
                    if(d != null){
                        d.applyVaccine();
                    }
                }
            }
        }else{
            // Eating any of these seven raw or rotten foods gives a 10 percent infection roll.
            List<Material> dangerous = Arrays.asList(Material.ROTTEN_FLESH, Material.RAW_BEEF, Material.RAW_CHICKEN, Material.RAW_FISH, Material.PORK, Material.MUTTON, Material.RABBIT);
            if (dangerous.contains(e.getItem().getType())){
                if(Utils.random(100) <= 10) {
                    Coronavirus.getInstance().infect(e.getPlayer(), Coronavirus.InfectReason.RAW_FOOD);
                }
            }
        }
    }

    @EventHandler
    public void onDeath(PlayerDeathEvent e){
        Disease d = Coronavirus.getInstance().getDisease(e.getEntity());
        if(d != null){
            // Deaths during the incubation stage are neither announced nor counted in
            // Storage.totalDeaths. The disease is still destroyed with reason DEATH in every case.
            if(d.getStage() != Disease.Stage.INCUBATION){
                Bukkit.broadcastMessage("§6<§a☣§6> §4" + d.getPlayer().getName() + " §cпогиб не справившишь со страшным §6Коронавирусом");
                Storage.totalDeaths++;
            }
            d.destroy(Coronavirus.RecoveryReason.DEATH);
        }
    }

    @EventHandler
    public void onRegain(EntityRegainHealthEvent e){
        // Only healing with the CUSTOM regain reason is scaled.
        if(e.getEntity() instanceof Player && e.getRegainReason().equals(EntityRegainHealthEvent.RegainReason.CUSTOM)) {
            Player p = (Player) e.getEntity();
            Disease d = Coronavirus.getInstance().getDisease(p);
            if(d != null){
                // Healing is scaled by the current disease amplitude
                if(d.getAmplitude().get(0) > 0) {
                    // The first amplitude value works as a divisor in tenths: at 20 the amount is
                    // halved, and at 5 it doubles. Values of 0 or less are skipped by the check
                    // above, which also avoids dividing by zero.
                    e.setAmount(e.getAmount()/(d.getAmplitude().get(0)/10.0D));
                }
            }
        }
    }

    @EventHandler
    public void onWorldChange(PlayerChangedWorldEvent e){
        Disease d = Coronavirus.getInstance().getDisease(e.getPlayer());
        if(d != null){
            if(d.hasHallucinations()){
                // The border packet is built from the player's current world, so it is sent again
                // for the world just entered.
                Utils.setPlayerDiseaseEffect(e.getPlayer(), true);
            }
        }
    }

}
