package me.pixel.rtppool.manager;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Keeps, per player, the moment their RTP cooldown ends.
 */
public class CooldownManager {

    /**
     * Keyed by player UUID, holding the end of the cooldown in epoch milliseconds.
     */
    private final Map<UUID, Long> cooldowns = new HashMap<>();

    public void setCooldown(UUID uuid, int seconds) {
        cooldowns.put(uuid, System.currentTimeMillis() + seconds * 1000L);
    }

    /**
     * An expired entry is removed here, so it no longer counts as a cooldown entry either.
     */
    public boolean isOnCooldown(UUID uuid) {
        Long end = cooldowns.get(uuid);
        if (end == null) {
            return false;
        }
        if (end > System.currentTimeMillis()) {
            return true;
        }
        cooldowns.remove(uuid);
        return false;
    }

    /**
     * Whole seconds left, rounded up, so a fresh 30-second cooldown reads 30. 0 without a cooldown.
     */
    public int getRemainingSeconds(UUID uuid) {
        Long end = cooldowns.get(uuid);
        if (end == null) {
            return 0;
        }
        return (int) Math.max(0, Math.ceil((end - System.currentTimeMillis()) / 1000.0));
    }

    public int getCooldownCount() {
        return cooldowns.size();
    }

    public void cleanup() {
        cooldowns.clear();
    }
}
