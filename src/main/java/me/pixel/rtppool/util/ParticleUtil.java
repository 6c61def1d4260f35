/*
 * Spawns a configured particle burst near a player. Blank, "none" or unknown particle names are
 * skipped, and unknown names only produce a warning.
 */
package me.pixel.rtppool.util;

import org.bukkit.Location;
import org.bukkit.Particle;
import org.bukkit.entity.Player;

public final class ParticleUtil {

    private ParticleUtil() {
        throw new UnsupportedOperationException("Utility class");
    }

    public static void spawnParticles(Player player, String particleName, int amount, double offsetX, double offsetY, double offsetZ, double speed) {
        // A null, empty or "none" name, or an amount of zero or less, returns without spawning.
        if (particleName == null || particleName.isEmpty() || particleName.equalsIgnoreCase("none") || amount <= 0) return;

        try {
            // The name is upper-cased to match enum constants. An unknown name throws
            // IllegalArgumentException, which is logged on every call.
            Particle particle = Particle.valueOf(particleName.toUpperCase());
            // The burst is centred one block above the player's feet and spawned in the world, not
            // just for this player.
            Location loc = player.getLocation().add(0, 1.0, 0);
            player.getWorld().spawnParticle(particle, loc, amount, offsetX, offsetY, offsetZ, speed);
        } catch (IllegalArgumentException e) {
            LoggerUtil.warn("Invalid particle name in config: " + particleName);
        }
    }
}
