/*
 * Uses WorldGuard's per-session boundary callback to cancel countdowns when a player leaves a
 * configured region and to start one when they enter. Each callback resolves the plugin and the
 * online Bukkit player and skips disabled worlds. Exits are handled before entries, so one move
 * between configured regions cancels the old countdown before a new one can start. Entry is gated
 * by permission, an optional swimming rule, combat and cooldown. Every path returns true, so the
 * handler never blocks the move itself.
 */
package me.pixel.rtppool.region;

import com.sk89q.worldedit.util.Location;
import com.sk89q.worldguard.LocalPlayer;
import com.sk89q.worldguard.protection.ApplicableRegionSet;
import com.sk89q.worldguard.protection.regions.ProtectedRegion;
import com.sk89q.worldguard.session.MoveType;
import com.sk89q.worldguard.session.Session;
import com.sk89q.worldguard.session.handler.Handler;

import java.util.Set;
import java.util.UUID;

import me.pixel.rtppool.PixelRTPPool;
import me.pixel.rtppool.model.RTPRegion;
import me.pixel.rtppool.util.ColorUtil;
import me.pixel.rtppool.util.LoggerUtil;

import net.kyori.adventure.text.Component;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;

/**
 * WorldGuard SessionHandler for handling player movement into/out of RTP
 * regions.
 */
public class RTPRegionHandler extends Handler {

    /**
     * A shared factory handed to WorldGuard's session manager, which calls create to build a
     * handler for each session.
     */
    public static final Factory FACTORY = new Factory();

    public static class Factory extends Handler.Factory<RTPRegionHandler> {
        @Override
        public RTPRegionHandler create(Session session) {
            return new RTPRegionHandler(session);
        }
    }

    public RTPRegionHandler(Session session) {
        super(session);
    }

    @Override
    public boolean onCrossBoundary(LocalPlayer localPlayer, Location from, Location to, ApplicableRegionSet toSet,
            Set<ProtectedRegion> entered, Set<ProtectedRegion> exited, MoveType moveType) {

        PixelRTPPool plugin = PixelRTPPool.getInstance();
        // Boundary events can arrive while the plugin instance is unset or disabled; nothing is
        // done then.
        if (plugin == null || !plugin.isEnabled()) {
            return true;
        }

        UUID uuid = localPlayer.getUniqueId();
        Player player = Bukkit.getPlayer(uuid);
        // If no Bukkit player is online for this UUID, there is no one to message or count down.
        if (player == null) {
            return true;
        }

        // Check if world is enabled
        if (!plugin.getConfigManager().isWorldEnabled(player.getWorld().getName())) {
            return true;
        }

        // 1. Handle Exited Regions (Cancel Countdown)
        if (exited != null && !exited.isEmpty()) {
            for (ProtectedRegion region : exited) {
                RTPRegion configuredRegion = plugin.getConfigManager().getRegion(region.getId());
                if (configuredRegion != null) {
                    if (plugin.getRtpManager().getCountdownManager().isCountingDown(uuid)) {
                        plugin.getRtpManager().getCountdownManager().cancelCountdown(uuid);
                        LoggerUtil.debug(
                                "Cancelled countdown for " + player.getName() + " due to leaving region "
                                        + region.getId());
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

        // 2. Handle Entered Regions (Start Countdown)
        if (entered != null && !entered.isEmpty()) {
            // The first configured region the player has permission for decides the outcome.
            // Combat or cooldown returns with a message; otherwise the enter message is sent, a
            // countdown starts and the method returns.
            for (ProtectedRegion region : entered) {
                RTPRegion configuredRegion = plugin.getConfigManager().getRegion(region.getId());
                if (configuredRegion != null) {
                    // Only start if they have permission
                    if (player.hasPermission("pixelrtppool.use")) {

                        FileConfiguration config = plugin.getConfigManager().getConfig();

                        // Check swim exclusion
                        if (!config.getBoolean("allow-swimming", true)) {
                            // When swimming is disallowed, a swimming player skips this region,
                            // and since that state does not change inside the loop, no entered
                            // region starts a countdown.
                            if (player.isSwimming()) {
                                continue;
                            }
                        }

                        // Check combat
                        if (plugin.getRtpManager().getCombatManager().getProvider().isInCombat(uuid)) {
                            String msg = config.getString("messages.combat");
                            if (msg != null && !msg.isEmpty()) {
                                player.sendMessage(ColorUtil.format(msg));
                            }
                            return true;
                        }

                        // Check cooldown
                        if (plugin.getRtpManager().getCooldownManager().isOnCooldown(uuid)) {
                            // The value from getRemainingSeconds replaces %time%, so with 12 the
                            // text "Wait %time%" becomes "Wait 12".
                            int remaining = plugin.getRtpManager().getCooldownManager().getRemainingSeconds(uuid);
                            String msg = config.getString("messages.cooldown");
                            if (msg != null && !msg.isEmpty()) {
                                player.sendMessage(
                                        ColorUtil.format(msg.replace("%time%", String.valueOf(remaining))));
                            }
                            return true;
                        }

                        String msg = config.getString("messages.enter");
                        if (msg != null && !msg.isEmpty()) {
                            player.sendMessage(ColorUtil.format(msg));
                        }

                        // Start countdown
                        plugin.getRtpManager().getCountdownManager().startCountdown(player, configuredRegion.getName());

                        // Return here to only trigger the first configured region entered
                        return true;
                    }
                }
            }
        }

        return true;
    }
}
