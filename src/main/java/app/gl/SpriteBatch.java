/*
 * Keeps a reusable array of Sprite objects and draws each as one textured quad. Adds fill the next
 * Sprite in place, and growth and copyFrom copy field values between batches, sharing TextureImage
 * references. draw rewrites each texture's own uv and position buffers for every sprite under the
 * texture's lock, then uploads and draws a four-vertex triangle strip.
 */
package app.gl;

import javax.microedition.khronos.opengles.GL10;

import app.util.Preconditions;

public final class SpriteBatch extends DrawBatch
{
	public int capacity;
	public int count;
	public Sprite[] sprites;

	/**
	 * dst reuses its preallocated Sprite objects; only field values are copied, so textures are
	 * shared, not duplicated.
	 */
	public static void copyFrom(SpriteBatch dst, SpriteBatch src)
	{
		dst.clear2();
		dst.ensureCapacity(src.capacity);
		if(src.count <= 0) return;

		for(int a = 0; a < src.count; a++)
			dst.sprites[a].set(src.sprites[a].texture, src.sprites[a].x, src.sprites[a].y, src.sprites[a].scaleX, src.sprites[a].scaleY, src.sprites[a].rotation);
		dst.count = src.count;
	}

	public static SpriteBatch create()
	{
		SpriteBatch batch = new SpriteBatch();

		batch.capacity = 0;
		batch.count = 0;
		batch.sprites = null;
		return batch;
	}

	/**
	 * As in PrimitiveBatch, a filled batch grows by round-tripping through a temporary batch; the
	 * second copyFrom clears this batch so the call inside it allocates the larger array.
	 */
	@Override public final void ensureCapacity(int capacity)
	{
		if(this.capacity < capacity)
		{
			if(count > 0)
			{
				SpriteBatch newBatch = create();
				newBatch.ensureCapacity(capacity);
				copyFrom(newBatch, this);
				copyFrom(this, newBatch);
			}
			else
			{
				// allocate memory for the sprite buffer
				sprites = new Sprite[capacity];
				for(int a = 0; a < capacity; a++) {
					sprites[a] = new Sprite();
				}
			}

			this.capacity = capacity;
		}
	}

	@Override public final void clear2()
	{
		// Sprite objects stay allocated for reuse; only the count resets.
		if(capacity > 0) {
			count = 0;
		}
	}

	@Override public final void draw(GL10 gl)
	{
		if(count > 0)
		{
			for(int a = 0; a < count; a++)
			{
				Sprite sprite = sprites[a];
				TextureImage texture =sprite.texture;
				float x = sprite.x;
				float y = sprite.y;
				float scaleX = sprite.scaleX;
				float scaleY = sprite.scaleY;
				int rotation = sprite.rotation;

				// reset coordinate buffers
				texture.uvBuffer.clear();
				texture.positionBuffer.clear();
				
				texture.dirty = false;
				// Locks the same monitor that the texture's synchronized upload method uses while
				// the buffers are rewritten.
				synchronized(texture) {
	if(texture.bitmap == null) {
		Preconditions.fail();throw new NullPointerException();
	}

	// put UV mapping coordinates
	texture.uvBuffer.put(0.0f);
	texture.uvBuffer.put(0.0f);
	texture.uvBuffer.put(1.0f);
	texture.uvBuffer.put(0.0f);
	texture.uvBuffer.put(0.0f);
	texture.uvBuffer.put(1.0f);
	texture.uvBuffer.put(1.0f);
	texture.uvBuffer.put(1.0f);

	// put vertex coordinates
	float spriteWidth = (float)(texture.bitmap.getWidth() * scaleX);
	float spriteHeight = (float)(texture.bitmap.getHeight() * scaleY);
	float textureWidth = (float)(TextureImage.nextPowerOfTwo(texture.bitmap.getWidth()) * scaleX);
	float textureHeight = (float)(TextureImage.nextPowerOfTwo(texture.bitmap.getHeight()) * scaleY);
	// Quarter turns swap width and height, and the offset keeps the bitmap's footprint at (x, y):
	// in the 100 by 30 example tempx is x-2, the quad spans x-2 to x+30 and the bitmap part x to
	// x+30.
	if(rotation == 90)
	{
		float tempx = spriteHeight - textureHeight + x;
		texture.positionBuffer.put(tempx + textureHeight);
		texture.positionBuffer.put(y);
		texture.positionBuffer.put(tempx + textureHeight);
		texture.positionBuffer.put(y + textureWidth);
		texture.positionBuffer.put(tempx);
		texture.positionBuffer.put(y);
		texture.positionBuffer.put(tempx);
		texture.positionBuffer.put(y + textureWidth);
	}
	else if(rotation == 180)
	{
		// Flipped both ways; the offsets place the bitmap part at x to x+spriteWidth and y to
		// y+spriteHeight.
		float tempx = spriteWidth - textureWidth + x;
		float tempy = spriteHeight - textureHeight + y;
		texture.positionBuffer.put(tempx + textureWidth);
		texture.positionBuffer.put(tempy + textureHeight);
		texture.positionBuffer.put(tempx);
		texture.positionBuffer.put(tempy + textureHeight);
		texture.positionBuffer.put(tempx + textureWidth);
		texture.positionBuffer.put(tempy);
		texture.positionBuffer.put(tempx);
		texture.positionBuffer.put(tempy);
	}
	else if(rotation == 270)
	{
		// tempx holds a y offset here; the bitmap part spans y to y+spriteWidth and x to
		// x+spriteHeight.
		float tempx = spriteWidth - textureWidth + y;
		texture.positionBuffer.put(x);
		texture.positionBuffer.put(tempx + textureWidth);
		texture.positionBuffer.put(x);
		texture.positionBuffer.put(tempx);
		texture.positionBuffer.put(x + textureHeight);
		texture.positionBuffer.put(tempx + textureWidth);
		texture.positionBuffer.put(x + textureHeight);
		texture.positionBuffer.put(tempx);
	}
	else
	{
		texture.positionBuffer.put(x);
		texture.positionBuffer.put(y);
		texture.positionBuffer.put(x + textureWidth);
		texture.positionBuffer.put(y);
		texture.positionBuffer.put(x);
		texture.positionBuffer.put(y + textureHeight);
		texture.positionBuffer.put(x + textureWidth);
		texture.positionBuffer.put(y + textureHeight);
	}

	// mark texture coordinates as dirty
	texture.dirty = true;

				}//synchronized(texture)

				// check if texture coordinates are valid
				if(texture.bitmap == null) {
					Preconditions.fail();throw new NullPointerException();
				}

				// draw the sprite if its coordinates were set
				if(texture.dirty == true)
				{
					texture.uvBuffer.flip();
					texture.positionBuffer.flip();

					texture.upload(gl);
					gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
					gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);

					// set sprite texture buffers
					gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, texture.uvBuffer);
					gl.glVertexPointer(2, GL10.GL_FLOAT, 0, texture.positionBuffer);

					gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 4);

					gl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
					gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);

					if(texture.bitmap == null) {
						Preconditions.fail();throw new NullPointerException();
					}

					// clear texture bind
					if(texture.textureId != 0)
						gl.glBindTexture(GL10.GL_TEXTURE_2D, 0);

					gl.glDisable(GL10.GL_TEXTURE_2D);
				}
			}
		}
	}

	@Override public final void addSprite(TextureImage texture, float x, float y)
	{
		// allocate new memory when the maximum is reached
		if(this.count >= this.capacity) {
			// Doubling as in PrimitiveBatch: 0 to 1, 1 to 2, 2 to 4.
			this.ensureCapacity(this.count > 0 ? (this.count * 2) : 1);
		}
		if(this.count >= this.capacity) {
			Preconditions.fail();throw new NullPointerException();
		}

		// add sprite to sprite buffer
		sprites[this.count].set(texture, x, y, 1.0f, 1.0f, 0);
		this.count++;
	}
}
