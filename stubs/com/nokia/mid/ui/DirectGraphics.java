// Stand-in for the Nokia UI API's DirectGraphics: only drawImage, done by MIDP 2.0's drawRegion.
package com.nokia.mid.ui;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class DirectGraphics{

	/**
	 * Sprite transforms for 0, 90, 180 and 270 degrees counter-clockwise, without and with the
	 * horizontal flip (0x2000) of the rotated image. Sprite rotates clockwise, after its mirror.
	 */
	private static final int[] PLAIN = { Sprite.TRANS_NONE, Sprite.TRANS_ROT270, Sprite.TRANS_ROT180, Sprite.TRANS_ROT90 };
	private static final int[] FLIPPED = { Sprite.TRANS_MIRROR, Sprite.TRANS_MIRROR_ROT90, Sprite.TRANS_MIRROR_ROT180, Sprite.TRANS_MIRROR_ROT270 };

	private final Graphics g;

	DirectGraphics(Graphics g){
		this.g = g;
	}

	public final void drawImage(Image img, int x, int y, int anchor, int manipulation){
		int turn = (manipulation & 0x1fff) / 90;
		int transform = (manipulation & 0x2000) != 0 ? FLIPPED[turn] : PLAIN[turn];
		g.drawRegion(img, 0, 0, img.getWidth(), img.getHeight(), transform, x, y, anchor);
	}
}
