/*
 * Handles the coronavirus command: the first argument picks a subcommand (stats, info, infect,
 * recover or vaccine), and each subcommand needs its own coronavirus.command.* permission. Any
 * other arguments print the help text from getHelp. Subcommands read or change the plugin's shared
 * state through Coronavirus.getInstance(), which holds the infected set, the immunity list and the
 * Storage counters. Every path returns true, so Bukkit never prints the command's usage line
 * itself.
 */
package ru.Zensavio.Coronavirus;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.PotionMeta;
import org.bukkit.potion.PotionData;
import org.bukkit.potion.PotionType;

public class CommandHandler implements CommandExecutor {
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        // The stats form takes exactly one argument, so "stats" with an extra word falls through
        // to the help text.
        if ((args.length == 1) && (args[0].equalsIgnoreCase("stats"))) {
            if (!sender.hasPermission("coronavirus.command.stats")) {
                sender.sendMessage("§cВы не имеете доступа к данной команде.");
                return true;
            }
            sender.sendMessage("§6<§a☣§6> §eСтатистика инфицированных за период:");
            sender.sendMessage(" §7Всего: §c" + Storage.totalInfected);
            sender.sendMessage(" §7Излечились: §c" + Storage.totalRecovered);
            sender.sendMessage(" §7Погибли: §c" + Storage.totalDeaths);
            // The current count is the live size of the infected set, not a Storage counter.
            sender.sendMessage(" §7Сейчас: §c" + Coronavirus.getInstance().infected.size());
            StringBuilder stb = new StringBuilder();
            // size runs one ahead of the number of names appended, which picks the separator: with
            // three players, the first gets ", " (3 > 2), the second gets " и " (3 == 3) and the
            // last gets nothing, giving "A, B и C"; a single player gets no separator.
            int size = 1;
            for (Disease d : Coronavirus.getInstance().infected) {
                // A disease whose isSleeping is true is listed in dark gray, an active one in
                // yellow.
                String color = d.isSleeping() ? "§8" : "§e";
                stb.append(color + d.getPlayerName() + " (" + d.getStage() + ")");
                size++;
                if (Coronavirus.getInstance().infected.size() > size) {
                    stb.append("§c, ");
                } else if (Coronavirus.getInstance().infected.size() == size) {
                    stb.append(" §cи ");
                }
            }
            // With no infected players the loop appends nothing, so a placeholder word fills the
            // list.
            if (Coronavirus.getInstance().infected.size() == 0) {
                stb.append("пусто");
            }
            sender.sendMessage(" §7Список: §c" + stb);
            return true;
        }
        // The disease lookup matches names case-insensitively, and immunity is checked separately,
        // so an uninfected player can still show as immune.
        if ((args.length == 2) && (args[0].equalsIgnoreCase("info"))) {
            if (!sender.hasPermission("coronavirus.command.info")) {
                sender.sendMessage("§cВы не имеете доступа к данной команде.");
                return true;
            }
            String playerName = args[1];
            Disease d = Coronavirus.getInstance().getDisease(playerName);
            sender.sendMessage("§6<§a☣§6> §eИнформация об игроке §4" + playerName + "§e:");
            sender.sendMessage(" §7Состояние: " + (d == null ? "§aне инфицирован" : d.isSleeping() ? "§8ожидание" : "§cдействует"));
            // The stage line shows the size of the disease's amplitude list, while the strength
            // line below shows only its first element.
            sender.sendMessage(" §7Стадия: §c" + (d == null ? "-" : d.getStage().name() + " (" + d.getAmplitude().size() + ")"));
            sender.sendMessage(" §7Иммунитет: " + (Coronavirus.getInstance().hasImmuned(playerName) ? "§aда" : "§6нет"));
            sender.sendMessage(" §7Сила воздействия: §c" + (d == null ? "-" : d.getAmplitude().get(0)));
        } else if ((args.length == 2) && (args[0].equalsIgnoreCase("infect"))) {
            if (!sender.hasPermission("coronavirus.command.infect")) {
                sender.sendMessage("§cВы не имеете доступа к данной команде.");
                return true;
            }
            String playerName = args[1];
            // getPlayerExact needs the full name of an online player; a player sender who cannot
            // see the target gets the same not-found reply, so hidden players are not revealed.
            Player p = Bukkit.getPlayerExact(playerName);
            if ((p == null) || ((sender instanceof Player) && (!((Player) sender).canSee(p)))) {
                sender.sendMessage("§6<§a☣§6> §cИгрок не найден.");
                return true;
            }
            // The CUSTOM reason only affects the log line that infect writes; the result enum
            // picks which reply is sent.
            Coronavirus.InfectResult result = Coronavirus.getInstance().infect(p, Coronavirus.InfectReason.CUSTOM);
            if (result.equals(Coronavirus.InfectResult.ALREADY)) {
                sender.sendMessage("§6<§a☣§6> §eУказанный игрок уже инфицирован.");
            } else if (result.equals(Coronavirus.InfectResult.IMMUNE)) {
                sender.sendMessage("§6<§a☣§6> §eУказанный игрок имеет иммунитет.");
            } else {
                sender.sendMessage("§6<§a☣§6> §aУказанный игрок успешно инфицирован.");
            }
        } else if ((args.length == 2) && (args[0].equalsIgnoreCase("recover"))) {
                if (!sender.hasPermission("coronavirus.command.recover")) {
                    sender.sendMessage("§cВы не имеете доступа к данной команде.");
                    return true;
                }
                String playerName = args[1];
                // Reason CUSTOM is passed, which Coronavirus.recover counts as a recovery but does
                // not turn into immunity, so the player can be infected again.
                Disease d = Coronavirus.getInstance().getDisease(playerName);
                if (d != null) {
                    d.destroy(Coronavirus.RecoveryReason.CUSTOM);
                    sender.sendMessage("§6<§a☣§6> §aУказанный игрок успешно вылечен.");
                } else {
                    sender.sendMessage("§6<§a☣§6> §eУказанный игрок не инфицирован.");
                }
        } else if ((args.length == 1) && (args[0].equalsIgnoreCase("vaccine"))) {
                    if (!sender.hasPermission("coronavirus.command.vaccine")) {
                        sender.sendMessage("§cВы не имеете доступа к данной команде.");
                        return true;
                    }
                    // Only a player has an inventory to receive the potion; the item is an
                    // ordinary instant-healing potion set apart only by its display name.
                    if (sender instanceof Player) {
                        ItemStack item = new ItemStack(Material.POTION);
                        PotionMeta pm = (PotionMeta) item.getItemMeta();
                        pm.setBasePotionData(new PotionData(PotionType.INSTANT_HEAL, false, false));
                        pm.setDisplayName("§eВакцина от §6Коронавируса");
                        item.setItemMeta(pm);
                        ((Player) sender).getInventory().addItem(item);
                        sender.sendMessage("§aВакцина получена.");
                    } else {
                        sender.sendMessage("§cВакцину могут получать только игроки.");
                        return true;
                    }
        } else {
            // Wrong argument counts and unknown subcommands both land here.
            sender.sendMessage(getHelp(label));
        }
        return true;
    }

    /**
     * Builds a single newline-separated message from the plugin's name and version, listing each
     * subcommand under the label the sender actually typed, so the help matches whichever alias
     * was used.
     */
    private String getHelp(String label) {
        String pluginName = Coronavirus.getInstance().getDescription().getName();
        String pluginVersion = Coronavirus.getInstance().getDescription().getVersion();
        StringBuilder stb = new StringBuilder();
        String nl = "\n";
        stb.append("§4-§c-§6-§e=§a=§b= §7§l[ §4冠状病毒 §6§l" + pluginName + " §c§lv" + pluginVersion + " §7§l] §b=§a=§e=§6-§c-§4-" + nl);
        stb.append(" §6● §7/" + label + " stats - Получить статистику по инфицированным" + nl);
        stb.append(" §6● §7/" + label + " info <ник> - Получить информацию об игроке" + nl);
        stb.append(" §6● §7/" + label + " infect <ник> - Принудительно инфицировать игрока" + nl);
        stb.append(" §6● §7/" + label + " recover <ник> - Принудительно вылечить игрока" + nl);
        stb.append(" §6● §7/" + label + " vaccine - Получить вакцину от вируса" + nl);
        stb.append("§b§o-------------------------------------------------");
        return stb.toString();
    }
}
