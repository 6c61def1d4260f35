package me.pixel.rtppool.util;

import org.bukkit.Sound;
import org.bukkit.entity.Player;

public final class SoundUtil {

    private SoundUtil() {
        throw new UnsupportedOperationException("Utility class");
    }

    public static void playSound(Player player, String soundName, float volume, float pitch) {
        // A null, empty or "none" name skips the sound silently.
        if (soundName == null || soundName.isEmpty() || soundName.equalsIgnoreCase("none")) return;

        try {
            // Uppercased so config names match the enum constants regardless of case.
            Sound sound = Sound.valueOf(soundName.toUpperCase());
            // Played to this player only, at their location.
            player.playSound(player.getLocation(), sound, volume, pitch);
        } catch (IllegalArgumentException e) {
            LoggerUtil.warn("Invalid sound name in config: " + soundName);
        }
    }
}
