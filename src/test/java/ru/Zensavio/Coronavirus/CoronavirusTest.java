/*
 * Exercises the plug-in end to end by feeding CraftServer.console lines and checking the text it
 * prints, so every assertion is about exact chat and console output. start resets Storage's static
 * counters and fixes Utils.rnd before building the server, whose constructor enables the plug-in,
 * and tests call roll again to change later outcomes. run clears the captured output first, so
 * expect and the direct checks see only their own batch of lines. Game time passes only through
 * wait, which runs twenty scheduler ticks per second.
 */
package ru.Zensavio.Coronavirus;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Random;

import org.bukkit.Bukkit;
import org.bukkit.craftbukkit.v1_12_R1.CraftServer;
import org.bukkit.inventory.meta.PotionMeta;
import org.bukkit.potion.PotionType;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Each test runs the plug-in in the stand-in server, as the README's run command does, and types
 * its console lines.
 */
class CoronavirusTest {
    /**
     * This receives all server output, and only run resets it, so the enable messages stay until
     * the first run.
     */
    private final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    private CraftServer server;

    @BeforeEach
    void start() throws Exception {
        // These counters are static and outlive a test, so each test starts them from zero.
        Storage.totalInfected = Storage.totalRecovered = Storage.totalDeaths = 0;
        // nextInt then gives 99 whatever the bound, the highest roll for a bound of 100.
        roll(100);
        // This is the class directory or jar that holds Coronavirus, and CraftServer reads
        // plugin.yml from it.
        File plugin = new File(Coronavirus.class.getProtectionDomain().getCodeSource().getLocation().toURI());
        server = new CraftServer(plugin, new PrintStream(bytes, true, "UTF-8"));
    }

    /** Every later Utils.random(100) gives this value. */
    private static void roll(int value) {
        Utils.rnd = new Random() {
            @Override
            public int nextInt(int bound) {
                // The bound is ignored, so roll(5) makes nextInt(100) give 4.
                return value - 1;
            }
        };
    }

    private String run(String... lines) throws Exception {
        bytes.reset();
        for (String line : lines) {
            server.console(line);
        }
        return bytes.toString("UTF-8");
    }

    private void expect(String text, String... lines) throws Exception {
        String out = run(lines);
        // The whole output is the failure message, so a failed check shows what was printed.
        assertTrue(out.contains(text), out);
    }

    private static boolean infected(String name) {
        return Coronavirus.getInstance().getDisease(name) != null;
    }

    @Test
    void enableWritesConfigAndDisableDestroysEveryDisease() throws Exception {
        // The BeforeEach start has already enabled the plug-in once, so the file is deleted and
        // start is called again to watch a fresh enable create it.
        File config = new File("plugins/Coronavirus/config.yml");
        config.delete();
        start();
        assertTrue(new String(Files.readAllBytes(config.toPath()), "UTF-8").contains("schedulePerSecond"));
        run("join Steve", "coronavirus infect Steve");
        server.stop();
        String log = bytes.toString("UTF-8");
        // The log must report one disease at disable and none left after clearing.
        assertTrue(log.contains("на момент отключения плагина: 1") && log.contains("после очистки: 0"), log);
        roll(1);
        // A bat with the lowest roll for five seconds must not infect Steve once the plug-in is
        // disabled.
        run("bat world 0 64 0", "wait 5");
        assertFalse(infected("Steve"));
    }

    @Test
    void helpForNoOrWrongArguments() throws Exception {
        expect("§6§lCoronavirus §c§lv1.0", "coronavirus");
        expect(" §6● §7/coronavirus recover <ник>", "coronavirus info");
    }

    @Test
    void statsCountsAndListsWithSeparators() throws Exception {
        expect("Список: §cпусто", "coronavirus stats");
        run("join Steve", "join Alex", "join Bob", "coronavirus infect Steve");
        expect("Список: §c§eSteve (INCUBATION)\n", "coronavirus stats");
        // Each entry is matched as any word, so the check does not depend on which player is
        // listed first.
        String name = "§e\\w+ \\(INCUBATION\\)";
        run("coronavirus infect Alex");
        // Two entries are joined by " §cи ", and three get a comma before the last pair; (?s) lets
        // .* cross lines.
        assertTrue(run("coronavirus stats").matches("(?s).*Список: §c" + name + " §cи " + name + "\n"));
        run("coronavirus infect Bob");
        String out = run("coronavirus stats");
        assertTrue(out.matches("(?s).*Всего: §c3\n.*Список: §c" + name + "§c, " + name + " §cи " + name + "\n"), out);
    }

    @Test
    void infoShowsStateStageImmunityAndStrength() throws Exception {
        expect(" §7Состояние: §aне инфицирован", "coronavirus info Steve");
        run("join Steve", "coronavirus infect Steve", "wait 181");
        // 181 seconds are 120 of INCUBATION and 61 of ACTIVE, which leaves 239 of ACTIVE's 300,
        // and the lowercase name still finds Steve.
        String out = run("coronavirus info steve");
        assertTrue(out.contains("§cдействует\n §7Стадия: §cACTIVE (239)\n §7Иммунитет: §6нет\n §7Сила воздействия: §c2"), out);
        expect("§8ожидание", "quit Steve", "coronavirus info Steve");
    }

    @Test
    void infectAnswersEachOutcomeImmunityFirst() throws Exception {
        run("join Steve");
        expect("§aУказанный игрок успешно инфицирован.", "coronavirus infect Steve");
        expect("§eУказанный игрок уже инфицирован.", "coronavirus infect Steve");
        expect("§cИгрок не найден.", "coronavirus infect Nobody");
        Coronavirus.getInstance().setImmuned("steve");
        expect("§eУказанный игрок имеет иммунитет.", "coronavirus infect Steve");
        // Only the first infect, the one that succeeded, adds to the count.
        assertEquals(1, Storage.totalInfected);
    }

    @Test
    void recoverCuresWithoutImmunity() throws Exception {
        run("join Steve", "coronavirus infect Steve");
        expect("§aУказанный игрок успешно вылечен.", "coronavirus recover Steve");
        expect("§eУказанный игрок не инфицирован.", "coronavirus recover Steve");
        expect("Иммунитет: §6нет", "coronavirus info Steve");
    }

    @Test
    void vaccineForOpsOnlyAndEverySubcommandRefusesOthers() throws Exception {
        run("join Steve", "join Bob", "op Steve");
        expect("[Steve] §aВакцина получена.", "as Steve coronavirus vaccine");
        PotionMeta meta = (PotionMeta) Bukkit.getPlayerExact("Steve").getInventory().items.get(0).getItemMeta();
        assertEquals("§eВакцина от §6Коронавируса", meta.getDisplayName());
        assertEquals(PotionType.INSTANT_HEAL, meta.getBasePotionData().getType());
        // The console is not a player, so it is refused the vaccine.
        expect("§cВакцину могут получать только игроки.", "coronavirus vaccine");
        for (String command : Arrays.asList("stats", "info Steve", "infect Steve", "recover Steve", "vaccine")) {
            // Bob is not an op, so each subcommand gives exactly this one line.
            assertEquals("[Bob] §cВы не имеете доступа к данной команде.\n", run("as Bob coronavirus " + command));
        }
        assertFalse(infected("Steve"));
    }

    @Test
    void spreadRollsFivePercentPerInfectiousPlayerAndOnePerBat() throws Exception {
        // After 121 seconds Steve is in ACTIVE and therefore infectious.
        run("join Steve", "coronavirus infect Steve", "wait 121");
        roll(5);
        // Alex stands 4 blocks from Steve and Bob 5, with the bat 4 from Bob; with a roll of 5
        // only Alex is infected.
        run("join Alex world 4 64 0", "join Bob world 5 64 0", "bat world 9 64 0", "wait 1");
        assertTrue(infected("Alex"));
        assertFalse(infected("Bob"));
        roll(1);
        // With the lowest roll, Bob is infected through the bat.
        run("wait 1");
        assertTrue(infected("Bob"));
    }

    @Test
    void hitsSpreadFromInfectiousAttackerAndFromBats() throws Exception {
        run("join Steve", "join Alex", "join Bob", "coronavirus infect Steve", "wait 121");
        roll(51);
        // Rolls of 51 and 50 bracket the hit chance, and only 50 infects.
        run("hit Steve Alex");
        assertFalse(infected("Alex"));
        roll(50);
        // Alex has just been infected and is in INCUBATION, which isInfectious excludes, so his
        // hit leaves Bob healthy.
        run("hit Steve Alex", "hit Alex Bob");
        assertTrue(infected("Alex"));
        assertFalse(infected("Bob"));
        roll(10);
        run("bat world 0 64 0", "hit Bob bat");
        assertTrue(infected("Bob"));
    }

    @Test
    void eatingVaccineCuresAndRawFoodInfects() throws Exception {
        // Eating the potion from the vaccine command ends Steve's disease with immunity.
        run("op Steve", "join Steve", "join Alex", "coronavirus infect Steve", "as Steve coronavirus vaccine", "eat Steve POTION");
        expect("§aне инфицирован\n §7Стадия: §c-\n §7Иммунитет: §aда", "coronavirus info Steve");
        roll(10);
        // With a roll of 10, bread stays harmless while raw fish infects.
        run("eat Alex BREAD");
        assertFalse(infected("Alex"));
        run("eat Alex RAW_FISH");
        assertTrue(infected("Alex"));
    }

    @Test
    void deathIsAnnouncedAndCountedUnlessIncubating() throws Exception {
        run("join Steve", "coronavirus infect Steve", "wait 121");
        expect("§6<§a☣§6> §4Steve §cпогиб не справившишь со страшным §6Коронавирусом", "die Steve");
        assertFalse(infected("Steve"));
        run("coronavirus infect Steve");
        // Dying during INCUBATION prints nothing and is not counted as a death.
        assertEquals("", run("die Steve"));
        assertFalse(infected("Steve"));
        assertEquals(1, Storage.totalDeaths);
        assertEquals(0, Storage.totalRecovered);
    }

    @Test
    void customHealingIsDividedByAmplitudeOverTen() throws Exception {
        run("join Steve", "coronavirus infect Steve");
        expect("Steve regains 4.0", "heal Steve 4");
        // 480 seconds reach 60 seconds into CRITICAL, and 2.66 is the start of 4 divided by 1.5,
        // an amplitude of 15 over ten.
        run("wait 480");
        expect("Steve regains 2.66", "heal Steve 4");
    }

    @Test
    void worldChangeWhileHallucinatingSendsOverlayAgain() throws Exception {
        run("join Steve", "coronavirus infect Steve");
        // Steve is still in INCUBATION, so changing world prints nothing.
        assertEquals("", run("world Steve world_nether"));
        // 421 seconds put Steve one second into CRITICAL.
        run("wait 421");
        assertEquals("[Steve] (warning overlay shown)\n", run("world Steve world"));
    }

    @Test
    void quitSleepsAndRejoinRebindsAndWakes() throws Exception {
        // 10 seconds are spent, then 60 pass asleep while Steve is away, so 110 of 120 remain on
        // his return.
        run("join Steve", "coronavirus infect Steve", "wait 10", "quit Steve", "wait 60", "join Steve");
        assertEquals(Bukkit.getPlayerExact("Steve"), Coronavirus.getInstance().getDisease("Steve").getPlayer());
        expect("§cдействует\n §7Стадия: §cINCUBATION (110)", "coronavirus info Steve");
        expect("INCUBATION (109)", "wait 1", "coronavirus info Steve");
    }

    @Test
    void diseaseRunsItsStagesAndEndsInImmunity() throws Exception {
        run("join Steve", "coronavirus infect Steve", "wait 1");
        expect("INCUBATION (119)", "coronavirus info Steve");
        // The last INCUBATION value goes and ACTIVE starts with all 300.
        expect("ACTIVE (300)", "wait 119", "coronavirus info Steve");
        // The overlay appears as ACTIVE's 300 seconds end and CRITICAL begins.
        expect("[Steve] (warning overlay shown)", "wait 300");
        expect("CRITICAL (120)", "coronavirus info Steve");
        // Leaving CRITICAL after 120 seconds hides the overlay again.
        expect("[Steve] (warning overlay hidden)", "wait 120");
        expect("RECOVERY (300)\n §7Иммунитет: §6нет\n §7Сила воздействия: §c19", "coronavirus info Steve");
        run("wait 300");
        // The end of RECOVERY gives immunity, counts a recovery and blocks a new infection.
        expect("Иммунитет: §aда", "coronavirus info Steve");
        expect("Излечились: §c1", "coronavirus stats");
        expect("§eУказанный игрок имеет иммунитет.", "coronavirus infect Steve");
    }

    @Test
    void amplitudeRisesFallsAndIsEmptyWithoutDuration() {
        // Rising lists end at max and falling ones at min, with one value per unit of duration.
        assertEquals(Arrays.asList(2, 5, 7, 10), Utils.getAmplitude(4, 0, 10, true));
        assertEquals(Arrays.asList(7, 5, 2, 0), Utils.getAmplitude(4, 0, 10, false));
        assertTrue(Utils.getAmplitude(0, 0, 10, true).isEmpty());
    }
}
