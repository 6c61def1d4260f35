// Stand-in for WorldGuard's platform: it holds the session manager.
package com.sk89q.worldguard.internal.platform;

import com.sk89q.worldguard.session.SessionManager;

public class WorldGuardPlatform {

    private final SessionManager sessionManager = new SessionManager();

    public SessionManager getSessionManager() {
        return sessionManager;
    }
}
