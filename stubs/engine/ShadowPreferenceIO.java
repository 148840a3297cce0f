// Stand-in for the native side of PreferenceIO: each update call takes in the changed preference, read back
// through PreferenceIO's own getter as the engine does. Named by class name, so it stands whether or not
// PreferenceIO builds yet. updateCueMasterRatio has no getter; the ratio arrives via setMasterHPCueMixRatio.
package engine;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = EngineState.PREFERENCE_IO)
public class ShadowPreferenceIO {

    @Implementation
    protected static void updateAudioSplit() { EngineState.readPreference("isOnAudioSplit"); }

    @Implementation
    protected static void updateAutoCue() { EngineState.readPreference("isAutoCue"); }

    @Implementation
    protected static void updateCoverArtMode() { EngineState.readPreference("isOnCoverArtMode"); }

    @Implementation
    protected static void updateCrossfaderCurve() { EngineState.readPreference("crossfaderCurve"); }

    @Implementation
    protected static void updateDeckCuePointJump() { EngineState.readPreference("isOnDeckCuePointJump"); }

    @Implementation
    protected static void updateDeckLoadLock() { EngineState.readPreference("isOnDeckLoadLock"); }

    @Implementation
    protected static void updateDeckPlayPausetime() {
        EngineState.readPreference("deckPlayTime");
        EngineState.readPreference("deckStopTime");
    }

    @Implementation
    protected static void updateEQAutoGain() { EngineState.readPreference("isOnEQAutoGain"); }

    @Implementation
    protected static void updateEQParameterReset() { EngineState.readPreference("isOnEQParameterReset"); }

    @Implementation
    protected static void updateEQTrim() { EngineState.readPreference("isOnEQTrim"); }

    @Implementation
    protected static void updateJogAnimation() { EngineState.readPreference("isOnJogAnimation"); }

    @Implementation
    protected static void updateQuantizeSize() { EngineState.readPreference("quantizeSize"); }

    @Implementation
    protected static void updateSpotifyLogOut() { EngineState.readPreference("isSpotifyLogOut"); }

    @Implementation
    protected static void updateTempoDetectionRange() { EngineState.readPreference("tempoDetectionRange"); }

    @Implementation
    protected static void updateWannabeBack() { EngineState.readPreference("djDDJWannabeBack"); }

    @Implementation
    protected static void updateWannabeDemoMode() { EngineState.readPreference("djDDJWannabeDemoMode"); }

    @Implementation
    protected static void updateWaveColor() { EngineState.readPreference("waveColor"); }

    @Implementation
    protected static void updateWeGO4CFX() { EngineState.readPreference("isOnCFX"); }
}
