/*
 * Runs one player's teleport countdown. While seconds remain, each run sends action bar, title,
 * sound, particle and chat feedback built from the live config, so config edits take effect
 * mid-countdown. When the count reaches zero, it plays the success feedback, clears the UI, hands
 * the player to the teleport manager and sets the region cooldown. The countdown manager is asked
 * to cancel the countdown both when the player goes offline and when the teleport fires.
 */
package me.pixel.rtppool.tasks;

import java.time.Duration;
import java.util.UUID;

import me.pixel.rtppool.PixelRTPPool;
import me.pixel.rtppool.model.RTPRegion;
import me.pixel.rtppool.util.ColorUtil;
import me.pixel.rtppool.util.LoggerUtil;
import me.pixel.rtppool.util.ParticleUtil;
import me.pixel.rtppool.util.SoundUtil;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.title.Title;

import org.bukkit.Location;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

public class RTPCountdownTask extends BukkitRunnable {
    private final PixelRTPPool plugin;
    private final UUID playerUUID;
    private final String regionName;
    /**
     * May be null if the region name was not found in config; every use below checks for this.
     */
    private final RTPRegion region;
    private final Location startLocation;
    /**
     * Counts down by one on each run that shows feedback; the teleport fires on the run that finds
     * it at zero or below.
     */
    private int remainingSeconds;

    public RTPCountdownTask(PixelRTPPool plugin, Player player, String regionName) {
        this.plugin = plugin;
        this.playerUUID = player.getUniqueId();
        this.regionName = regionName;
        this.region = plugin.getConfigManager().getRegion(regionName);
        // A missing region falls back to a three-second count. A region countdown of 5 starts the
        // display at 5.
        this.remainingSeconds = (region != null) ? region.getCountdown() : 3;
        // Cloned so the stored snapshot is its own object and does not track the player's later
        // position.
        this.startLocation = player.getLocation().clone();
        LoggerUtil.debug("Countdown started for " + player.getName() + " in region " + regionName);
        if (region == null) {
            LoggerUtil.warn("RTPRegion " + regionName + " was null during task creation!");
        }
    }

    public int getRemainingSeconds() {
        return remainingSeconds;
    }
    
    public String getRegionName() {
        return regionName;
    }
    
    public Location getStartLocation() {
        return startLocation;
    }

    @Override
    public void run() {
        // The player is looked up by UUID on every run, so the task keeps no Player reference
        // between runs.
        Player player = plugin.getServer().getPlayer(playerUUID);
        if (player == null || !player.isOnline()) {
            plugin.getRtpManager().getCountdownManager().cancelCountdown(playerUUID);
            return;
        }

        FileConfiguration config = plugin.getConfigManager().getConfig();

        // The zero check comes before any feedback. With countdown N the player sees N down to 1
        // and is teleported on run N+1. A region countdown of 0 teleports on the first run.
        if (remainingSeconds <= 0) {
            executeTeleport(player, config);
            return;
        }

        // ActionBar
        if (config.getBoolean("actionbar.enabled", true)) {
            String text = config.getString("actionbar.text", "<aqua>Teleporting in <white>%seconds%<aqua>s...");
            text = text.replace("%seconds%", String.valueOf(remainingSeconds));
            player.sendActionBar(ColorUtil.format(text));
        }

        // Title
        if (config.getBoolean("titles.enabled", true) && region != null && remainingSeconds == region.getCountdown()) {
            String titleText = config.getString("titles.title", "");
            String subTitleText = config.getString("titles.subtitle", "");
            
            // Config values are in ticks at 50 ms each, so the default stay of 40 ticks becomes
            // 2000 ms.
            long fadeIn = config.getLong("titles.fadeIn", 10) * 50L; // Ticks to MS
            long stay = config.getLong("titles.stay", 40) * 50L;     // Ticks to MS
            long fadeOut = config.getLong("titles.fadeOut", 10) * 50L; // Ticks to MS

            Title.Times times = Title.Times.times(
                    Duration.ofMillis(fadeIn),
                    Duration.ofMillis(stay),
                    Duration.ofMillis(fadeOut)
            );
            
            Title title = Title.title(ColorUtil.format(titleText), ColorUtil.format(subTitleText), times);
            player.showTitle(title);
        }

        // Sounds
        if (config.getBoolean("sounds.enabled", true)) {
            // The start sound plays on the first run and the countdown sound on later runs. A null
            // region always uses the countdown section.
            String section = (region != null && remainingSeconds == region.getCountdown()) ? "sounds.start" : "sounds.countdown";
            // With no sound key set for the chosen section, no sound plays on that run.
            String sound = config.getString(section + ".sound");
            if (sound != null) {
                float vol = (float) config.getDouble(section + ".volume", 1.0);
                float pitch = (float) config.getDouble(section + ".pitch", 1.0);
                SoundUtil.playSound(player, sound, vol, pitch);
            }
        }

        // Particles
        if (config.getBoolean("particles.enabled", true)) {
            String particle = config.getString("particles.particle");
            int amount = config.getInt("particles.amount", 40);
            double ox = config.getDouble("particles.offset-x", 0.5);
            double oy = config.getDouble("particles.offset-y", 1.0);
            double oz = config.getDouble("particles.offset-z", 0.5);
            double speed = config.getDouble("particles.speed", 0.1);
            
            // A missing or "none" particle name or a non-positive amount is handled inside
            // ParticleUtil, which then spawns nothing.
            ParticleUtil.spawnParticles(player, particle, amount, ox, oy, oz, speed);
        }
        
        // Chat message (every second)
        String msg = config.getString("messages.countdown");
        if (msg != null && !msg.isEmpty()) {
            player.sendMessage(ColorUtil.format(msg.replace("%seconds%", String.valueOf(remainingSeconds))));
        }

        // Decremented only after the feedback is sent, so the shown number is the value before
        // this step.
        remainingSeconds--;
    }

    /**
     * Finishes the countdown. It sends the success message and teleport sound, then clears the
     * title and action bar. Only when the region is known does it run the teleport and start the
     * cooldown.
     */
    private void executeTeleport(Player player, FileConfiguration config) {
        LoggerUtil.debug("Teleport executed for " + player.getName());
        
        // Remove countdown from manager
        plugin.getRtpManager().getCountdownManager().cancelCountdown(playerUUID);

        // Success message
        String success = config.getString("messages.success");
        if (success != null && !success.isEmpty()) {
            player.sendMessage(ColorUtil.format(success));
        }

        // Teleport sound
        if (config.getBoolean("sounds.enabled", true)) {
            String sound = config.getString("sounds.teleport.sound");
            if (sound != null) {
                float vol = (float) config.getDouble("sounds.teleport.volume", 1.0);
                float pitch = (float) config.getDouble("sounds.teleport.pitch", 1.0);
                SoundUtil.playSound(player, sound, vol, pitch);
            }
        }

        // Clear UI
        player.clearTitle();
        // An empty component replaces the last countdown text so it does not linger after
        // teleport.
        player.sendActionBar(Component.empty());

        // Execute actual teleport via TeleportManager
        if (region != null) {
            // With a null region the success feedback still plays, but no teleport runs and no
            // cooldown is set.
            plugin.getRtpManager().getTeleportManager().executeTeleport(player);
            // The cooldown is set right after the teleport call, using the region's own cooldown
            // value.
            plugin.getRtpManager().getCooldownManager().setCooldown(playerUUID, region.getCooldown());
        }
    }
}
