/*
 * Splash sequence run as a state machine inside paint, driven by a thread that repaints about
 * every 83 ms. States 0 and 1 each show logo images for nine frames. State 2 loads the sliding
 * panel. State 3 slides a light bar across it over a starfield. State 4 draws a loading line.
 * State 5 frees everything, stops the thread and hands the display to GameScreen.
 */
import com.nokia.mid.ui.FullCanvas;

import java.util.Random;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class SplashCanvas extends FullCanvas implements Runnable{

	private static final int STAR_COUNT = 16;
	private static final int STAR_TOP_COUNT = 12;
	private static final int SLIDE_SPEED = 7;

	private int state;
	private Image[] images = new Image[4];
	private int panelWidth;
	private int panelHeight;
	private int panelX;
	private int slideLimit;
	private int[] xs = new int[STAR_COUNT];
	private int[] ys = new int[STAR_COUNT];
	private int slideOffset = 0;
	private int frameTimer = 0;
	private boolean running = true;
	private Random random;

	public SplashCanvas(){
		SpriteDrawer.setClip(0, 0, UiConstants.screenWidth, UiConstants.screenHeight);
		// Nine frames at roughly 83 ms each keeps the first logo up for about three quarters of a
		// second.
		frameTimer = 9;
		loadImage(0);
		state = 0;
		random = new Random(System.currentTimeMillis());
		for(int i = 0;i < STAR_TOP_COUNT;i++){
			xs[i] = randomInt(SpriteDrawer.clipWidth);
			ys[i] = randomInt(SpriteDrawer.clipHeight/3);
		}
		// A star landing above mid-screen is rerolled by repeating i, so these four stars end in
		// [clipHeight/2, 2*clipHeight/3); at height 320 that is y 160 to 212.
		for(int i = STAR_TOP_COUNT;i < STAR_COUNT;i++){
			xs[i] = randomInt(SpriteDrawer.clipWidth);
			ys[i] = randomInt(SpriteDrawer.clipHeight*2 / 3);
			if(ys[i] < SpriteDrawer.clipHeight/2)
				i--;
		}
		new Thread(this).start();
	}
	
	private void loadImage(int i)
	{
		try {
			images[i] = Image.createImage("/sp" + i + ".png");
		} catch (Exception e) { }
	}
	private void releaseImages(){
		for(int i = 0; i < 4; i++)
			images[i] = null;
	}
	private void advanceIfSlid(){
		// slideOffset is clamped to slideLimit in drawScene, so equality is always reached and
		// moves the machine to state 4.
		if(slideOffset == slideLimit){
			state++;
			frameTimer = 0;
		}
	}

private void drawScene(Graphics graphics){

		fillArea(graphics, 0, 0, SpriteDrawer.clipWidth, SpriteDrawer.clipHeight, 0); 
		// Each step paints two rows starting at mid-screen, so the lower half is filled. Blue
		// grows by 5 per step and saturates at 255 from i = 51.
		for(int i = 0; i < SpriteDrawer.clipHeight/2; i++){
			graphics.setColor(i,i,Math.min(0xff,i*5));
			graphics.drawLine(0, 2*i + SpriteDrawer.clipHeight/2, SpriteDrawer.clipWidth, 2*i + SpriteDrawer.clipHeight/2);
			graphics.drawLine(0, 2*i + SpriteDrawer.clipHeight/2 + 1, SpriteDrawer.clipWidth, 2*i + SpriteDrawer.clipHeight/2 + 1);
		}
		// panelHeight is half the image height, so the window shows one half of the stacked image
		// at a time.
		graphics.setClip(panelX, SpriteDrawer.clipHeight/3, panelWidth, panelHeight);
		graphics.drawImage(images[3], panelX, SpriteDrawer.clipHeight/3, 0);
		// Three pairs of vertical lines at slideOffset ± i form a bright bar whose colour dims
		// outward.
		for(int i = 0; i < 3; i++){
			graphics.setColor(255 - i*20, 255 - i*20, 140 - i*30);
			graphics.drawLine(slideOffset + i + panelX, SpriteDrawer.clipHeight/3, slideOffset + i + panelX, SpriteDrawer.clipHeight/3 + panelHeight - 5);
			graphics.drawLine(slideOffset - i + panelX, SpriteDrawer.clipHeight/3, slideOffset - i + panelX, SpriteDrawer.clipHeight/3 + panelHeight - 5);
		}
		// Drawn one panel height higher, the image's lower half lands inside the same clip window,
		// on top of the bar and upper half.
		graphics.drawImage(images[3], panelX, SpriteDrawer.clipHeight/3 - panelHeight, 0);
		graphics.setClip(0, 0, SpriteDrawer.clipWidth, SpriteDrawer.clipHeight);
		// With a 100-pixel panel the limit is 107: fifteen steps give 105 and the sixteenth clamps
		// to 107.
		slideOffset = Math.min(slideOffset + SLIDE_SPEED, slideLimit);
		graphics.setColor(0xffffff);
		for(int i = 0; i < STAR_COUNT; i++){
			drawStar(graphics, xs[i], ys[i],1);
		}		
		// One random star per frame is redrawn larger, so the field twinkles.
		int idx = randomInt(STAR_COUNT);
		drawStar(graphics, xs[idx], ys[idx],2);
		graphics.setClip(0, 0, SpriteDrawer.clipWidth, SpriteDrawer.clipHeight);
		
	}

	private void drawStar(Graphics graphics, int x, int y,int type)
	{
		// Type 1 is a single pixel. Type 2 is a plus sign with arms of 2 and a small box at its
		// centre.
		if(type == 1)
			graphics.drawLine(x, y, x, y);
		else if(type == 2){
			graphics.drawLine(x-type, y, x+type,y);
			graphics.drawLine(x,y-type,x,y+type);
			graphics.drawRect(x-1, y-1, type, type);
		}	
	}

	public final void paint(Graphics graphics){
		switch(state){
		case 0:
			fillArea(graphics, 0, 0, SpriteDrawer.clipWidth, SpriteDrawer.clipHeight, 0xffffff);
			graphics.drawImage(images[0], SpriteDrawer.clipWidth/2, SpriteDrawer.clipHeight/2, Graphics.HCENTER | Graphics.VCENTER);
			// Clamping at zero keeps the countdown from going negative.
			frameTimer = Math.max(0, frameTimer - 1);
			if(frameTimer == 0){
				releaseImages();
				loadImage(1);
				loadImage(2);
				frameTimer = 9;
				state = 1;
			}
			break;
		case 1:
			fillArea(graphics, 0, 0, SpriteDrawer.clipWidth, SpriteDrawer.clipHeight, 0xffffff);
			graphics.drawImage(images[1], SpriteDrawer.clipWidth/3 - 2*(images[1].getWidth())/3, SpriteDrawer.clipHeight/3 - 2*(images[1].getHeight())/3, Graphics.LEFT | Graphics.TOP);
			graphics.drawImage(images[2], SpriteDrawer.clipWidth/2, SpriteDrawer.clipHeight/2 + (images[2].getHeight())/2, Graphics.HCENTER | Graphics.VCENTER);
			frameTimer = Math.max(0, frameTimer - 1);
			if(frameTimer == 0){
				releaseImages();
				state = 2;
			}
			break;
		case 2:
			// This state draws nothing. slideLimit adds one step past the panel width so the bar
			// runs off the right edge.
			loadImage(3);
			panelWidth = images[3].getWidth();
			panelHeight = images[3].getHeight()/2;
			panelX = (SpriteDrawer.clipWidth - panelWidth)/2;
			slideLimit = panelWidth + SLIDE_SPEED;
			frameTimer = 9;
			state++;
			break;
		case 3:
			drawScene(graphics);
			advanceIfSlid();
			break;
		case 4:
			// The state advances before the text is drawn, so the heavy switch in state 5 happens
			// on the next frame while this text is on screen. The text is centred by six character
			// widths.
			state++;
			fillArea(graphics, 0, 0, SpriteDrawer.clipWidth, SpriteDrawer.clipHeight, 0);	
			graphics.setColor(0x00ff00);
			graphics.setFont(UiConstants.font);
			graphics.drawString("数据载入中...", (UiConstants.screenWidth - UiConstants.characterWidth*6)/2, UiConstants.screenHeight - UiConstants.fontHeight*2, Graphics.LEFT | Graphics.TOP);
			break;
		case 5:
			releaseImages();
			images = null;
			xs = null;
			ys = null;
			// Clearing running ends the run loop. State 6 matches no case, so later paints draw
			// nothing.
			running = false;
			System.gc();
			state++;
			GMIDlet.showCanvas(new GameScreen());
			break;
		}
	}

	public final void run(){
		// Busy-waits with yields until 83 ms have passed. The elapsed >= 0 test also ends the wait
		// if the clock steps backwards.
		while(running){
			Thread.yield();
			long startTime = System.currentTimeMillis();
			flushFrame();
			long elapsed;
			do{
				Thread.yield();
			}while((elapsed = System.currentTimeMillis() - startTime) < 83L && elapsed >= 0L);
		}
	}

	private void flushFrame(){
		repaint();
		serviceRepaints();
	}

	private int randomInt(int i){
		// The shift pair clears the sign bit, so the value is non-negative and the modulo gives
		// [0, i).
		return (random.nextInt() << 1 >>> 1) % i;
	}

	/**
	 * The previous colour is restored so callers' colour state is unchanged.
	 */
	public final void fillArea(Graphics g, int x, int y, int width, int height, int color){
		int previousColor = g.getColor();
		g.setColor(color);
		g.fillRect(x, y, width, height);
		g.setColor(previousColor);
	}
	
}
