import static org.junit.Assert.*;

import javax.microedition.lcdui.Image;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * SpriteData.drawSprite and SpriteDrawer.drawFrame into a 40x40 image, its pixels read back.
 * Every texture pixel has its own colour, 0xff0000 | x << 8 | y.
 */
public class DrawingTest{

	private static final int W = 8, H = 6, BACK = 0xffffff;

	@BeforeClass
	public static void host(){
		Emulator.start();
	}

	@After
	public void idle(){
		GameScreen.drawingSelected = false;
		GameScreen.isLoaded = false;
		GameScreen.currentRow = 0;
	}

	private static Image texture(int tint){
		int[] argb = new int[W * H];
		for(int i = 0; i < argb.length; i++)
			argb[i] = 0xffff0000 | (i % W) << 8 | i / W | tint;
		return Image.createRGBImage(argb, W, H, false);
	}

	/**
	 * Draws one part, the region (2, 1, 3, 2) of image 0 at (20, 20) + (dx, dy), and returns
	 * the pixels.
	 */
	private static int[] draw(int dx, int dy, int flags, boolean flip) throws Exception{
		SpriteData bank = new SpriteData();
		bank.spriteRects = new short[]{ 0, 2, 1, 3, 2 };
		bank.frameSprites = new short[][]{ { 0, (short)dx, (short)dy, (short)flags } };
		Image target = Image.createImage(40, 40);
		SpriteDrawer.setClip(0, 0, 40, 40);
		bank.drawSprite(target.getGraphics(), 20, 20, 0, flip);
		int[] pixels = new int[40 * 40];
		target.getRGB(pixels, 0, 40, 0, 0, 40, 40);
		for(int i = 0; i < pixels.length; i++)
			pixels[i] &= 0xffffff;
		return pixels;
	}

	/**
	 * Source pixel (x, y) of the region must be at target (tx + a*x + b*y, ty + c*x + d*y), and
	 * nothing else drawn.
	 */
	private static void assertPlaced(int[] pixels, int tx, int ty, int a, int b, int c, int d){
		int drawn = 0;
		for(int x = 2; x < 5; x++){
			for(int y = 1; y < 3; y++){
				int at = (ty + c*x + d*y) * 40 + tx + a*x + b*y;
				assertEquals("source (" + x + ", " + y + ")", 0xff0000 | x << 8 | y, pixels[at]);
			}
		}
		for(int p : pixels)
			drawn += p == BACK ? 0 : 1;
		assertEquals("only the region is drawn", 6, drawn);
	}

	@Test
	public void partsAreRotatedMirroredAndFlippedWhereDrawFrameSays() throws Exception{
		SpriteDrawer.images = new Image[]{ texture(0) };
		// Plain: the region's corner lands at (20 + 5, 20 - 3).
		assertPlaced(draw(5, -3, 0, false), 25 - 2, 17 - 1, 1, 0, 0, 1);
		// ROTATE_270 without the mirror is 90 counter-clockwise: (x, y) goes to (y, x reversed).
		assertPlaced(draw(5, -3, 0x10, false), 25 - 1, 17 + 4, 0, 1, -1, 0);
		// The mirror reverses x within the region.
		assertPlaced(draw(5, -3, 1, false), 25 + 4, 17 - 1, -1, 0, 0, 1);
		// The player's flip mirrors too, and the part ends dx left of x.
		assertPlaced(draw(5, -3, 0, true), 20 - 5 - 1 + 2, 17 - 1, -1, 0, 0, 1);
		// ROTATE_90 is 90 clockwise; flipped as well, the region is transposed, left of x.
		assertPlaced(draw(5, -3, 4, true), 20 - 5 - 2 - 1, 17 - 2, 0, 1, 1, 0);

		assertEquals(270, SpriteDrawer.getRotation(4));
		assertEquals(90, SpriteDrawer.getRotation(4 | 1));
		assertEquals(90, SpriteDrawer.getRotation(0x10));
		assertEquals(270, SpriteDrawer.getRotation(0x10 | 1));
		assertEquals(180, SpriteDrawer.getRotation(8 | 1));
	}

	@Test
	public void gameScreenStateShiftsOrStopsDrawingAndMissingImagesAreLoaded() throws Exception{
		SpriteDrawer.images = new Image[]{ texture(0), texture(0xff) };
		GameScreen.drawingSelected = true;
		GameScreen.currentRow = 1;
		assertEquals("drawingSelected draws image currentRow", 0xff0000 | 2 << 8 | 0xff, draw(0, 0, 0, false)[20 * 40 + 20]);
		GameScreen.drawingSelected = false;

		GameScreen.isLoaded = true;
		for(int p : draw(0, 0, 0, false))
			assertEquals(BACK, p);
		GameScreen.isLoaded = false;

		SpriteDrawer.images = new Image[1];
		assertEquals("/0.png is loaded first", 0xffa000, draw(0, 0, 0, false)[20 * 40 + 20]);
		assertNotNull(SpriteDrawer.images[0]);
	}
}
