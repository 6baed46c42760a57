/*
 * Main plugin class that holds the shared infection state: the set of active Disease objects and a
 * case-insensitive set of immune player names. infect adds a Disease after immunity and duplicate
 * checks, recover removes one and may grant immunity, and the getDisease lookups scan the set
 * linearly. Other classes reach this state through the static instance set in onEnable.
 */
package ru.Zensavio.Coronavirus;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.TreeSet;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class Coronavirus
        extends JavaPlugin {
    private static Coronavirus instance;

    enum InfectReason {
        ANOTHER_PLAYER("another player"),
        RAW_FOOD("raw food"),
        BAT("bat"),
        CUSTOM("another intervention");
        private String description;

        InfectReason(String description) {
            this.description = description;
        }

        /**
         * Enum constants are shared, so setDescription changes the text for every later use of
         * that reason, not just for one infection.
         */
        public InfectReason setDescription(String description) {
            this.description = description;
            return this;
        }

        public String getDescription() {
            return this.description;
        }
    }

    enum InfectResult {
        SUCCESS,
        IMMUNE,
        ALREADY
    }

    enum RecoveryReason {
        IMMUNITY,
        DEATH,
        CUSTOM,
        VACCINE
    }

    Set<Disease> infected = new HashSet<>();
    /**
     * Case-insensitive ordering makes names that differ only in case count as one entry, matching
     * the name lookup in getDisease(String).
     */
    Set<String> immunes = new TreeSet<>(String.CASE_INSENSITIVE_ORDER);

    public void onEnable() {
        // The instance must be set first, because ConfigManager's static file path and the command
        // handler both call getInstance.
        instance = this;

        ConfigManager.init();
        Spread.init();

        Bukkit.getPluginManager().registerEvents(new EventListener(), this);
        getCommand("coronavirus").setExecutor(new CommandHandler());
    }

    public void onDisable() {
        getLogger().info("Безопасное завершение работы плагина...");
        // Iterating over a copy lets destroy change the infected set while the loop runs, without
        // a ConcurrentModificationException.
        Iterator<Disease> it = new HashSet<>(this.infected).iterator();
        getLogger().info("Количество инфицированных на момент отключения плагина: " + this.infected.size());
        while (it.hasNext()) {
            it.next().destroy(RecoveryReason.CUSTOM);
        }
        getLogger().info("Количество инфицированных после очистки: " + this.infected.size());
        Bukkit.getScheduler().cancelTasks(this);
    }

    public static Coronavirus getInstance() {
        return instance;
    }

    public InfectResult infect(Player p, InfectReason reason) {
        // Immunity is checked before an existing infection, so IMMUNE wins over ALREADY; only
        // SUCCESS adds a Disease and bumps the total.
        if (hasImmuned(p.getName())) {
            return InfectResult.IMMUNE;
        }
        if (getDisease(p) != null) {
            return InfectResult.ALREADY;
        }
        getLogger().info("Player " + p.getName() + " has been infected by " + reason.getDescription());
        this.infected.add(new Disease(p));
        Storage.totalInfected++;
        return InfectResult.SUCCESS;
    }

    public void recover(Disease d, RecoveryReason r) {
        this.infected.remove(d);
        // Death is the only reason not counted as a recovery, and only IMMUNITY and VACCINE make
        // the player immune, so after a CUSTOM or DEATH recovery the player can be infected again.
        if (r != RecoveryReason.DEATH) {
            Storage.totalRecovered++;
        }
        if (r == RecoveryReason.IMMUNITY || r == RecoveryReason.VACCINE) {
            setImmuned(d.getPlayerName());
        }
    }

    public void setImmuned(String playerName) {
        this.immunes.add(playerName);
    }

    public boolean hasImmuned(String playerName) {
        return this.immunes.contains(playerName);
    }

    /**
     * Returns the first Disease whose player equals p in the set's iteration order, or null when
     * none matches; the string overload below does the same with a case-insensitive name match.
     */
    public Disease getDisease(Player p) {
        Iterator<Disease> iterator = this.infected.iterator();
        Disease d;
        do {
            if (!iterator.hasNext()) {
                return null;
            }
            d = iterator.next();
        } while (!d.getPlayer().equals(p));
        return d;
    }

    public Disease getDisease(String playerName) {
        Iterator<Disease> iterator = this.infected.iterator();
        Disease d;
        do {
            if (!iterator.hasNext()) {
                return null;
            }
            d = iterator.next();
        } while (!d.getPlayerName().equalsIgnoreCase(playerName));
        return d;
    }
}
