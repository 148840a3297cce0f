// Stand-in for the native side of DatabaseIO (the engine's track analysis and play marks). Named by class
// name, so it stands whether or not DatabaseIO builds yet. getAnalyzeInfo answers for a track the analysis
// wrote as analysed, from its row: no signal is analysed, so its waveform is flat.
package engine;

import com.raldavia.WeDJ.nativeio.Database.AnalyzeInfo;
import com.raldavia.WeDJ.nativeio.Database.DatabaseContentData;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = EngineState.DATABASE_IO)
public class ShadowDatabaseIO {

    @Implementation
    protected static int analyzeTrack(String uri, long uriHash, short audioType) {
        EngineState.analyze(uri, uriHash, audioType);
        return 0;
    }

    @Implementation
    protected static int analyzeTracks(String[] uris, long[] uriHashes, short[] audioTypes) {
        for (int i = 0; i < uris.length; i++) {
            EngineState.analyze(uris[i], uriHashes[i], audioTypes[i]);
        }
        return 0;
    }

    @Implementation
    protected static void cancelAnalyzeTracks() { EngineState.cancelAnalysis(); }

    @Implementation
    protected static boolean isPlayedTrack(String uri) { return EngineState.playedTracks.contains(uri); }

    @Implementation
    protected static AnalyzeInfo getAnalyzeInfo(String uri) {
        DatabaseContentData data = (DatabaseContentData) EngineState.callJava(EngineState.DATABASE_IO, "getDatabaseContentData", uri);
        if (data == null || !data.isAnalyzedTrack()) {
            return null;
        }
        AnalyzeInfo info = new AnalyzeInfo();
        info.setBpm((int) data.getBpm());
        info.setKey(data.getKey());
        return info;
    }
}
