/*
 * Shares the stage, its remaining amplitude values and a sleeping flag between the scheduler task
 * and the public methods, and sleeping both pauses progress and stops the disease being
 * infectious. The CRITICAL effect goes on when that stage starts, and off when it ends or when an
 * awake disease is destroyed. wakeUp turns it on again. The end of RECOVERY and applyVaccine both
 * reach destroy.
 */
package ru.Zensavio.Coronavirus;

import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitTask;

/**
 * One player's infection. A task once a second spends one amplitude value unless the disease
 * sleeps; the stages follow in order and the disease ends with immunity after RECOVERY.
 */
public class Disease {

    /**
     * progress takes the next constant by ordinal, so this order is the order of the illness, and
     * a constant placed after RECOVERY would never be reached.
     */
    enum Stage {
        /**
         * The four values go to Utils.getAmplitude, and the stage lasts one second per value in
         * the list it returns.
         */
        INCUBATION(120, 0, 0, true),
        ACTIVE(300, 0, 10, true),
        CRITICAL(120, 10, 20, true),
        RECOVERY(300, 0, 20, false);

        private final int duration;
        private final int min;
        private final int max;
        private final boolean increase;

        Stage(int duration, int min, int max, boolean increase) {
            this.duration = duration;
            this.min = min;
            this.max = max;
            this.increase = increase;
        }
    }

    private Player player;
    private Stage stage = Stage.INCUBATION;
    /**
     * Field initializers run in declaration order, so stage is already INCUBATION when this list
     * is built.
     */
    private List<Integer> amplitude = Utils.getAmplitude(stage.duration, stage.min, stage.max, stage.increase);
    private boolean sleeping;
    private BukkitTask task;

    public Disease(Player p) {
        this.player = p;
        // Delay and period of 20 ticks spend the first value one second after infection, then one
        // more each second.
        this.task = Bukkit.getScheduler().runTaskTimer(Coronavirus.getInstance(), new Runnable() {
            @Override
            public void run() {
                if (!sleeping) {
                    progress();
                }
            }
        }, 20, 20);
    }

    /**
     * The effect is switched off before the stage changes and on after it, so only leaving or
     * entering CRITICAL toggles it.
     */
    private void progress() {
        amplitude.remove(0);
        if (!amplitude.isEmpty()) {
            return;
        }
        if (stage == Stage.RECOVERY) {
            destroy(Coronavirus.RecoveryReason.IMMUNITY);
            return;
        }
        if (hasHallucinations()) {
            Utils.setPlayerDiseaseEffect(player, false);
        }
        stage = Stage.values()[stage.ordinal() + 1];
        amplitude = Utils.getAmplitude(stage.duration, stage.min, stage.max, stage.increase);
        if (hasHallucinations()) {
            Utils.setPlayerDiseaseEffect(player, true);
        }
    }

    public Player getPlayer() {
        return player;
    }

    public String getPlayerName() {
        return player.getName();
    }

    public void updatePlayer(Player p) {
        this.player = p;
    }

    public boolean isSleeping() {
        return sleeping;
    }

    public void sleep() {
        sleeping = true;
    }

    /**
     * This uses the player field, so after a rejoin updatePlayer must come first for the effect to
     * reach the new player object.
     */
    public void wakeUp() {
        sleeping = false;
        if (hasHallucinations()) {
            Utils.setPlayerDiseaseEffect(player, true);
        }
    }

    /**
     * A disease still in INCUBATION, or asleep, doesn't spread.
     */
    public boolean isInfectious() {
        return stage != Stage.INCUBATION && !sleeping;
    }

    public boolean hasHallucinations() {
        return stage == Stage.CRITICAL;
    }

    public Stage getStage() {
        return stage;
    }

    public List<Integer> getAmplitude() {
        return amplitude;
    }

    public void applyVaccine() {
        destroy(Coronavirus.RecoveryReason.VACCINE);
    }

    public void destroy(Coronavirus.RecoveryReason reason) {
        task.cancel();
        // An offline player's overlay went with the connection.
        if (hasHallucinations() && !sleeping) {
            Utils.setPlayerDiseaseEffect(player, false);
        }
        Coronavirus.getInstance().recover(this, reason);
    }
}
