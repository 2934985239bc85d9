import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Starts GMIDlet once per test JVM in MicroEmulator with no window, as the phone would. From
 * then on Image, Graphics and Font work in this JVM.
 */
final class Emulator{

	private static ClassLoader loader;

	/**
	 * Returns the class loader that holds the running MIDlet's own classes.
	 */
	static synchronized ClassLoader start(){
		if(loader == null){
			System.setProperty("java.awt.headless", "true");
			Headless.main(new String[]{ "GMIDlet" });
			loader = MIDletBridge.getCurrentMIDlet().getClass().getClassLoader();
		}
		return loader;
	}
}
