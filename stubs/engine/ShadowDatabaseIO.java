// Stand-in for the native side of DatabaseIO (the engine's track analysis and play marks). Named by class
// name, so it stands whether or not DatabaseIO builds yet. getAnalyzeInfo answers the analysis kept for a
// track the engine analysed (its row's BPM and key); no signal is read, so its waves are silent.
package engine;

import com.raldavia.WeDJ.nativeio.Database.AnalyzeInfo;
import com.raldavia.WeDJ.nativeio.Database.DatabaseContentData;
import com.raldavia.WeDJ.nativeio.Database.DatabaseIO;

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
        DatabaseContentData row = DatabaseIO.getDatabaseContentData(uri);
        if (row == null || !row.isAnalyzedTrack()) {
            return null;
        }
        AnalyzeInfo info = new AnalyzeInfo();
        info.setBpm((int) row.getBpm());
        info.setKey(row.getKey());
        return info;
    }
}
