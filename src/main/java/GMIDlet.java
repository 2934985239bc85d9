/*
 * MIDlet entry point. The constructor records the static instance and shows the splash canvas.
 * showCanvas swaps the current Display screen, so instance must be set before the first call. quit
 * ends the application.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;
import javax.microedition.midlet.MIDletStateChangeException;

public class GMIDlet extends MIDlet{

	public static GMIDlet instance = null;

	public static Canvas canvas = null;

	public GMIDlet(){
		instance = this;
		showCanvas(new SplashCanvas());
	}

	public final void startApp() throws MIDletStateChangeException{
	}

	public final void pauseApp(){
	}

	public final void destroyApp(boolean unconditional) throws MIDletStateChangeException{
	}

	public static final void quit(){
		instance.notifyDestroyed();
		instance = null;
	}

	public static final boolean showCanvas(Canvas canvas){
		GMIDlet.canvas = canvas;
		Display.getDisplay(instance).setCurrent(GMIDlet.canvas);
		return true;
	}
	
}
