// The stand-in server's start: Paper cannot run here, so this does the host's part. It registers the
// stand-in WorldGuard and PlaceholderAPI plug-ins, loads the plug-in jar, and reads console lines
// (listed in the README) until "stop" or the end of input, then disables the plug-ins.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

import com.sk89q.worldguard.LocalPlayer;
import com.sk89q.worldguard.WorldGuard;
import com.sk89q.worldguard.protection.regions.ProtectedRegion;
import com.sk89q.worldguard.session.MoveType;

import me.clip.placeholderapi.PlaceholderAPI;

import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerChangedWorldEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.PluginManager;

public class Console {

    private final Server server;
    private final PluginManager plugins;

    /**
     * Starts a server with the plug-in at pluginFile (a jar, or a folder of classes and resources),
     * whose data folder lies under pluginsFolder.
     */
    public Console(File pluginsFolder, File pluginFile, PrintStream out, boolean worldGuard, boolean placeholderApi)
            throws Exception {
        server = new Server(out);
        plugins = server.getPluginManager();
        if (worldGuard) {
            plugins.addPlugin(new WorldGuard(), "WorldGuard");
        }
        if (placeholderApi) {
            plugins.addPlugin(new PlaceholderAPI(), "PlaceholderAPI");
        }
        plugins.enablePlugin(plugins.loadPlugin(pluginFile, pluginsFolder));
    }

    public static void main(String[] args) throws Exception {
        List<String> options = Arrays.asList(args);
        String plugin = options.stream().filter(arg -> !arg.startsWith("--")).findFirst().orElse(null);
        if (plugin == null) {
            System.err.println("usage: java -jar rtppool-stubs-1.0-server.jar [--no-worldguard] [--no-placeholderapi] PLUGIN.jar");
            System.exit(2);
        }
        PrintStream out = new PrintStream(new FileOutputStream(FileDescriptor.out), true, StandardCharsets.UTF_8);
        Console console = new Console(new File("plugins"), new File(plugin), out,
                !options.contains("--no-worldguard"), !options.contains("--no-placeholderapi"));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        while ((line = in.readLine()) != null && !line.trim().equals("stop")) {
            try {
                console.handle(line);
            } catch (RuntimeException e) {
                out.println("[SEVERE] " + line.trim() + ": " + e);
            }
        }
        console.stop();
    }

    public void handle(String line) {
        String[] words = line.trim().split("\\s+");
        switch (words[0]) {
            case "" -> {
            }
            case "region" -> WorldGuard.getInstance().getPlatform().getSessionManager().addRegion(new ProtectedRegion(words[1], words[2],
                    numbers(words, 3), numbers(words, 6)));
            case "join" -> server.addPlayer(new Player(words[1], Set.of(Arrays.copyOfRange(words, 2, words.length)),
                    new Location(server.getWorld("world"), 0, 64, 0)));
            case "move" -> {
                double[] to = numbers(words, 3);
                move(player(words[1]), new Location(server.getWorld(words[2]), to[0], to[1], to[2]));
            }
            case "swim" -> player(words[1]).setSwimming(Boolean.parseBoolean(words[2]));
            case "tick" -> server.tick(words.length > 1 ? Integer.parseInt(words[1]) : 20);
            case "quit" -> {
                Player player = player(words[1]);
                plugins.callEvent(new PlayerQuitEvent(player));
                server.removePlayer(player);
            }
            case "kill" -> plugins.callEvent(new PlayerDeathEvent(player(words[1])));
            case "as" -> player(words[1]).performCommand(rest(line, 2));
            case "tab" -> server.print(complete(words));
            case "papi" -> server.print(PlaceholderAPI.setPlaceholders(player(words[1]), rest(line, 2)));
            case "stop" -> stop();
            default -> server.dispatchCommand(server.getConsoleSender(), line.trim());
        }
    }

    public void stop() {
        plugins.disablePlugins();
    }

    /**
     * As on Paper, the player still stands at the old place while PlayerMoveEvent fires, and is moved
     * after it. WorldGuard then reports the regions entered and exited; a move to another world is a
     * teleport.
     */
    private void move(Player player, Location to) {
        Location from = player.getLocation();
        boolean sameWorld = from.getWorld() == to.getWorld();
        // Paper fires PlayerTeleportEvent, a kind of PlayerMoveEvent, for a move to another world;
        // here neither fires, only PlayerChangedWorldEvent after it.
        if (sameWorld) {
            plugins.callEvent(new PlayerMoveEvent(player, from, to));
        }
        player.setLocation(to);
        WorldGuard worldGuard = WorldGuard.getInstance();
        if (worldGuard != null) {
            worldGuard.getPlatform().getSessionManager().moved(new LocalPlayer(player.getUniqueId()),
                    new com.sk89q.worldedit.util.Location(from), new com.sk89q.worldedit.util.Location(to),
                    sameWorld ? MoveType.MOVE : MoveType.TELEPORT);
        }
        if (!sameWorld) {
            plugins.callEvent(new PlayerChangedWorldEvent(player));
        }
    }

    /**
     * "tab SENDER COMMAND [ARGS...]": the completions of the next argument, as typed after a space.
     */
    private String complete(String[] words) {
        CommandSender sender = words[1].equalsIgnoreCase("console") ? server.getConsoleSender() : player(words[1]);
        PluginCommand command = plugins.getCommand(words[2]);
        String[] args = Arrays.copyOfRange(words, 3, words.length + 1);
        args[args.length - 1] = "";
        return String.valueOf(command == null ? List.of() : command.tabComplete(sender, words[2], args));
    }

    private Player player(String name) {
        Player player = server.getPlayerExact(name);
        if (player == null) {
            throw new IllegalArgumentException("No player named " + name + " is online");
        }
        return player;
    }

    private static double[] numbers(String[] words, int from) {
        return new double[] {Double.parseDouble(words[from]), Double.parseDouble(words[from + 1]), Double.parseDouble(words[from + 2])};
    }

    private static String rest(String line, int skip) {
        return line.trim().split("\\s+", skip + 1)[skip];
    }
}
