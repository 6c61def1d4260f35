/*
 * Every test builds its own server with boot, drives it with console lines through send, and
 * asserts on the text printed since the previous send, because send drains the captured output
 * each time. A test that calls start again makes a new Console over the same temporary plugins
 * folder, so it reads the config left there unless replacement pairs rewrite it from
 * target/classes.
 */
package me.pixel.rtppool;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.Console;

/**
 * The jobs of shared/JOBS.md, each run through the plug-in as the stand-in server loads it
 * (plugin.yml and config.yml from target/classes, onLoad, onEnable) and driven by console lines.
 */
class PixelRTPPoolTest {

    /**
     * Passed to enter so that the joined player may start a countdown.
     */
    private static final String USE = "pixelrtppool.use";
    /**
     * The PrintStream prints with this separator, so multi-line expectations join their lines with
     * it.
     */
    private static final String NL = System.lineSeparator();

    /**
     * JUnit gives each test a fresh folder, so no config survives from one test to the next.
     */
    @TempDir
    Path plugins;

    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    private Console console;

    private String start(String... configReplacements) throws Exception {
        return boot(true, true, configReplacements);
    }

    /**
     * Starts a server, with the bundled config.yml edited by the pairs given (none: the plug-in
     * copies it), and the WorldGuard region Spawn_RTP from -5 60 -5 to 5 70 5.
     */
    private String boot(boolean worldGuard, boolean placeholderApi, String... configReplacements) throws Exception {
        // Pairs are search and replacement; String.replace changes every occurrence, and an odd
        // count of strings throws when it reads past the end.
        if (configReplacements.length > 0) {
            // Edits start from the built copy of the bundled config, not from any earlier test's
            // file.
            String config = Files.readString(Path.of("target/classes/config.yml"));
            for (int i = 0; i < configReplacements.length; i += 2) {
                config = config.replace(configReplacements[i], configReplacements[i + 1]);
            }
            writeConfig(config);
        }
        // Autoflush with UTF-8, so that send decodes marks such as ✔ correctly.
        console = new Console(plugins.toFile(), new File("target/classes"), new PrintStream(out, true, StandardCharsets.UTF_8),
                worldGuard, placeholderApi);
        // The returned text holds everything printed while booting, such as the banner; without
        // WorldGuard no region is defined and only an empty line is sent.
        return send(worldGuard ? "region Spawn_RTP world -5 60 -5 5 70 5" : "");
    }

    private Path configFile() {
        return plugins.resolve("PixelRTPPool/config.yml");
    }

    private void writeConfig(String text) throws Exception {
        Files.createDirectories(configFile().getParent());
        Files.writeString(configFile(), text);
    }

    /**
     * Returns all output since the last drain, boot output included, then empties the buffer for
     * the next call.
     */
    private String send(String... lines) {
        for (String line : lines) {
            console.handle(line);
        }
        String printed = out.toString(StandardCharsets.UTF_8);
        out.reset();
        return printed;
    }

    /**
     * The player joins at 0 64 0 and first moves to 4 64 4, inside the region.
     */
    private String enter(String player, String... permissions) {
        // With no permissions the join line ends in a space.
        return send("join " + player + " " + String.join(" ", permissions), "move " + player + " world 4 64 4");
    }

    private static void has(String text, String... parts) {
        for (String part : parts) {
            assertTrue(text.contains(part), "missing \"" + part + "\" in:" + NL + text);
        }
    }

    private static void lacks(String text, String... parts) {
        for (String part : parts) {
            assertFalse(text.contains(part), "unexpected \"" + part + "\" in:" + NL + text);
        }
    }

    /**
     * Splitting with limit -1 keeps trailing empty pieces, so the count is pieces minus one:
     * "a|b|" on "|" gives three pieces, two matches. Pattern.quote stops brackets in "[alice
     * title]" from acting as regex.
     */
    private static int count(String text, String part) {
        return text.split(java.util.regex.Pattern.quote(part), -1).length - 1;
    }

    @Test
    void enableCopiesTheConfigAndPrintsTheBanner() throws Exception {
        has(start(), "WorldGuard Hooked", "PlaceholderAPI Hooked", "Teleport Mode: Player", "Loaded RTP Regions: 1", "Ready");
        assertTrue(Files.exists(configFile()));
    }

    @Test
    void withoutWorldGuardThePluginDisablesItself() throws Exception {
        // The disabled plug-in no longer answers its command, so the server prints it as a plain
        // issued command.
        has(boot(false, true), "[SEVERE] [PixelRTPPool] WorldGuard not found! Disabling PixelRTPPool.", "PixelRTPPool Disabled");
        has(send("rtppool info", "stop"), "CONSOLE issued server command: /rtppool info");
    }

    @Test
    void anOldConfigIsMigrated() throws Exception {
        // A config without config-version is treated as old; the test checks its own values
        // survive and new keys such as success: are added.
        writeConfig("regions:\n  old_pool:\n    countdown: 5\nmessages:\n  enter: Hello\n");
        has(start(), "Old config detected!", "Config migrated successfully.");
        has(Files.readString(configFile()), "config-version: 1", "old_pool:\n    countdown: 5", "enter: Hello", "success:");
    }

    @Test
    void enteringARegionStartsACountdown() throws Exception {
        start();
        has(enter("alice", USE), "[alice] You entered the RTP pool. Stand still!");
        has(send("tick"), "[alice] Teleport in 3...");
    }

    @Test
    void noCountdownOutsideEnabledWorldsWithoutPermissionWhileSwimmingOrOnCooldown() throws Exception {
        // Swimming is turned off so that dave, swimming, is refused.
        start("allow-swimming: true", "allow-swimming: false");
        // carol enters a region in world_nether, which is not enabled; bob lacks the permission;
        // dave swims.
        String blocked = send("region spawn_rtp world_nether -5 60 -5 5 70 5", "join carol " + USE, "move carol world_nether 4 64 4")
                + enter("bob") + send("join dave " + USE, "swim dave true", "move dave world 4 64 4");
        lacks(blocked, "entered the RTP pool", "Teleport in");
        enter("alice", USE);
        // Eighty ticks run the whole countdown and the teleport; alice then leaves so she can
        // enter again.
        send("tick 80", "move alice world 20 64 20");
        // The cooldown runs on the wall clock while ticks are simulated, so right after the
        // teleport it still reads 30 seconds.
        assertEquals("[alice] Wait 30s before the next RTP.", send("move alice world 4 64 4").strip());
    }

    @Test
    void anExpiredCooldownLetsThePlayerGoAgain() throws Exception {
        // With cooldown 0 the stored end is the current time, and isOnCooldown needs an end later
        // than now, so no cooldown is found.
        start("cooldown: 30", "cooldown: 0");
        enter("alice", USE);
        send("tick 80", "move alice world 20 64 20");
        has(send("move alice world 4 64 4"), "[alice] You entered the RTP pool.");
    }

    @Test
    void eachStepShowsTheCountdown() throws Exception {
        start();
        enter("alice", USE);
        // Sixty ticks give the three steps but not the teleport, which needs more.
        String steps = send("tick 60");
        has(steps, "[alice actionbar] Teleporting in 3s...", "[alice actionbar] Teleporting in 2s...", "[alice actionbar] Teleporting in 1s...",
                "[alice title] RTP Pool | Stand still...", "[alice sound] BLOCK_BEACON_ACTIVATE 1.0 1.0", "[world particles] 40 PORTAL at 4.0 65.0 4.0",
                "[alice] Teleport in 3...", "[alice] Teleport in 2...", "[alice] Teleport in 1...");
        // The title appears once and the pling sound twice, while particles appear at every step.
        assertEquals(1, count(steps, "[alice title]"));
        assertEquals(2, count(steps, "[alice sound] BLOCK_NOTE_BLOCK_PLING"));
        assertEquals(3, count(steps, "[world particles]"));
        lacks(steps, "in 0", "issued server command");
    }

    @Test
    void theEndRunsTheTeleportCommandAsPlayerOrConsoleThenTheCooldown() throws Exception {
        start();
        enter("alice", USE);
        String end = send("tick 80");
        // The action bar is cleared just before the command, which the player runs in PLAYER mode.
        has(end, "[alice] Teleporting...", "[alice sound] ENTITY_ENDERMAN_TELEPORT 1.0 1.0", "[alice title cleared]",
                "[alice actionbar]" + NL + "alice issued server command: /rtp" + NL);
        // The cooldown starts at the teleport and, on the wall clock, still reads 30.
        assertEquals("30", send("papi alice %pixelrtppool_cooldown%").strip());

        // In CONSOLE mode %player% is replaced by the name, so the console runs "rtp player
        // alice".
        start("mode: PLAYER", "mode: CONSOLE", "command: rtp", "command: rtp player %player%");
        enter("alice", USE);
        has(send("tick 80"), "CONSOLE issued server command: /rtp player alice");
    }

    @Test
    void leavingTheRegionCancels() throws Exception {
        start();
        enter("alice", USE);
        // Two blocks: out of the region, but within cancel-on-move.
        has(send("tick", "move alice world 4 64 6"), "[alice] Teleport cancelled." + NL + "[alice title cleared]" + NL + "[alice actionbar]");
        // After the cancel no task is left to run the command.
        lacks(send("tick 80"), "issued server command");
    }

    @Test
    void movingTooFarCancelsUnlessTurnedOff() throws Exception {
        start();
        enter("alice", USE);
        // One move out of the radius, then standing still: the move itself cancels.
        has(send("move alice world 0 64 0"), "[alice] Teleport cancelled.");
        lacks(send("tick 80"), "issued server command");

        // From 4 64 4 to 0 64 0 is about 5.66 blocks, past the 3.0 radius, yet still inside the
        // region, so only the radius could cancel.
        start("cancel-on-move: 3.0", "cancel-on-move: false");
        enter("alice", USE);
        lacks(send("move alice world 0 64 0"), "cancelled");
        has(send("tick 80"), "alice issued server command: /rtp");
    }

    @Test
    void quitCancelsSilentlyDeathAndWorldChangeWithTheMessage() throws Exception {
        start();
        enter("alice", USE);
        enter("bob", USE);
        enter("carol", USE);
        // Info right after the quit shows two countdowns, so quitting removed alice's task without
        // a message; the kill and the world change cancel with one.
        String events = send("quit alice", "rtppool info", "kill bob", "move carol world_nether 0 64 0", "tick 80");
        has(events, "Active Countdowns" + NL + "2", "[bob] Teleport cancelled.", "[carol] Teleport cancelled.");
        lacks(events, "[alice]", "issued server command");
    }

    @Test
    void reloadRereadsTheConfigAndTheTeleportMode() throws Exception {
        start();
        // The config is changed on disk before reload so that the mode, the reload message and a
        // second region all come from the reread file.
        Files.writeString(configFile(), Files.readString(configFile()).replace("mode: PLAYER", "mode: CONSOLE")
                .replace("PixelRTPPool reloaded.", "Reloaded!").replace("regions:", "regions:\n  second:\n    countdown: 1"));
        has(send("rtppool reload", "rtppool info"), "Reloaded!", "Teleport Mode" + NL + "Console", "Configured Regions" + NL + "2");
    }

    @Test
    void infoShowsVersionsHooksAndCounts() throws Exception {
        start();
        enter("alice", USE);
        send("tick 80");
        enter("bob", USE);
        // alice's finished teleport leaves one cooldown entry, and bob's countdown is the one
        // active.
        has(send("rtppool info"), "PixelRTPPool v1.0.0", "stand-in server", "Java Version" + NL + System.getProperty("java.version"),
                "WorldGuard" + NL + "✔ Hooked", "PlaceholderAPI" + NL + "✔ Hooked", "Teleport Mode" + NL + "Player",
                "Configured Regions" + NL + "1", "Active Countdowns" + NL + "1", "Cooldown Entries" + NL + "1");
    }

    @Test
    void helpForAdminsAndOnlyNoPermissionForOthers() throws Exception {
        start();
        String help = "/rtppool reload - Reload config" + NL + "/rtppool info - Show plugin stats" + NL;
        // No argument and an unknown argument both give the same help.
        assertEquals(help, send("rtppool"));
        assertEquals(help, send("rtppool nonsense"));
        // A player without the admin permission gets only the refusal, not the help.
        assertEquals("[alice] You don't have permission.", send("join alice", "as alice rtppool info").strip());
    }

    @Test
    void tabCompletionOnlyForAdmins() throws Exception {
        start();
        send("join alice", "join root pixelrtppool.admin");
        assertEquals("[reload, info]", send("tab root rtppool").strip());
        // A player without the admin permission gets an empty list rather than the subcommands.
        assertEquals("[]", send("tab alice rtppool").strip());
    }

    @Test
    void placeholdersAndEnablingWithoutPlaceholderApi() throws Exception {
        start();
        enter("alice", USE);
        send("tick");
        String placeholders = "papi alice %pixelrtppool_countdown%|%pixelrtppool_region%|%pixelrtppool_cooldown%";
        // After the first step the task reports 2 seconds left, and no cooldown exists yet.
        assertEquals("2|spawn_rtp|0", send(placeholders).strip());
        send("tick 60");
        // The finished task is gone, so countdown falls back to 0 and region to empty, while the
        // cooldown now reads 30.
        assertEquals("0||30", send(placeholders).strip());

        // Without PlaceholderAPI the hook returns early and the plug-in still enables.
        has(boot(true, false), "PlaceholderAPI Not Found", "Ready");
    }

    @Test
    void stopCancelsCountdownsAndClearsCooldowns() throws Exception {
        start();
        enter("alice", USE);
        send("tick 80");
        enter("bob", USE);
        has(send("stop"), "PixelRTPPool Disabled");
        // Stopping clears every cooldown, so alice's reads 0.
        assertEquals("0", send("papi alice %pixelrtppool_cooldown%").strip());
        // bob's countdown was cancelled on stop, so his command never runs.
        lacks(send("tick 80"), "bob issued server command");
    }

    @Test
    void debugModeLogsDebugLines() throws Exception {
        lacks(start(), "[DEBUG]");
        has(start("debug: false", "debug: true"), "[INFO] [PixelRTPPool] [DEBUG] Loaded 1 RTP regions.");
    }

    @Test
    void aBadSoundNameWarnsAndTheCountdownGoesOn() throws Exception {
        // Every pling in the config becomes an unknown name; the failed lookup is logged and the
        // countdown still ends in the teleport.
        start("BLOCK_NOTE_BLOCK_PLING", "NO_SUCH_SOUND");
        enter("alice", USE);
        has(send("tick 80"), "[WARNING] [PixelRTPPool] Invalid sound name in config: NO_SUCH_SOUND", "alice issued server command: /rtp");
    }
}
