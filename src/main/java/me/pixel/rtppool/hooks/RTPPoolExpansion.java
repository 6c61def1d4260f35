/*
 * Answers the countdown, region and cooldown placeholders for one player by looking up that
 * player's running countdown task and cooldown through the plug-in's RTP manager.
 * PlaceholderAPIHook creates and registers it only when PlaceholderAPI is enabled.
 */
package me.pixel.rtppool.hooks;

import java.util.UUID;

import me.clip.placeholderapi.expansion.PlaceholderExpansion;
import me.pixel.rtppool.PixelRTPPool;
import me.pixel.rtppool.tasks.RTPCountdownTask;

import org.bukkit.entity.Player;

/**
 * %pixelrtppool_countdown%, %pixelrtppool_region% and %pixelrtppool_cooldown%.
 */
public class RTPPoolExpansion extends PlaceholderExpansion {

    private final PixelRTPPool plugin;

    public RTPPoolExpansion(PixelRTPPool plugin) {
        this.plugin = plugin;
    }

    @Override
    public String getIdentifier() {
        return "pixelrtppool";
    }

    @Override
    public String getAuthor() {
        return "ExampleDev";
    }

    @Override
    public String getVersion() {
        return plugin.getDescription().getVersion();
    }

    /**
     * Kept registered when PlaceholderAPI reloads its expansions.
     */
    @Override
    public boolean persist() {
        return true;
    }

    @Override
    public String onPlaceholderRequest(Player player, String params) {
        if (player == null) {
            // With no player there is no countdown or cooldown to report, so every placeholder
            // reads empty.
            return "";
        }
        UUID uuid = player.getUniqueId();
        // The task is looked up once for both countdown and region; null means no countdown is
        // running, which the cases turn into 0 and an empty name.
        RTPCountdownTask task = plugin.getRtpManager().getCountdownManager().getTask(uuid);
        // Lowercased, so the case of the params does not matter.
        switch (params.toLowerCase()) {
            case "countdown":
                return String.valueOf(task != null ? task.getRemainingSeconds() : 0);
            case "region":
                return task != null ? task.getRegionName() : "";
            case "cooldown":
                // Whole seconds rounded up, 0 without an entry; 29.2 seconds left reads 30.
                return String.valueOf(plugin.getRtpManager().getCooldownManager().getRemainingSeconds(uuid));
            default:
                // Unknown placeholders are left for PlaceholderAPI to show as they are.
                return null;
        }
    }
}
