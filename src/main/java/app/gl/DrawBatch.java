/*
 * Abstract base for draw batches: each subclass sizes, clears and draws its own storage and
 * overrides only the add method matching its kind, while the default add methods call
 * Preconditions.fail and throw.
 */
package app.gl;

import javax.microedition.khronos.opengles.GL10;

import app.util.Preconditions;

public abstract class DrawBatch
{
	public abstract void ensureCapacity(int capacity);
	public abstract void clear2();
	public abstract void draw(GL10 gl);
	public void addLine(float x1, float y1, float x2, float y2, int color1, int color2) {
		Preconditions.fail();throw new NullPointerException();
	}
	public void addTriangle(
			float x1, float y1, int color1,
			float x2, float y2, int color2,
			float x3, float y3, int color3) {
		Preconditions.fail();throw new NullPointerException();
	}
	public void addSprite(TextureImage texture, float x, float y) {
		Preconditions.fail();throw new NullPointerException();
	}
}
