/*
 * Drives the MIDlet from start to quit through classes taken from the emulator's own loader,
 * reading their fields by reflection. The test's classes are not that loader's classes, so their
 * statics would not be the running ones. It waits up to 30 s for the splash to give way to
 * GameScreen, checks all 10 banks loaded, waits up to 5 s for the frame to change, then presses a
 * key.
 */
import static org.junit.Assert.*;

import java.lang.reflect.Field;

import org.junit.Test;

/**
 * The jobs end to end, through the MIDlet's own classes as the emulator loaded them: start, the
 * splash, loading the banks, the animation, and quitting on a key press.
 */
public class JobsTest{

	/**
	 * Reads any declared field, private ones too; pass null for a static field.
	 */
	private static Object get(Class<?> c, String field, Object of) throws Exception{
		Field f = c.getDeclaredField(field);
		f.setAccessible(true);
		return f.get(of);
	}

	@Test
	public void splashHandsOverToGameScreenWhichAnimatesAndQuitsOnAKey() throws Exception{
		ClassLoader loader = Emulator.start();
		Class<?> midlet = loader.loadClass("GMIDlet");
		Class<?> screen = loader.loadClass("GameScreen");
		long end = System.currentTimeMillis() + 30000;
		while(!screen.isInstance(get(midlet, "canvas", null)) && System.currentTimeMillis() < end)
			Thread.sleep(50);
		Object canvas = get(midlet, "canvas", null);
		assertTrue("the splash hands over to GameScreen", screen.isInstance(canvas));

		Object[] banks = (Object[])get(loader.loadClass("SpriteDrawer"), "sprites", null);
		assertEquals(10, banks.length);
		for(Object bank : banks)
			assertNotNull("every bank is read from its file", get(bank.getClass(), "sequences", bank));

		Object player = get(screen, "player", canvas);
		Field frame = player.getClass().getField("currentFrame");
		int first = frame.getInt(player);
		end = System.currentTimeMillis() + 5000;
		while(frame.getInt(player) == first && System.currentTimeMillis() < end)
			Thread.sleep(20);
		assertNotEquals("the animation moves on", first, frame.getInt(player));

		// GameScreen quits on any key code.
		screen.getMethod("keyPressed", int.class).invoke(canvas, 53);
		assertNull("a key press ends the MIDlet", get(midlet, "instance", null));
	}
}
