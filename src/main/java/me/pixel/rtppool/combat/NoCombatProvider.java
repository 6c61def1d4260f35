/*
 * Fallback provider: reports every player as out of combat and names itself "None".
 */
package me.pixel.rtppool.combat;

import java.util.UUID;

public class NoCombatProvider implements CombatProvider {
    @Override
    public boolean isInCombat(UUID uuid) {
        return false;
    }

    @Override
    public String getProviderName() {
        return "None";
    }
}
