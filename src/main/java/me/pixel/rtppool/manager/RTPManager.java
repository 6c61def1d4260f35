/*
 * Builds one cooldown manager, one countdown manager, one combat manager and one teleport manager.
 * The getters hand out those same instances, so the listeners and the region handler share their
 * state.
 */
package me.pixel.rtppool.manager;

import me.pixel.rtppool.PixelRTPPool;
import me.pixel.rtppool.combat.CombatManager;
import me.pixel.rtppool.teleport.TeleportManager;

/**
 * Central manager for RTP logic, cooldowns, and countdowns.
 */
public class RTPManager {

    private final PixelRTPPool plugin;
    private final CooldownManager cooldownManager;
    private final CountdownManager countdownManager;
    private final CombatManager combatManager;
    private final TeleportManager teleportManager;

    public RTPManager(PixelRTPPool plugin) {
        this.plugin = plugin;
        this.cooldownManager = new CooldownManager();
        this.countdownManager = new CountdownManager(plugin);
        this.combatManager = new CombatManager();
        this.teleportManager = new TeleportManager(plugin);
    }

    public CooldownManager getCooldownManager() {
        return cooldownManager;
    }

    public CountdownManager getCountdownManager() {
        return countdownManager;
    }

    public CombatManager getCombatManager() {
        return combatManager;
    }

    public TeleportManager getTeleportManager() {
        return teleportManager;
    }

    /**
     * Shuts down all RTP related tasks and clears states.
     */
    public void shutdown() {
        countdownManager.cancelAll();
        cooldownManager.cleanup();
    }
}
