/*
 * Loads config.yml from the plugin's data folder, writes in any missing defaults and keeps the
 * parsed result in the static config field for other classes. init must run after Coronavirus has
 * set its instance, because the file path is built from that instance when this class is first
 * loaded.
 */
package ru.Zensavio.Coronavirus;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.List;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class ConfigManager {
    private static File config_file = new File(Coronavirus.getInstance().getDataFolder(), "config.yml");
    public static FileConfiguration config;
    public static List<String> deathMessages;

    public static void init() {
        config = YamlConfiguration.loadConfiguration(config_file);

        config.addDefault("schedulePerSecond", Arrays.asList("§4%player% §cпогиб не справившишь со страшным §6Коронавирусом", "§4%player% §cизлечился от §6Коронавируса §cпри помощи ухода в иной мир", "§4%player% §cбыл повержен беспощадным §6Коронавирусом §cне смотря на то, что отважно сражался"));

        // copyDefaults makes the save below write the default message list into the file when the
        // key is absent; a failed save is only printed and loading continues.
        config.options().copyDefaults(true);
        try {
            config.save(config_file);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Reloading rereads the saved file, so config reflects what is on disk rather than the
        // in-memory defaults.
        ReloadConfig();
    }

    public static void ReloadConfig() {
        config = YamlConfiguration.loadConfiguration(config_file);
    }
}
