import static org.junit.Assert.*;

import org.junit.After;
import org.junit.Test;

/**
 * How AnimationPlayer steps through a sequence: speed, holding the last frame, restart, clearing,
 * and standing still while GameScreen is busy.
 */
public class AnimationPlayerTest{

	/**
	 * Bank 1 gets one sequence of three frames, each with no parts, so drawing needs no image.
	 */
	private static AnimationPlayer player(){
		SpriteData bank = new SpriteData();
		bank.sequenceCount = 1;
		bank.sequences = new short[][]{ { 0, 2, 1 } };
		bank.frameSprites = new short[][]{ {}, {}, {} };
		bank.anchors = new short[3][1];
		bank.attachments = new short[3][1];
		SpriteDrawer.sprites = new SpriteData[]{ bank };
		AnimationPlayer player = new AnimationPlayer(1, 0);
		player.play(0);
		return player;
	}

	private static void draw(AnimationPlayer player, int times){
		for(int i = 0; i < times; i++)
			player.draw(null);
	}

	@After
	public void idle(){
		GameScreen.busy = false;
		GameScreen.screenId = 0;
	}

	@Test
	public void framesLastSpeedDrawsAndTheLastIsHeld(){
		AnimationPlayer player = player();
		player.speed = 2;
		assertEquals(0, player.currentFrame);
		draw(player, 1);
		assertEquals(0, player.currentFrame);
		draw(player, 1);
		assertEquals(2, player.currentFrame);
		draw(player, 2);
		assertEquals(1, player.currentFrame);
		assertFalse(player.finished);
		draw(player, 4);
		assertEquals("the last frame is held", 1, player.currentFrame);
		assertTrue(player.finished);

		player.restart();
		assertEquals(0, player.currentFrame);
		assertFalse(player.finished);

		player.play(-1);
		assertEquals(-1, player.sequence);
		assertEquals(-1, player.index);
		assertEquals(-1, player.currentFrame);
	}

	@Test
	public void framesStandStillWhileBusyUnlessScreenIdIsThree(){
		AnimationPlayer player = player();
		GameScreen.busy = true;
		draw(player, 3);
		assertEquals(0, player.currentFrame);
		GameScreen.screenId = 3;
		draw(player, 1);
		assertEquals(2, player.currentFrame);
	}
}
