// Stand-in for the CraftBukkit 1.12.2 server.
package org.bukkit.plugin.java;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.command.PluginCommand;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;

public abstract class JavaPlugin implements Plugin {
    private final Logger logger = Logger.getAnonymousLogger();
    private final Map<String, PluginCommand> commands = new HashMap<>();
    private PluginDescriptionFile description;

    public final void init(final PluginDescriptionFile description) {
        this.description = description;
        for (String name : description.getCommands().keySet()) {
            commands.put(name, new PluginCommand(name));
        }
        logger.setUseParentHandlers(false);
        // Records go to Bukkit.server.sendMessage as level plus bracketed plugin name, rather than
        // to the server console log as in Bukkit.
        logger.addHandler(new Handler() {
            public void publish(LogRecord record) {
                Bukkit.server.sendMessage(record.getLevel() + " [" + description.getName() + "] " + record.getMessage());
            }

            public void flush() {
            }

            public void close() {
            }
        });
    }

    public void onEnable() {
    }

    public void onDisable() {
    }

    public File getDataFolder() {
        return new File("plugins", description.getName());
    }

    public Logger getLogger() {
        return logger;
    }

    public PluginCommand getCommand(String name) {
        return commands.get(name);
    }

    public PluginDescriptionFile getDescription() {
        return description;
    }
}
