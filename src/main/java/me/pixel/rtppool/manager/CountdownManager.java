package me.pixel.rtppool.manager;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import me.pixel.rtppool.PixelRTPPool;
import me.pixel.rtppool.tasks.RTPCountdownTask;

import org.bukkit.entity.Player;

/**
 * Manages active RTP countdowns for players.
 */
public class CountdownManager {

    /**
     * Keyed by player UUID, with at most one countdown task per player.
     */
    private final Map<UUID, RTPCountdownTask> activeTasks;
    private final PixelRTPPool plugin;

    public CountdownManager(PixelRTPPool plugin) {
        this.plugin = plugin;
        this.activeTasks = new HashMap<>();
    }

    /**
     * Starts a countdown for a player.
     * 
     * @param player     The player starting the countdown.
     * @param regionName Name of the RTP region they are in.
     */
    public void startCountdown(Player player, String regionName) {
        UUID uuid = player.getUniqueId();
        // A second start is ignored, and the running countdown keeps its original region name.
        if (activeTasks.containsKey(uuid)) {
            return;
        }

        RTPCountdownTask task = new RTPCountdownTask(plugin, player, regionName);
        activeTasks.put(uuid, task);
        // The first run has no delay, then the task repeats every 20 ticks (one second at the
        // normal tick rate).
        task.runTaskTimer(plugin, 0L, 20L);
    }

    /**
     * Cancels a player's active countdown.
     * 
     * @param uuid UUID of the player.
     */
    public void cancelCountdown(UUID uuid) {
        // Removing first makes isCountingDown false even when the task has already stopped itself.
        // The isCancelled check skips cancelling it again.
        RTPCountdownTask task = activeTasks.remove(uuid);
        if (task != null && !task.isCancelled()) {
            task.cancel();
        }
    }

    /**
     * Checks if a player is currently in a countdown.
     * 
     * @param uuid UUID of the player.
     * @return true if countdown is active.
     */
    public boolean isCountingDown(UUID uuid) {
        return activeTasks.containsKey(uuid);
    }

    /**
     * Gets the active task of a player.
     * 
     * @param uuid UUID of the player.
     * @return The countdown task or null.
     */
    public RTPCountdownTask getTask(UUID uuid) {
        return activeTasks.get(uuid);
    }

    /**
     * Cancels all active countdowns.
     */
    public void cancelAll() {
        // The loop only cancels and never removes. The map is cleared afterwards, because removing
        // during iteration would throw ConcurrentModificationException.
        for (RTPCountdownTask task : activeTasks.values()) {
            if (!task.isCancelled()) {
                task.cancel();
            }
        }
        activeTasks.clear();
    }

    public int getActiveCount() {
        return activeTasks.size();
    }
}
