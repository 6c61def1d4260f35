// Stand-in for WorldGuard's SessionManager. Its real work: the regions of each world, and on a move
// the regions entered and exited, handed to the handlers of the player's session.
package com.sk89q.worldguard.session;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import com.sk89q.worldedit.util.Location;
import com.sk89q.worldguard.LocalPlayer;
import com.sk89q.worldguard.protection.ApplicableRegionSet;
import com.sk89q.worldguard.protection.regions.ProtectedRegion;
import com.sk89q.worldguard.session.handler.Handler;

public class SessionManager {

    private final List<Handler.Factory<?>> factories = new ArrayList<>();
    private final Map<UUID, Session> sessions = new HashMap<>();
    private final List<ProtectedRegion> regions = new ArrayList<>();

    /**
     * The stand-in keeps factories in the order registered, so "after" is not used.
     */
    public void registerHandler(Handler.Factory<?> factory, Handler.Factory<?> after) {
        factories.add(factory);
    }

    public void addRegion(ProtectedRegion region) {
        regions.add(region);
    }

    /**
     * The session starts at the player's first move, knowing no region yet, and then remembers the
     * regions the player stands in.
     */
    public void moved(LocalPlayer player, Location from, Location to, MoveType moveType) {
        Session session = sessions.computeIfAbsent(player.getUniqueId(), id -> new Session(factories));
        Set<ProtectedRegion> toSet = regionsAt(to);
        Set<ProtectedRegion> entered = new LinkedHashSet<>(toSet);
        entered.removeAll(session.regions);
        Set<ProtectedRegion> exited = new LinkedHashSet<>(session.regions);
        exited.removeAll(toSet);
        session.regions = toSet;
        for (Handler handler : session.getHandlers()) {
            handler.onCrossBoundary(player, from, to, new ApplicableRegionSet(toSet), entered, exited, moveType);
        }
    }

    private Set<ProtectedRegion> regionsAt(Location at) {
        Set<ProtectedRegion> found = new LinkedHashSet<>();
        for (ProtectedRegion region : regions) {
            if (region.contains(at)) {
                found.add(region);
            }
        }
        return found;
    }
}
