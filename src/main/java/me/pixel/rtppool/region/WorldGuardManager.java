/*
 * Registers the region handler factory with WorldGuard's session manager and records whether that
 * succeeded.
 */
package me.pixel.rtppool.region;

import com.sk89q.worldguard.WorldGuard;
import com.sk89q.worldguard.session.SessionManager;

import me.pixel.rtppool.PixelRTPPool;
import me.pixel.rtppool.util.LoggerUtil;

/**
 * Manages WorldGuard session handler registration.
 */
public class WorldGuardManager {

    private final PixelRTPPool plugin;
    /**
     * Set only after registerHandler returns normally.
     */
    private boolean hooked = false;

    public WorldGuardManager(PixelRTPPool plugin) {
        this.plugin = plugin;
    }

    /**
     * Registers the RTPRegionHandler with WorldGuard's SessionManager.
     */
    public void hook() {
        // Any exception is logged as severe and leaves hooked false, so isHooked reports whether
        // registration finished without throwing.
        try {
            SessionManager sessionManager = WorldGuard.getInstance().getPlatform().getSessionManager();
            sessionManager.registerHandler(RTPRegionHandler.FACTORY, null);
            this.hooked = true;
            LoggerUtil.debug("Successfully registered WorldGuard SessionHandler.");
        } catch (Exception e) {
            LoggerUtil.severe("Failed to hook into WorldGuard SessionManager!", e);
        }
    }

    public boolean isHooked() {
        return hooked;
    }
}
