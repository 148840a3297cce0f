/*
 * GLSurfaceView whose renderer draws an ordered list of DrawBatch objects and keeps text textures
 * by integer index. Callers fill batches; in when-dirty mode requestRender snapshots them into
 * pendingBatches and onDrawFrame copies that snapshot into renderBatches, so the GL thread draws
 * its own copy, while continuous mode draws batches directly. Indices queued in pendingRemoval are
 * released on the GL thread at the end of the next frame.
 */
package app.gl;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Typeface;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;

import com.raldavia.WeDJ.nativeio.DJSystemFunction.DJSystemFunctionIO;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import app.util.Preconditions;

public abstract class SceneView extends GLSurfaceView implements GLSurfaceView.Renderer
{
	/**
	 * Only the caller-side list is cleared; the pending and render copies keep their contents
	 * until the next sync.
	 */
	public final void clearBatches() {
		for (Object drawBatch : batches) {
			((DrawBatch)drawBatch).clear2();
		}
	}

	/**
	 * Synchronized on the view, so the requestRender snapshot and the onDrawFrame copy never
	 * interleave. The target list grows to the source size with new batches of matching type and
	 * mode but never shrinks, and entries past the source size are left as they were.
	 */
	public final synchronized void syncBatches(ArrayList targetBatches, ArrayList sourceBatches)
	{
		// add missing batches
		for(int a = targetBatches.size(); a < sourceBatches.size(); a++)
		{
			// create a batch of the matching type
			DrawBatch batch = null;
			if(PrimitiveBatch.class.isInstance(sourceBatches.get(a)) == true) {
				final int mode = (((PrimitiveBatch)sourceBatches.get(a))).mode;
				batch = new PrimitiveBatch(mode);
			}
			else if(SpriteBatch.class.isInstance(sourceBatches.get(a)) == true) {
				batch = SpriteBatch.create();
			}
			else {
				Preconditions.fail();throw new NullPointerException();
			}

			// add to target batches
			targetBatches.add(batch);
		}

		// copy batch contents
		for(int a = 0; a < sourceBatches.size(); a++)
		{
			DrawBatch targetBatch = null;
			DrawBatch sourceBatch = null;

			// get batches
			targetBatch = (DrawBatch)targetBatches.get(a);
			sourceBatch = (DrawBatch)sourceBatches.get(a);

			// copy batches of the same type
			if(PrimitiveBatch.class.isInstance(targetBatch) == true
					&& PrimitiveBatch.class.isInstance(sourceBatch) == true) {
				PrimitiveBatch.copyFrom((PrimitiveBatch)targetBatch, (PrimitiveBatch)sourceBatch);
			}
			else if(SpriteBatch.class.isInstance(targetBatch) == true
					&& SpriteBatch.class.isInstance(sourceBatch) == true) {
				SpriteBatch.copyFrom((SpriteBatch)targetBatch, (SpriteBatch)sourceBatch);
			}
			else {
				Preconditions.fail();throw new NullPointerException();
			}
		}
	}

	/**
	 * The counter is pre-incremented, so the first texture gets index 1 and the returned value
	 * equals the map key. Width is measureText rounded; height is bottom minus top, where top is
	 * negative, e.g. top -30 and bottom 8 give 38 px.
	 */
	public final int createTextTexture(String text, float textSize, int foreColor)
	{
		Typeface typeface = Typeface.DEFAULT_BOLD;

		// create text bitmap and
		// paint texture for text
		Integer textureIndex = ++textureCounter;
		Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		textPaint.setTypeface(typeface);
		textPaint.setTextSize(textSize);
		textPaint.setColor(foreColor);

		Paint.FontMetrics textFontMetrics = textPaint.getFontMetrics();
		int textWidth = (int)(textPaint.measureText(text) + 0.5f);
		int textHeight = (int)(textFontMetrics.bottom - textFontMetrics.top + 0.5f);

		// A host whose fonts measure nothing (Robolectric's legacy graphics) still gets a 1 px texture.
		Bitmap texturebm = Bitmap.createBitmap(Math.max(textWidth, 1), Math.max(textHeight, 1), Bitmap.Config.ARGB_8888);
		Canvas textCanvas = new Canvas(texturebm);

		// draw text on text canvas, shifted down by the font ascent
		textCanvas.drawText(text, 0.0f, -textFontMetrics.top, textPaint);

		// store text texture
		textures.put(textureIndex, new TextureImage(texturebm));

		// return text texture index
		return textureCounter;
	}

	public final void addLineToBatch(int batchNum,
									 float x1, float y1, int fromColor, float x2, float y2, int toColor)
	{
		((DrawBatch)batches.get(batchNum)).addLine(x1, y1, x2, y2, fromColor, toColor);
	}

	/**
	 * cw and ch are used as right and bottom coordinates, not sizes: fillRect(10, 20, 50, 60, ...)
	 * fills x 10 to 50 and y 20 to 60 with two triangles sharing the diagonal from (cx, cy) to
	 * (cw, ch).
	 */
	public final void fillRect(float cx, float cy, float cw, float ch, int batchNum, int color)
	{
		this.addTriangleToBatch(batchNum, cx, cy, cw, cy, cw, ch, color);
		this.addTriangleToBatch(batchNum, cx, cy, cx, ch, cw, ch, color);
	}

	/**
	 * textureIndex is a key returned by createTextTexture; the sprite is added at scale 1 with no
	 * rotation.
	 */
	public final void drawTexture(float x, float y, int batchNum, int textureIndex)
	{
		((DrawBatch)batches.get(batchNum)).addSprite((TextureImage)textures.get(textureIndex), x, y);
	}

	public final void addTriangleToBatch(
		int batchNum,
		float x1, float y1,
		float x2, float y2,
		float x3, float y3,
		int color)
	{
		((DrawBatch)batches.get(batchNum)).addTriangle(x1, y1, color, x2, y2, color, x3, y3, color);
	}

	public int backgroundColor;
	public int textureCounter;
	public final HashMap textures;
	/**
	 * Integer texture indices whose GL texture and bitmap onDrawFrame releases before removing
	 * them from textures.
	 */
	public final ArrayList pendingRemoval;
	public final ArrayList batches;
	public final ArrayList pendingBatches;
	public final ArrayList renderBatches;

	/**
	 * Requests a translucent RGBA8888 surface with a 16-bit depth buffer and no stencil, and draws
	 * only when a render is requested.
	 */
	public SceneView(
		Context c,
		AttributeSet attrs)
	{
		super(c, attrs);
		backgroundColor = 0;
		textureCounter = 0;
		textures = new HashMap();
		pendingRemoval = new ArrayList();
		batches = new ArrayList();
		pendingBatches = new ArrayList();
		renderBatches = new ArrayList();
		getHolder().setFormat(PixelFormat.TRANSLUCENT);
		setEGLConfigChooser(8, 8, 8, 8, 16, 0);
		setRenderer(this);
		this.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
	}

	/**
	 * Overrides the View method; the color is used only as the GL clear color.
	 */
	@Override public void setBackgroundColor(int color) {
		this.backgroundColor = color;
	}

	@Override public final void onDrawFrame(GL10 gl)
	{
		int mRenderMode =  getRenderMode();
		ArrayList batches_buffer;
		// In continuous mode the caller-side list is drawn as is, with no snapshot.
		if(mRenderMode == GLSurfaceView.RENDERMODE_CONTINUOUSLY)
		{
			DJSystemFunctionIO.doZoomWaveUpdate();
			batches_buffer = this.batches;
		}
		else
		{
			syncBatches(renderBatches, pendingBatches);
			batches_buffer = this.renderBatches;
		}

		// Each ARGB channel is scaled to 0..1, e.g. alpha 0x80 gives 128/255, about 0.5.
		gl.glClearColor(Color.red(backgroundColor) / 255.0f, Color.green(backgroundColor) / 255.0f,
			Color.blue(backgroundColor) / 255.0f, Color.alpha(backgroundColor) / 255.0f);
		gl.glClear(GL10.GL_COLOR_BUFFER_BIT);

		Iterator it1 = batches_buffer.iterator();
		while(it1.hasNext())
		{
			DrawBatch drawBatch = (DrawBatch)it1.next();
			drawBatch.draw(gl);
		}

		// remove textures which were disposed
		Iterator it2 = pendingRemoval.iterator();
		while(it2.hasNext())
		{
			// get texture information
			Integer textureIndex = (Integer)it2.next();
			TextureImage texture = (TextureImage)textures.get(textureIndex);
			// A texture that still has a bitmap may own a GL name; it is deleted here and the id
			// reset to zero.
			if(texture.bitmap != null)
			{
				gl.glEnable(GL10.GL_TEXTURE_2D);
				if(texture.textureId != 0)
				{
					// delete texture from OpenGL
					gl.glDeleteTextures(1,
						new int[] { texture.textureId }, 0);

					texture.textureId = 0;
				}

				gl.glDisable(GL10.GL_TEXTURE_2D);
			}
			if(texture.bitmap != null
				&& texture.bitmap.isRecycled() == false) {
				texture.bitmap.recycle();
			}
			texture.bitmap = null;
			texture.textureId = 0;

			textures.remove(textureIndex);
		}
		// Each queued index is handled once, then the queue is emptied.
		pendingRemoval.clear();
	}

	@Override public final void onSurfaceChanged(GL10 gl, int w, int h)
	{
		if(w > 0 && h > 0)
		{
			gl.glViewport(0, 0, w, h);
			gl.glMatrixMode(GL10.GL_PROJECTION);
			gl.glLoadIdentity();
			// Maps pixel coordinates with the origin at the top-left: bottom is h and top is 0, so
			// y grows downward.
			gl.glOrthof(0.0f, w, h, 0.0f, 0.5f, -0.5f);
			gl.glMatrixMode(GL10.GL_MODELVIEW);
			gl.glLoadIdentity();
		}
	}

	@Override public final void onSurfaceCreated(GL10 gl, EGLConfig config)
	{
		// enable alpha blend mode
		gl.glEnable(GL10.GL_BLEND);
		gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);

		// upload general textures
		for(TextureImage texture : (Collection<TextureImage>)textures.values())
		{
			texture.upload(gl);
			if(texture.bitmap == null) {
				Preconditions.fail();throw new NullPointerException();
			}

			// clear texture bind
			if(texture.textureId != 0) {
				gl.glBindTexture(GL10.GL_TEXTURE_2D, 0);
			}

			gl.glDisable(GL10.GL_TEXTURE_2D);
		}
	}
	@Override public final void requestRender() 
	{
		// Continuous mode renders every frame anyway, so nothing is copied or requested.
		if(getRenderMode() == GLSurfaceView.RENDERMODE_CONTINUOUSLY) {}
		else
		{
			// copy batch states
			this.syncBatches(pendingBatches, batches);
			super.requestRender();
		}
	}

}
