// Stand-in for Paper's Server: worlds, online players, the plug-ins, the console, a scheduler that
// runs on ticks, and command dispatch. What players and the console would see is printed as text.
package org.bukkit;

import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitRunnable;

public class Server {

    private final PrintStream out;
    private final PluginManager pluginManager = new PluginManager(this);
    // The console has every permission.
    private final CommandSender console = new CommandSender("CONSOLE", null);
    private final Map<String, World> worlds = new HashMap<>();
    private final Map<UUID, Player> players = new LinkedHashMap<>();
    private final List<Scheduled> scheduled = new ArrayList<>();
    private long currentTick;

    public Server(PrintStream out) {
        this.out = out;
        Bukkit.setServer(this);
    }

    public void print(String line) {
        out.println(line);
    }

    public String getVersion() {
        return "stand-in server (Paper API)";
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public CommandSender getConsoleSender() {
        return console;
    }

    public World getWorld(String name) {
        return worlds.computeIfAbsent(name, World::new);
    }

    public Player getPlayer(UUID id) {
        return players.get(id);
    }

    public Player getPlayerExact(String name) {
        return players.values().stream().filter(p -> p.getName().equals(name)).findFirst().orElse(null);
    }

    public void addPlayer(Player player) {
        players.put(player.getUniqueId(), player);
    }

    public void removePlayer(Player player) {
        players.remove(player.getUniqueId());
    }

    /**
     * Runs the command of an enabled plug-in; a command that no plug-in registered is printed as
     * issued by its sender, where another plug-in (such as a random-teleport one) would take over.
     */
    public boolean dispatchCommand(CommandSender sender, String commandLine) {
        String[] words = commandLine.split(" ");
        PluginCommand command = pluginManager.getCommand(words[0]);
        if (command == null) {
            print(sender.getName() + " issued server command: /" + commandLine);
            return false;
        }
        return command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
    }

    /**
     * As on Paper, a task started with delay 0 first runs on the next tick.
     */
    public void schedule(BukkitRunnable task, long delay, long period) {
        scheduled.add(new Scheduled(task, currentTick + Math.max(1, delay), period));
    }

    public void tick(int ticks) {
        for (int i = 0; i < ticks; i++) {
            currentTick++;
            for (Scheduled s : new ArrayList<>(scheduled)) {
                if (!s.task.isCancelled() && s.next <= currentTick) {
                    s.next += s.period;
                    s.task.run();
                }
            }
            scheduled.removeIf(s -> s.task.isCancelled());
        }
    }

    private static final class Scheduled {
        private final BukkitRunnable task;
        private final long period;
        private long next;

        private Scheduled(BukkitRunnable task, long next, long period) {
            this.task = task;
            this.next = next;
            this.period = period;
        }
    }
}
