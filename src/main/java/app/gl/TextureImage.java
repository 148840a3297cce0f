package app.gl;

import android.graphics.Bitmap;
import android.opengl.GLUtils;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

import app.util.Preconditions;

/**
 * A bitmap and its GL texture. Texture storage is rounded up to powers of two, and the bitmap
 * fills its top-left corner.
 */
public final class TextureImage
{
	public Bitmap bitmap;
	public boolean uploaded = false;
	public boolean dirty = false;
	public int textureId = 0;
	public int textureWidth;
	public int textureHeight;
	
	public final FloatBuffer uvBuffer; 
	public final FloatBuffer positionBuffer; 

	public TextureImage(Bitmap bitmap)
	{
		// set image info
		this.bitmap = bitmap;

		// create texture buffers
		ByteBuffer byteBufferTmp;

		// Four 2D vertices for a triangle-strip quad: 8 floats, 32 bytes.
		byteBufferTmp = ByteBuffer.allocateDirect((2 * 4) * Float.SIZE / Byte.SIZE);
		byteBufferTmp.order(ByteOrder.nativeOrder());
		this.uvBuffer = byteBufferTmp.asFloatBuffer();

		byteBufferTmp = ByteBuffer.allocateDirect((2 * 4) * Float.SIZE / Byte.SIZE);
		byteBufferTmp.order(ByteOrder.nativeOrder());
		this.positionBuffer = byteBufferTmp.asFloatBuffer();
	}

	/**
	 * Returns the smallest power of two at or above number, so 100 gives 128 and 128 stays 128.
	 * Zero and negatives give 1, and inputs above 2^30 overflow to a negative.
	 */
	public static int nextPowerOfTwo(int number)
	{
		if(number > 0)
		{
			// Decrementing first keeps exact powers of two unchanged.
			number--;
			number |= number >> 1;
			number |= number >> 2;
			number |= number >> 4;
			number |= number >> 8;
			number |= number >> 16;
			number++;
		}
		else number = 1;

		return number;
	}

	/**
	 * Shares this object's lock with the coordinate block in SpriteBatch.draw.
	 */
	public synchronized final void upload(GL10 gl)
	{
		if(bitmap == null) {
			Preconditions.fail();throw new NullPointerException();
		}

		// enable texture 2d state
		gl.glEnable(GL10.GL_TEXTURE_2D);

		// create a new texture id if the texture has not
		// been created yet
		if(this.textureId == 0)
		{
			// GL never generates name 0, so 0 marks that no texture exists yet.
			int[] textureIdArray = new int[1];
			gl.glGenTextures(1, textureIdArray, 0);
			this.textureId = textureIdArray[0];
		}

		// bind texture
		gl.glBindTexture(GL10.GL_TEXTURE_2D, this.textureId);

		int loadingTextureWidth = nextPowerOfTwo(bitmap.getWidth());
		int loadingTextureHeight = nextPowerOfTwo(bitmap.getHeight());

		// allocate texture storage when the size changed
		if((this.textureWidth != loadingTextureWidth) || (this.textureHeight != loadingTextureHeight))
		{
			// set texture attributes
			gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_S, GL10.GL_CLAMP_TO_EDGE);
			gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_T, GL10.GL_CLAMP_TO_EDGE);
			gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_LINEAR);
			gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);

			// upload empty power-of-two image
			Bitmap temporaryBitmap = Bitmap.createBitmap
				(loadingTextureWidth, loadingTextureHeight, Bitmap.Config.ARGB_8888);
			// Allocates the full power-of-two storage; texSubImage2D then fills only the bitmap's
			// corner of it.
			GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, temporaryBitmap, 0);

			if(temporaryBitmap != null && temporaryBitmap.isRecycled() == false) {
				temporaryBitmap.recycle();
			}

			// update texture dimensions
			this.textureWidth = loadingTextureWidth;
			// New storage holds no bitmap pixels yet, so the content must be uploaded again below.
			this.textureHeight = loadingTextureHeight;

			// mark that we have not actually drawn any bitmap content yet
			uploaded = false;
		}

		// upload bitmap content if it has not been uploaded yet
		if(uploaded == false)
		{
			// upload image
			GLUtils.texSubImage2D(GL10.GL_TEXTURE_2D, 0, 0, 0, bitmap);

			// mark that we have drawn bitmap content to the texture
			uploaded = true;
		}
	}
}
