/*
 * Checks the menu and the about page through the running MIDlet. The game starts on the menu, the
 * second item opens the about page, and the softkey leaves it again. drawWrappedString's markup is
 * checked by the pixels it leaves.
 */
package unnamed;

import static org.junit.Assert.*;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import org.junit.Test;

public class AboutTest {
	@Test
	public void startShowsTheMenu() throws Exception{
		Game.canvas();
		assertTrue(Game.firstPage instanceof MenuPage);
	}

	@Test
	public void aboutFromTheMenuAndBack() throws Exception{
		GameCanvas canvas = Game.canvas();
		synchronized(canvas){
			canvas.setPage(new MenuPage(canvas));
			// DOWN moves to the second item, so FIRE opens the about page.
			Game.press(Canvas.DOWN);
			Game.press(Canvas.FIRE);
			assertTrue(canvas.getPage() instanceof AboutPage);
			Image image = Image.createImage(240, 320);
			canvas.paint(image.getGraphics());
			int[] pixel = new int[1];
			image.getRGB(pixel, 0, 1, 2, 100, 1, 1);
			assertEquals(0xE8D998, pixel[0] & 0xFFFFFF);
			image.getRGB(pixel, 0, 1, 17, 200, 1, 1);
			assertEquals(0xFFFFFF, pixel[0] & 0xFFFFFF);
			canvas.keyPressed(GameCanvas.RIGHT_SOFTKEY);
			assertTrue(canvas.getPage() instanceof MenuPage);
		}
	}

	/**
	 * Counts the pixels of exactly HIGHLIGHT_COLOR in the rectangle, with alpha masked off.
	 */
	private static int redPixels(Image image, int x, int y, int width, int height){
		int[] pixels = new int[width * height];
		image.getRGB(pixels, 0, width, x, y, width, height);
		int red = 0;
		for(int k = 0; k < pixels.length; ++k){
			red += (pixels[k] & 0xFFFFFF) == GameCanvas.HIGHLIGHT_COLOR ? 1 : 0;
		}
		return red;
	}

	@Test
	public void markupIsDrawn() throws Exception{
		Game.canvas();
		Image image = Image.createImage(240, 320);
		Graphics g = image.getGraphics();
		// A new line, a frog, then highlighted 8s, the second one wrapped to the next line
		GameCanvas.drawWrappedString(g, "<<z<<0>>1<<i<<I>>0", 30, 0, 0, 20);
		int[] pixel = new int[1];
		image.getRGB(pixel, 0, 1, 10, 30, 1, 1);
		assertEquals(0x2E8B57, pixel[0] & 0xFFFFFF);
		assertTrue(redPixels(image, 20, 20, 10, 20) > 0);
		assertTrue(redPixels(image, 0, 40, 10, 20) > 0);
		assertEquals(0, redPixels(image, 0, 0, 240, 20));
		// The call leaves the colour as it found it.
		assertEquals(0, g.getColor());
	}
}
