package app.artwork;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.raldavia.WeDJ.nativeio.Database.AnalyzeInfo;
import com.raldavia.WeDJ.nativeio.Database.DatabaseIO;

import app.index.ArtworkInfo;
import app.index.ItemModel;
import app.library.loader.MediaLibrary;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Fills one image view of a row away from the main thread. The request is either the row's
 * waveform (an ArtworkInfo, drawn as bars) or the ids to fetch the cover with (a track's id and
 * album id, or an album's id). Until the image is ready the view shows the placeholder, or the
 * default icon; a newer request for the same view wins over an older one.
 */
public final class ArtworkLoader {
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "ArtworkLoader");
        thread.setDaemon(true);
        return thread;
    });
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public final Context context;
    public final Object owner;
    public final int defaultIconResId;
    public Bitmap placeholder;
    public int fadeDuration;

    public ArtworkLoader(Context context, Object owner, int defaultIconResId) {
        this.context = context;
        this.owner = owner;
        this.defaultIconResId = defaultIconResId;
    }

    public final void load(final ImageView view, final Object request, final ItemModel item) {
        if (view == null) {
            return;
        }
        final Object token = new Object();
        view.setTag(token);
        if (placeholder != null) {
            view.setImageBitmap(placeholder);
        } else if (defaultIconResId != -1) {
            view.setImageResource(defaultIconResId);
        } else {
            view.setImageDrawable(null);
        }
        final int fade = fadeDuration;
        EXECUTOR.execute(() -> {
            final Bitmap bitmap = fetch(request, item);
            MAIN.post(() -> {
                if (view.getTag() != token || bitmap == null) {
                    return;
                }
                view.setImageBitmap(bitmap);
                if (fade > 0) {
                    view.setAlpha(0f);
                    view.animate().alpha(1f).setDuration(fade);
                }
            });
        });
    }

    public final Bitmap fetch(Object request, ItemModel item) {
        if (request instanceof ArtworkInfo) {
            // Once the row's wave bytes are gone (dropped when its analysis completed), the
            // stored analysis is drawn.
            ArtworkInfo info = (ArtworkInfo) request;
            AnalyzeInfo stored = info.firstBytes == null ? DatabaseIO.getAnalyzeInfo(info.uri) : null;
            return drawWave(stored != null ? stored.getAllMax() : info.firstBytes);
        }
        if (request instanceof long[]) {
            long[] ids = (long[]) request;
            if (item.itemType == 0 && ids.length > 1) {
                return MediaLibrary.loadTrackArt(context, ids[0], ids[1], false);
            }
            if (item.itemType == 3) {
                return MediaLibrary.loadAlbumArt(context, ids[0]);
            }
        }
        return null;
    }

    /**
     * One bar per level, as tall as the level (0 to 255) is loud; null when there are no levels.
     */
    public static Bitmap drawWave(byte[] levels) {
        if (levels == null || levels.length == 0) {
            return null;
        }
        int height = 64;
        Bitmap bitmap = Bitmap.createBitmap(levels.length, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        paint.setColor(0xFF33CCFF);
        for (int x = 0; x < levels.length; x++) {
            float level = (levels[x] & 0xFF) / 255f * height;
            canvas.drawLine(x, (height - level) / 2f, x, (height + level) / 2f, paint);
        }
        return bitmap;
    }
}
