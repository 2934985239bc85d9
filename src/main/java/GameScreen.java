import com.nokia.mid.ui.FullCanvas;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The screen the splash hands over to. It loads the sprite banks and plays bank 1's sequence 0
 * at the centre of the screen, over and over, until a key press quits.
 */
public final class GameScreen extends FullCanvas implements Runnable{

	public static boolean busy, drawingSelected, isLoaded;

	public static int screenId, currentRow;

	private AnimationPlayer player;

	public GameScreen(){
		SpriteDrawer.sprites = new SpriteData[10];
		SpriteDrawer.images = new Image[10];
		SpriteDrawer.loadSprites();
		player = new AnimationPlayer(1, 0);
		player.x = UiConstants.screenWidth/2;
		player.y = UiConstants.screenHeight/2;
		player.play(0);
		new Thread(this).start();
	}

	/**
	 * A failed load leaves the slot null.
	 */
	public final static void loadImage(int i){
		try {
			SpriteDrawer.images[i] = Image.createImage("/" + i + ".png");
		} catch (Exception e) { }
	}

	public final void paint(Graphics graphics){
		graphics.setColor(0);
		graphics.fillRect(0, 0, UiConstants.screenWidth, UiConstants.screenHeight);
		player.draw(graphics);
		if(player.finished){
			player.restart();
		}
	}

	public final void keyPressed(int keyCode){
		GMIDlet.quit();
	}

	/**
	 * Repaints about every 83 ms, as the splash does, until the MIDlet has quit.
	 */
	public final void run(){
		while(GMIDlet.instance != null){
			repaint();
			serviceRepaints();
			try {
				Thread.sleep(83L);
			} catch (InterruptedException e) { }
		}
	}
}
