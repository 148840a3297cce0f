/*
 * Plain holder for one sprite's texture, position, scale and quarter-turn rotation.
 */
package app.gl;

public final class Sprite
{
	public TextureImage texture;
	public float x, y, scaleX, scaleY;
	public int rotation;
	
	public final void set(TextureImage texture, float x, float y, float scaleX, float scaleY, int rotation)
	{
		// set parameters
		this.texture = texture;
		this.x = x;
		this.y = y;
		this.scaleX = scaleX;
		this.scaleY = scaleY;

		// normalize rotation to
		// 0, 90, 180 or 270 degrees
		while(rotation >= 360) rotation -= 360;
		while(rotation < 0) rotation += 360;
		// After wrapping, -90 becomes 270 and 450 becomes 90; any angle not a multiple of 90
		// becomes 0.
		if(rotation == 90 || rotation == 180 || rotation == 270) {
			this.rotation = rotation;
		}
		else this.rotation = 0;
	}
}
