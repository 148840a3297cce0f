/*
 * Runs track analysis for every ItemModel in an ItemAdapter on a background thread, while a
 * ProgressDialog counts finished tracks against the total. doInBackground first counts tracks and
 * skips those flagged in bitrate. For each remaining track it checks the database, asks DatabaseIO
 * to analyze it, and polls analyzingPaths every 100 ms until that track's uri appears. Cancelling
 * ends the loops and calls DatabaseIO.cancelAnalyzeTracks. context, adapter and analyzingPaths
 * must be set before execute, as startAnalysis does.
 */
package app.library;

import android.app.ProgressDialog;
import android.content.Context;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.AsyncTask;

import androidx.fragment.app.c_2;

import com.google.android.gms.internal.play_billing.t0_2;
import com.raldavia.WeDJ.nativeio.Database.DatabaseContentData;
import com.raldavia.WeDJ.nativeio.Database.DatabaseIO;

import app.database.WeDjDatabaseHelper;
import app.dialog.ClickHandler;
import app.index.ItemModel;
import app.tracklist2.ItemAdapter;
import app.items.ListItem;

import java.util.ArrayList;

public final class TrackAnalysisTask extends AsyncTask {
    public ProgressDialog progressDialog;
    public Context context;
    /**
     * Accessed only under its own lock; doInBackground clears it first and then waits for each
     * track's uri to be added.
     */
    public ArrayList analyzingPaths;
    /**
     * True only while the per-track analysis loop runs.
     */
    public boolean analyzing;
    public ItemAdapter adapter;

    @Override
    public final Object doInBackground(Object... params) {
        Void[] voids = (Void[])params;
        t0_2.l();
        ArrayList trackList = new ArrayList();
        int total = 0;
        // The item count is read once, so later changes to the list are not scanned.
        int size = this.adapter.items.size();
        int analyzed = 0;
        synchronized(this.analyzingPaths) {
            this.analyzingPaths.clear();
        }

        for(int i = 0; i < size && !this.isCancelled(); ++i) {
            ListItem item = this.adapter.getItem(i);
            if (ItemModel.class.isInstance(item)) {
                ++total;
                ItemModel track = (ItemModel)item;
                long bitrate = (long)track.bitrate;
                // Flag bits 1 and 2 mark tracks that need no analysis
                if ((bitrate & 1L) == 1L || (bitrate & 2L) == 2L) {
                    ++analyzed;
                    continue;
                }

                trackList.add(track);
            }
        }

        this.analyzing = true;
        // The first update already counts the skipped tracks. Example: 10 tracks with 3 flagged
        // show 3 of 10.
        this.publishProgress(new Integer[]{total, analyzed});
        int lastPathsSize = 0;

        trackLoop:
        for(int i = 0; i < trackList.size() && !this.isCancelled() && analyzed < total; ++i) {
            ItemModel track1 = (ItemModel)trackList.get(i);
            SQLiteOpenHelper dbHelper = WeDjDatabaseHelper.getInstance(this.context);
            DatabaseContentData content = WeDjDatabaseHelper.findContentByUri(dbHelper.getReadableDatabase(), track1.uri);
            // A track the database already marks as analyzed or analyzing counts as done without a
            // new request.
            if (content != null && (content.isAnalyzedTrack() || content.isAnalyzingTrack())) {
                this.publishProgress(new Integer[]{total, ++analyzed});
            } else {
                long trackId = ItemModel.parseLongOrDefault(track1.mId);

                short support = (short)track1.getPlaybackTypeCode();
                track1.uri.getClass();
                DatabaseIO.analyzeTrack(track1.uri, trackId, support);

                // Wait until the analyzer reports this track's path
                while(true) {
                    if (this.isCancelled()) {
                        // Cancellation leaves both loops at once.
                        break trackLoop;
                    }

                    try {
                        Thread.sleep(100L);
                    } catch (InterruptedException e) {
                        break;
                    }

                    synchronized(this.analyzingPaths) {
                        // The contains check runs only when the list size changes. Growth that
                        // does not include this uri keeps the wait going, and an interrupt leaves
                        // the wait and counts the track as done.
                        if (lastPathsSize != this.analyzingPaths.size()) {
                            lastPathsSize = this.analyzingPaths.size();
                            if (this.analyzingPaths.contains(track1.uri)) {
                                break;
                            }
                        }
                    }
                }

                if (this.isCancelled()) {
                    break;
                }

                this.publishProgress(new Integer[]{total, ++analyzed});
            }

        }

        this.analyzing = false;
        if (!this.isCancelled()) {
            try {
                // A completed run waits 1 s before returning, which delays onPostExecute's
                // dismissal of the dialog.
                Thread.sleep(1000L);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        } else {
            DatabaseIO.cancelAnalyzeTracks();
        }

        t0_2.l();
        return null;
    }

    @Override
    public final void onCancelled() {
        if (this.progressDialog != null) {
            this.progressDialog.dismiss();
            this.progressDialog = null;
        }

    }

    @Override
    public final void onPostExecute(Object result) {
        Void voidResult = (Void)result;
        if (this.progressDialog != null) {
            this.progressDialog.dismiss();
        }

    }

    @Override
    public final void onPreExecute() {
        this.progressDialog = new ProgressDialog(this.context);
        this.progressDialog.setMessage(this.context.getString(2131755050));
        this.progressDialog.setProgressPercentFormat(null);
        this.progressDialog.setProgressNumberFormat(null);
        this.progressDialog.setProgressStyle(1);
        this.progressDialog.setButton(-2, this.context.getString(2131755149), new ClickHandler(1, this));
        this.progressDialog.setCancelable(true);
        this.progressDialog.setOnCancelListener(new c_2(1, this));
        // The second setCancelable call overrides the first, so the dialog ends up not cancelable.
        this.progressDialog.setCancelable(false);
        this.progressDialog.show();
    }

    @Override
    public final void onProgressUpdate(Object[] values) {
        // progress[0] is the total and progress[1] the done count. The number format is set only
        // once values arrive, and then shows, for example, 3/10.
        Integer[] progress = (Integer[])values;
        if (this.progressDialog != null) {
            this.progressDialog.setMax(progress[0]);
            this.progressDialog.setProgress(progress[1]);
            this.progressDialog.setProgressNumberFormat("%d/%d");
        }

    }
}
