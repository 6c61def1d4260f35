/*
 * Lets callers ask whether a player UUID is in combat, and name the source.
 */
package me.pixel.rtppool.combat;

import java.util.UUID;

public interface CombatProvider {
    boolean isInCombat(UUID playerId);
    String getProviderName();
}
