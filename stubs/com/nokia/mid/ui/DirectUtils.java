// Stand-in for the Nokia UI API's DirectUtils: hands out a DirectGraphics for a Graphics.
package com.nokia.mid.ui;

import javax.microedition.lcdui.Graphics;

public final class DirectUtils{

	public final static DirectGraphics getDirectGraphics(Graphics g){
		return new DirectGraphics(g);
	}
}
