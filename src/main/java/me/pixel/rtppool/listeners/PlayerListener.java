/*
 * Cancels a running countdown when its player quits, dies or changes world, using one shared
 * helper for all three events.
 */
package me.pixel.rtppool.listeners;

import java.util.UUID;

import me.pixel.rtppool.PixelRTPPool;
import me.pixel.rtppool.util.ColorUtil;
import me.pixel.rtppool.util.LoggerUtil;

import net.kyori.adventure.text.Component;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerChangedWorldEvent;
import org.bukkit.event.player.PlayerQuitEvent;

/**
 * Listener for player events that should cancel a countdown.
 */
public class PlayerListener implements Listener {

    private final PixelRTPPool plugin;

    public PlayerListener(PixelRTPPool plugin) {
        this.plugin = plugin;
    }

    @EventHandler
    public void onPlayerQuit(PlayerQuitEvent event) {
        // No notification on quit, because the player is disconnecting, so no message or title is
        // sent.
        cancel(event.getPlayer(), false);
    }

    @EventHandler
    public void onPlayerDeath(PlayerDeathEvent event) {
        cancel(event.getEntity(), true);
    }

    @EventHandler
    public void onWorldChange(PlayerChangedWorldEvent event) {
        cancel(event.getPlayer(), true);
    }

    /**
     * Acts only when CountdownManager has an entry for the player, so the debug line and messages
     * appear once per cancelled countdown. With notify set, it sends the configured cancel message
     * when it is non-empty and clears the title and action bar.
     */
    private void cancel(Player player, boolean notify) {
        UUID uuid = player.getUniqueId();
        if (plugin.getRtpManager().getCountdownManager().isCountingDown(uuid)) {
            plugin.getRtpManager().getCountdownManager().cancelCountdown(uuid);
            LoggerUtil.debug("Cancelled countdown for " + player.getName() + " due to quit/death/world change.");
            if (notify) {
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
}
