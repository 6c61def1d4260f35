/*
 * Holds the combat check for callers; setupProvider always installs NoCombatProvider.
 */
package me.pixel.rtppool.combat;

public class CombatManager {
    
    private CombatProvider provider;

    public CombatManager() {
        setupProvider();
    }

    private void setupProvider() {
        provider = new NoCombatProvider();
    }

    public CombatProvider getProvider() {
        return provider;
    }
}
