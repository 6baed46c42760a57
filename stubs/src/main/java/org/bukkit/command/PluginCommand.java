// Stand-in for the CraftBukkit 1.12.2 server.
package org.bukkit.command;

public class PluginCommand extends Command {
    private CommandExecutor executor;

    /**
     * No executor is set here, unlike Bukkit, where a new command starts with its owning plug-in
     * as executor.
     */
    public PluginCommand(String name) {
        super(name);
    }

    public void setExecutor(CommandExecutor executor) {
        this.executor = executor;
    }

    public CommandExecutor getExecutor() {
        return executor;
    }
}
