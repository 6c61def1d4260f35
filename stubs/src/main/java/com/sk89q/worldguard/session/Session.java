// Stand-in for WorldGuard's Session: a player's handlers, one from each registered factory, and the
// regions the player stood in after the last move.
package com.sk89q.worldguard.session;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import com.sk89q.worldguard.protection.regions.ProtectedRegion;
import com.sk89q.worldguard.session.handler.Handler;

public class Session {

    private final List<Handler> handlers = new ArrayList<>();
    Set<ProtectedRegion> regions = Set.of();

    Session(List<Handler.Factory<?>> factories) {
        for (Handler.Factory<?> factory : factories) {
            handlers.add(factory.create(this));
        }
    }

    List<Handler> getHandlers() {
        return handlers;
    }
}
