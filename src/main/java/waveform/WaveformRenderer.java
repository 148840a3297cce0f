package waveform;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

/**
 * Draws a track's whole waveform (the analysis arrays, one column per entry) into a bitmap for the
 * deck's overview: each column runs from the centre up by its max level and down by its min
 * level. The colour comes from the colour array (colored), from one given colour (single), or from
 * the low, mid and high band levels stacked over each other.
 */
public final class WaveformRenderer {
    public static final int HEIGHT = 128;

    public static Bitmap render(byte[] max, byte[] min, byte[] color, byte[] low, byte[] mid, byte[] high,
                                boolean colored, boolean single, int singleColor) {
        if (max == null || min == null || max.length == 0) {
            return null;
        }
        int width = max.length;
        Bitmap bitmap = Bitmap.createBitmap(width, HEIGHT, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        float center = HEIGHT / 2.0F;
        float scale = center / 255.0F;
        for (int x = 0; x < width; x++) {
            float top = center - (max[x] & 0xff) * scale;
            float bottom = center + (x < min.length ? (min[x] & 0xff) : 0) * scale;
            if (single) {
                paint.setColor(singleColor);
                canvas.drawLine(x, top, x, bottom, paint);
            } else if (colored) {
                // The colour entry is a hue from red (0) over green to blue (255).
                int hue = color != null && x < color.length ? (color[x] & 0xff) : 0;
                paint.setColor(Color.HSVToColor(new float[]{hue * 240.0F / 255.0F, 1.0F, 1.0F}));
                canvas.drawLine(x, top, x, bottom, paint);
            } else {
                drawBand(canvas, paint, x, center, scale, low, Color.rgb(32, 96, 255));
                drawBand(canvas, paint, x, center, scale, mid, Color.rgb(255, 163, 0));
                drawBand(canvas, paint, x, center, scale, high, Color.WHITE);
            }
        }
        return bitmap;
    }

    private static void drawBand(Canvas canvas, Paint paint, int x, float center, float scale, byte[] band, int color) {
        if (band == null || x >= band.length) {
            return;
        }
        float level = (band[x] & 0xff) * scale;
        paint.setColor(color);
        canvas.drawLine(x, center - level, x, center + level, paint);
    }
}
