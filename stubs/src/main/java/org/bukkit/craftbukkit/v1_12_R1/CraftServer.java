// Stand-in for the CraftBukkit 1.12.2 server: loads one plug-in and plays the host from console lines.
package org.bukkit.craftbukkit.v1_12_R1;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.lang.reflect.InvocationTargetException;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.craftbukkit.v1_12_R1.entity.CraftPlayer;
import org.bukkit.entity.Bat;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityRegainHealthEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerChangedWorldEvent;
import org.bukkit.event.player.PlayerItemConsumeEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;

public class CraftServer implements CommandSender {
    public final PrintStream out;
    public final BukkitScheduler scheduler = new BukkitScheduler();
    public final PluginManager pluginManager = new PluginManager();
    public final List<Player> players = new ArrayList<>();
    public final Set<String> ops = new TreeSet<>(String.CASE_INSENSITIVE_ORDER);
    public final Map<Entity, double[]> at = new LinkedHashMap<>();
    public final Map<Entity, World> in = new HashMap<>();
    private final Map<String, World> worlds = new HashMap<>();
    private final JavaPlugin plugin;

    public CraftServer(File pluginFile, PrintStream out) throws Exception {
        this.out = out;
        Bukkit.server = this;
        URLClassLoader loader = new URLClassLoader(new URL[]{pluginFile.toURI().toURL()}, getClass().getClassLoader());
        PluginDescriptionFile description = new PluginDescriptionFile(loader.findResource("plugin.yml").openStream());
        plugin = (JavaPlugin) loader.loadClass(description.getMain()).newInstance();
        plugin.init(description);
        // Only onEnable is called here, with no onLoad before it as Bukkit does.
        plugin.onEnable();
    }

    public static void main(String[] args) throws Exception {
        CraftServer server = new CraftServer(new File(args[0]), new PrintStream(new FileOutputStream(FileDescriptor.out), true, "UTF-8"));
        BufferedReader reader = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = reader.readLine()) != null && !line.trim().equals("stop"); ) {
            server.console(line);
        }
        server.stop();
    }

    public void stop() {
        // Only onDisable runs here, while Bukkit's disable also cancels the plug-in's scheduled
        // tasks and unregisters its listeners, which this server leaves in place.
        plugin.onDisable();
    }

    public void console(String line) {
        String[] a = line.trim().split(" +");
        try {
            switch (a[0]) {
                case "":
                    break;
                case "join":
                    CraftPlayer joined = new CraftPlayer(a[1]);
                    in.put(joined, world(a.length > 2 ? a[2] : "world"));
                    at.put(joined, a.length > 2 ? coords(a, 3) : new double[]{0, 64, 0});
                    players.add(joined);
                    pluginManager.callEvent(new PlayerJoinEvent(joined));
                    break;
                case "quit":
                    Player left = player(a[1]);
                    pluginManager.callEvent(new PlayerQuitEvent(left));
                    players.remove(left);
                    at.remove(left);
                    in.remove(left);
                    break;
                case "op":
                    ops.add(a[1]);
                    break;
                case "move":
                    at.put(player(a[1]), coords(a, 2));
                    break;
                case "world":
                    in.put(player(a[1]), world(a[2]));
                    pluginManager.callEvent(new PlayerChangedWorldEvent(player(a[1])));
                    break;
                case "bat":
                    Bat bat = new Bat() {
                        public List<Entity> getNearbyEntities(double x, double y, double z) {
                            return nearby(this, x, y, z);
                        }

                        public World getWorld() {
                            return in.get(this);
                        }
                    };
                    in.put(bat, world(a[1]));
                    at.put(bat, coords(a, 2));
                    break;
                case "as":
                    dispatch(player(a[1]), Arrays.copyOfRange(a, 2, a.length));
                    break;
                case "hit":
                    pluginManager.callEvent(new EntityDamageByEntityEvent(player(a[1]), a[2].equals("bat") ? nearestBat(player(a[1])) : player(a[2])));
                    break;
                case "eat":
                    pluginManager.callEvent(new PlayerItemConsumeEvent(player(a[1]), item(player(a[1]), Material.valueOf(a[2]))));
                    break;
                case "heal":
                    EntityRegainHealthEvent heal = new EntityRegainHealthEvent(player(a[1]), Double.parseDouble(a[2]), EntityRegainHealthEvent.RegainReason.CUSTOM);
                    pluginManager.callEvent(heal);
                    out.println(a[1] + " regains " + heal.getAmount());
                    break;
                case "die":
                    pluginManager.callEvent(new PlayerDeathEvent(player(a[1])));
                    break;
                case "wait":
                    // Each second here is 20 scheduler ticks run at once, with no real time
                    // passing.
                    for (int i = 20 * Integer.parseInt(a[1]); i > 0; i--) {
                        scheduler.tick();
                    }
                    break;
                default:
                    dispatch(this, a);
            }
        } catch (Exception e) {
            out.println(e instanceof InvocationTargetException ? e.getCause() : e);
        }
    }

    /**
     * Positions are compared axis by axis here, whereas Bukkit tests hitboxes against a box grown
     * by x, y and z, so entities near the edge can differ.
     */
    public List<Entity> nearby(Entity self, double x, double y, double z) {
        List<Entity> list = new ArrayList<>();
        double[] p = at.get(self);
        for (Map.Entry<Entity, double[]> e : at.entrySet()) {
            double[] q = e.getValue();
            if (e.getKey() != self && in.get(e.getKey()) == in.get(self)
                    && Math.abs(q[0] - p[0]) <= x && Math.abs(q[1] - p[1]) <= y && Math.abs(q[2] - p[2]) <= z) {
                list.add(e.getKey());
            }
        }
        return list;
    }

    public void sendMessage(String message) {
        out.println(message);
    }

    public boolean hasPermission(String permission) {
        return true;
    }

    private static double[] coords(String[] a, int i) {
        return new double[]{Double.parseDouble(a[i]), Double.parseDouble(a[i + 1]), Double.parseDouble(a[i + 2])};
    }

    private World world(String name) {
        return worlds.computeIfAbsent(name, n -> new CraftWorld());
    }

    private Player player(String name) {
        Player p = Bukkit.getPlayerExact(name);
        if (p == null) {
            throw new IllegalArgumentException("No player " + name + " online");
        }
        return p;
    }

    private Entity nearestBat(Player p) {
        Entity bat = null;
        double best = Double.MAX_VALUE;
        for (Entity e : nearby(p, best, best, best)) {
            double[] q = at.get(e);
            double[] r = at.get(p);
            double d = Math.hypot(Math.hypot(q[0] - r[0], q[1] - r[1]), q[2] - r[2]);
            if (e instanceof Bat && d < best) {
                bat = e;
                best = d;
            }
        }
        if (bat == null) {
            throw new IllegalArgumentException("No bat near " + p.getName());
        }
        return bat;
    }

    private ItemStack item(Player p, Material type) {
        if (type != Material.POTION) {
            return new ItemStack(type);
        }
        for (ItemStack item : p.getInventory().items) {
            if (item.getType() == type) {
                p.getInventory().items.remove(item);
                return item;
            }
        }
        throw new IllegalArgumentException(p.getName() + " has no potion");
    }

    private void dispatch(CommandSender sender, String[] a) {
        // The executor is called without the permission check Bukkit makes from the command's
        // plugin.yml entry.
        PluginCommand command = plugin.getCommand(a[0].toLowerCase());
        if (command == null) {
            sender.sendMessage("Unknown command. Type \"/help\" for help.");
        } else {
            command.getExecutor().onCommand(sender, command, a[0], Arrays.copyOfRange(a, 1, a.length));
        }
    }
}
