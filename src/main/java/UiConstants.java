/*
 * Shared font metrics and device tables. screenWidth and screenHeight come from row 2 of
 * screenSizes, which gives 240 by 320.
 */
import javax.microedition.lcdui.Font;

public final class UiConstants{

	public final static Font font = Font.getFont(Font.FACE_MONOSPACE,Font.STYLE_PLAIN,Font.SIZE_SMALL);

	/**
	 * Width of one CJK glyph in the small monospace font, used to centre text by character count,
	 * as the splash loading line does.
	 */
	public final static int characterWidth = font.stringWidth("聚");

	public final static int fontHeight = font.getHeight();
		
	public final static int[][] screenSizes = {
			{ 176, 208 }, { 240, 320 }, { 240, 320 }, { 208, 208 }, { 208, 208 },
			{ 128, 128 }, { 128, 160 }, { 128, 128 }, { 240, 320 }, { 176, 205 },
			{ 176, 204 }, { 176, 204 }, { 176, 204 }, { 128, 160 }, { 128, 116 },
			{ 128, 160 }, { 176, 220 }, { 240, 320 }, { 176, 220 }, { 240, 320 }
	};

	public final static boolean[] featureFlags = {
			true, true, false, true, false, false, false, false, false, true,
			false, false, false, false, false, true, true, true, true, true
	};

	public final static boolean[] hintFlags = {
			true, true, true, true, true, true, true, false, true, true,
			false, false, false, false, false, false, false, false, true, true
	};

		public final static int screenWidth = screenSizes[2][0];
	
		public final static int screenHeight = screenSizes[2][1];
	
	/**
	 * Each row is an inclusive low/high pair of character codes; a single code appears as a pair
	 * with equal ends.
	 */
	public final static int[][] charRanges = {
			{ 33, 47 }, { 58, 64 }, { 91, 96 }, { 123, 128 }, { 65281, 65295 },{ 65306, 65312 }, { 65339, 65344 }, { 65371, 65376 },{ 12290, 12290 }, { 8230, 8230 }, { 8220, 8220 }
	};
}
