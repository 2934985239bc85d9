/*
 * Writes one bank as big-endian shorts and bytes, loads it, and checks each array and that every
 * byte was read.
 */
import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import org.junit.Test;

/**
 * The bank format that SpriteData.load reads, and getFrame's range rule.
 */
public class SpriteDataTest{

	/**
	 * Each value is written as a two-byte short, so it is cut to 16 bits.
	 */
	private static void shorts(DataOutputStream out, int... values) throws Exception{
		for(int v : values)
			out.writeShort(v);
	}

	@Test
	public void loadReadsEveryFieldInOrderAndGetFrameKeepsToRange() throws Exception{
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		// Two sprites, then one frame of two parts with one anchor, one attachment and no event.
		shorts(out, 2, 0, 1, 2, 3, 4, 1, 5, 6, 7, 8);
		// One frame with a part count of 2, then four shorts per part.
		shorts(out, 1, 2, 0, -3, 4, 0, 1, 9, 10, 1);
		// An anchor count of 1 and four shorts, the same for attachments, then an event count of
		// 0.
		shorts(out, 1, 20, 21, 22, 23, 1, 30, 31, 32, 33, 0);
		// One sequence of two frames, with its per-frame bytes.
		shorts(out, 1);
		out.writeBoolean(true);
		// A frame count of 2, then frames 0 and 5.
		shorts(out, 2, 0, 5);
		// One byte per frame follows the frames.
		out.writeByte(7);
		out.writeByte(-2);
		SpriteData data = new SpriteData();
		DataInputStream in = new DataInputStream(new ByteArrayInputStream(bytes.toByteArray()));
		data.load(in);

		assertEquals("load reads to the last byte", 0, in.available());
		assertArrayEquals(new short[]{ 0, 1, 2, 3, 4, 1, 5, 6, 7, 8 }, data.spriteRects);
		assertArrayEquals(new short[]{ 0, -3, 4, 0, 1, 9, 10, 1 }, data.frameSprites[0]);
		assertArrayEquals(new short[]{ 20, 21, 22, 23 }, data.anchors[0]);
		assertArrayEquals(new short[]{ 30, 31, 32, 33 }, data.attachments[0]);
		assertArrayEquals("a zero count reads back as one element", new short[1], data.events[0]);
		assertArrayEquals(new short[]{ 0, 5 }, data.sequences[0]);
		assertArrayEquals(new byte[]{ 7, -2 }, data.sequenceBytes[0]);

		assertEquals(5, data.getFrame(0, 1));
		// A sequence or index outside its range gives -1, not an exception.
		assertEquals(-1, data.getFrame(1, 0));
		assertEquals(-1, data.getFrame(-1, 0));
		assertEquals(-1, data.getFrame(0, 2));
		assertEquals(-1, data.getFrame(0, -1));
	}
}
