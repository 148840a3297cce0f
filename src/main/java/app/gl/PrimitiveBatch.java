/*
 * Collects colored lines or triangles in direct native-order buffers and draws them through GL10
 * vertex and color arrays. Each add method grows storage by doubling, then appends two floats and
 * four RGBA bytes per vertex. draw flips the buffers so their limits mark the written data, and
 * clear2 resets position and limit so a drawn batch is refilled from the start. Growth relies on
 * copyFrom: ensureCapacity moves existing data through a temporary batch with two copyFrom calls.
 */
package app.gl;

import android.graphics.Color;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

import app.util.Preconditions;

public final class PrimitiveBatch extends DrawBatch
{
	/**
	 * Counted in primitives, not vertices; zero means the buffers are still null.
	 */
	public int capacity = 0;
	/**
	 * Number of primitives written so far; count times componentCount gives the vertex total.
	 */
	public int count = 0;
	public FloatBuffer vertexBuffer = null;
	public ByteBuffer colorBuffer = null;
	/**
	 * Either GL10.GL_LINES or GL10.GL_TRIANGLES, with componentCount set to 2 or 3 vertices per
	 * primitive to match.
	 */
	public final int mode;
	public final int componentCount;

	/**
	 * Any mode other than lines or triangles fails the precondition and throws.
	 */
	public PrimitiveBatch(int mode)
	{
		if(mode == GL10.GL_LINES) {
			this.mode = mode;
			componentCount = 2;
		}
		else if(mode == GL10.GL_TRIANGLES) {
			this.mode = mode;
			componentCount = 3;
		}
		else {
			this.mode = 0;
			componentCount = 0;
			Preconditions.fail();throw new NullPointerException();
		}
	}

	/**
	 * Copies src's data into dst, and the modes must match. src's buffers are flipped and drained,
	 * so their positions end after their data, and their limits return to their capacities.
	 */
	public static void copyFrom(PrimitiveBatch dst, PrimitiveBatch src)
	{
		if(dst.mode != src.mode) {
			Preconditions.fail();throw new NullPointerException();
		}
		// Resetting dst first lets ensureCapacity allocate fresh buffers, because it reallocates
		// directly only when count is zero.
		dst.clear2();
		dst.ensureCapacity(src.capacity);
		if(src.count > 0)
		{
			if(src.capacity > 0)
			{
				// Flipping turns each written buffer into read mode, so the drain loops stop at
				// the end of src's data.
				src.vertexBuffer.flip();
				src.colorBuffer.flip();
			}
			while(src.vertexBuffer.hasRemaining())
				dst.vertexBuffer.put(src.vertexBuffer.get());
			while(src.colorBuffer.hasRemaining())
				dst.colorBuffer.put(src.colorBuffer.get());
			src.vertexBuffer.limit(src.vertexBuffer.capacity());
			src.colorBuffer.limit(src.colorBuffer.capacity());
			dst.count = src.count;
		}
	}

	@Override public final void ensureCapacity(int capacity)
	{
		if(this.capacity < capacity)
		{
			// A filled batch grows by a round trip: its data is copied into a larger temporary
			// batch, then copied back, and the second copyFrom clears this batch so its own
			// ensureCapacity call sees count zero and allocates the larger buffers.
			if(count > 0)
			{
				PrimitiveBatch newBatch = new PrimitiveBatch(mode);
				newBatch.ensureCapacity(capacity);
				copyFrom(newBatch, this);
				copyFrom(this, newBatch);
			}
			else
			{
				// Vertex total for the new size; e.g. triangles at capacity 4 give 12 vertices, so
				// 96 bytes hold 24 coordinate floats and 48 bytes hold the colors.
				int requestSize = componentCount * capacity;
				// two float coordinates per vertex
				ByteBuffer byteBufferTmp = ByteBuffer.allocateDirect(requestSize * 2 * Float.SIZE / Byte.SIZE);
				byteBufferTmp.order(ByteOrder.nativeOrder());
				this.vertexBuffer = byteBufferTmp.asFloatBuffer();

				// four color bytes (RGBA) per vertex
				this.colorBuffer = ByteBuffer.allocateDirect(requestSize * 4 * Byte.SIZE / Byte.SIZE);
				this.colorBuffer.order(ByteOrder.nativeOrder());
			}

			this.capacity = capacity;
		}
	}

	@Override public final void clear2()
	{
		// With capacity zero the buffers are still null and no primitive can have been added, so
		// there is nothing to reset.
		if(capacity > 0)
		{
			vertexBuffer.clear();
			colorBuffer.clear();
			count = 0;
		}
	}

	@Override public final void draw(GL10 gl)
	{
		if(count > 0)
		{
			if(capacity > 0)
			{
				// flip sets each limit to the end of the written data and each position to zero,
				// the range the GL pointers read.
				vertexBuffer.flip();
				colorBuffer.flip();
			}
			gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
			gl.glEnableClientState(GL10.GL_COLOR_ARRAY);
			gl.glVertexPointer(2, GL10.GL_FLOAT, 0, vertexBuffer);
			gl.glColorPointer(4, GL10.GL_UNSIGNED_BYTE, 0, colorBuffer);
			// Vertices, not primitives: e.g. 3 triangles draw 9 vertices and 3 lines draw 6.
			final int drawnVertexNum = this.count * componentCount;
			gl.glDrawArrays(mode, 0, drawnVertexNum);
			gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);
			gl.glDisableClientState(GL10.GL_COLOR_ARRAY);
		}
	}

	@Override public final void addLine(float x1, float y1, float x2, float y2, int color1, int color2)
	{
		if(mode != GL10.GL_LINES) {
			Preconditions.fail();throw new NullPointerException();
		}
		// allocate new memory when the maximum is reached
		if(this.count >= this.capacity) {
			// Capacity doubles from the current count: 0 becomes 1, 1 becomes 2, 2 becomes 4, so
			// appends stay amortized constant time.
			this.ensureCapacity(this.count > 0 ? (this.count * 2) : 1);
		}
		if(this.count >= this.capacity) {
			Preconditions.fail();throw new NullPointerException();
		}

		// put vertex data
		this.vertexBuffer.put(x1);
		this.vertexBuffer.put(y1);
		this.vertexBuffer.put(x2);
		this.vertexBuffer.put(y2);

		// put color data
		this.colorBuffer.put((byte)Color.red(color1));
		this.colorBuffer.put((byte)Color.green(color1));
		this.colorBuffer.put((byte)Color.blue(color1));
		this.colorBuffer.put((byte)Color.alpha(color1));
		this.colorBuffer.put((byte)Color.red(color2));
		this.colorBuffer.put((byte)Color.green(color2));
		this.colorBuffer.put((byte)Color.blue(color2));
		this.colorBuffer.put((byte)Color.alpha(color2));

		this.count++;
	}

	@Override public final void addTriangle(
		float x1, float y1, int color1,
		float x2, float y2, int color2,
		float x3, float y3, int color3)
	{
		if(mode != GL10.GL_TRIANGLES) {
			Preconditions.fail();throw new NullPointerException();
		}
		// allocate new memory when the maximum is reached
		if(this.count >= this.capacity) {
			// Same doubling as addLine; each triangle then takes six floats and twelve color
			// bytes.
			this.ensureCapacity(this.count > 0 ? (this.count * 2) : 1);
		}
		if(this.count >= this.capacity) {
			Preconditions.fail();throw new NullPointerException();
		}

		// put vertex data
		this.vertexBuffer.put(x1);
		this.vertexBuffer.put(y1);
		this.vertexBuffer.put(x2);
		this.vertexBuffer.put(y2);
		this.vertexBuffer.put(x3);
		this.vertexBuffer.put(y3);

		// put color data
		this.colorBuffer.put((byte)Color.red(color1));
		this.colorBuffer.put((byte)Color.green(color1));
		this.colorBuffer.put((byte)Color.blue(color1));
		this.colorBuffer.put((byte)Color.alpha(color1));
		this.colorBuffer.put((byte)Color.red(color2));
		this.colorBuffer.put((byte)Color.green(color2));
		this.colorBuffer.put((byte)Color.blue(color2));
		this.colorBuffer.put((byte)Color.alpha(color2));
		this.colorBuffer.put((byte)Color.red(color3));
		this.colorBuffer.put((byte)Color.green(color3));
		this.colorBuffer.put((byte)Color.blue(color3));
		this.colorBuffer.put((byte)Color.alpha(color3));

		this.count++;
	}

}
