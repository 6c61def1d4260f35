/*
 * Cancels a player's running countdown when a move takes them farther from the countdown's start
 * location than the configured radius. Cheap checks come first. A negative radius turns the
 * feature off. Players without an entry in CountdownManager are ignored, as are moves that change
 * world or have zero displacement. On cancel, the entry is removed, the configured cancel message
 * is sent if present, and the title and action bar are cleared.
 */
package me.pixel.rtppool.listeners;

import java.util.UUID;

import me.pixel.rtppool.PixelRTPPool;
import me.pixel.rtppool.tasks.RTPCountdownTask;
import me.pixel.rtppool.util.ColorUtil;
import me.pixel.rtppool.util.LoggerUtil;

import net.kyori.adventure.text.Component;

import org.bukkit.Location;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerMoveEvent;

/**
 * Listener for cancelling countdown on player movement.
 */
public class MoveListener implements Listener {

    private final PixelRTPPool plugin;

    public MoveListener(PixelRTPPool plugin) {
        this.plugin = plugin;
    }

    @EventHandler
    public void onPlayerMove(PlayerMoveEvent event) {
        // A negative value disables radius cancelling; zero cancels on any move that ends away
        // from the start point.
        double cancelRadius = plugin.getConfigManager().getCancelOnMove();
        if (cancelRadius < 0)
            return;

        Player player = event.getPlayer();
        UUID uuid = player.getUniqueId();

        // A map lookup, done before any location maths, so players with no countdown cost almost
        // nothing per move.
        if (!plugin.getRtpManager().getCountdownManager().isCountingDown(uuid)) {
            return;
        }

        Location from = event.getFrom();
        Location to = event.getTo();

        // Only react to positional movement within the same world
        if (from.getWorld() != to.getWorld() || from.distanceSquared(to) == 0) {
            return;
        }

        RTPCountdownTask task = plugin.getRtpManager().getCountdownManager().getTask(uuid);
        if (task == null)
            return;

        // Radius-based cancel: Check if moved too far from start location
        if (task.getStartLocation().getWorld() != player.getWorld()
                || task.getStartLocation().distance(to) > cancelRadius) {
            plugin.getRtpManager().getCountdownManager().cancelCountdown(uuid);
            LoggerUtil.debug("Cancelled countdown for " + player.getName() + " due to moving outside radius.");
            FileConfiguration config = plugin.getConfigManager().getConfig();
            String msg = config.getString("messages.cancel");
            if (msg != null && !msg.isEmpty()) {
                player.sendMessage(ColorUtil.format(msg));
            }
            player.clearTitle();
            player.sendActionBar(Component.empty());
        }
    }
}
