/*
 * Static sprite renderer and bank store. loadSprites fills sprites[0..9] from /date/N.dat; the
 * array must already hold at least ten slots. drawFrame loads a missing image through GameScreen.
 * It turns part flags into a rotation and mirror, remaps the source rectangle into the transformed
 * image, and clips so only that rectangle is drawn. The clip and offset fields are shared with
 * SplashCanvas and SpriteData.
 */
import com.nokia.mid.ui.DirectGraphics;
import com.nokia.mid.ui.DirectUtils;

import java.io.DataInputStream;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class SpriteDrawer{

	private static final int SS_MIRROR = 1;
	private static final int SS_ROTATE_90 = 4;
	private static final int SS_ROTATE_180 = 8;
	private static final int SS_ROTATE_270 = 0x10;

	private static final int TRANS_NONE = 0;
	private static final int TRANS_ROT90 = 90;
	private static final int TRANS_ROT180 = 180;
	private static final int TRANS_ROT270 = 270;
	private static final int TRANS_MIRROR = 0x2000;

	public static int clipX,clipY,clipWidth,clipHeight;
	
	public static DataInputStream reader = null;

	public static SpriteData[] sprites;

	//绘制时附加的整体偏移
	public static int offsetX;
	public static int offsetY;

	public final static DataInputStream openResource(String str){
		// The String class serves only as an anchor for getResourceAsStream with absolute paths.
		return new DataInputStream(
				(new String()).getClass().getResourceAsStream(str));
	}
	
	public static Image[] images;

	/**
	 * 加载全部精灵资源
	 */
	public final static void loadSprites(){
		try{
			for(int i=0; i < 10; i++){
				reader = openResource("/date/"+i+".dat"); //加载精灵数据
				sprites[i] = new SpriteData();      //分配内存
				sprites[i].load(reader);    //将精灵数据加载到SpriteData对象
				reader.close(); //关闭输入流
			}
			reader = null;
		}catch(Exception e){  //捕获异常并进行处理
			e.printStackTrace();
			try{ reader.close(); }catch(Exception ex){}
			reader = null;
		}
	}
		
	public final static boolean isMirrored(int tf){
		if((tf & SS_MIRROR) != 0){
			return true;
		}
		return false;
	}
	
	/**
	 * Checks bits in the order 90, 180, 270. Mirroring swaps the two quarter turns, so flags 4
	 * give 270 and flags 5 give 90.
	 */
	public final static int getRotation(int tf){
		boolean mirrored = isMirrored(tf);
		if((tf & SS_ROTATE_90) != 0){
			return (mirrored ? 90 : 270);
		}else if((tf & SS_ROTATE_180) != 0){
			return 180;
		}else if((tf & SS_ROTATE_270) != 0){
			return (mirrored ? 270 : 90);
		}
		return 0;
	}	

	public final static void setClip(int x, int y, int width, int height){
		clipX = x;
		clipY = y;
		clipWidth = width;
		clipHeight = height;
	}

	public final static void drawFrame(Graphics g,int x,int y,int offx,int offy,int sx,int sy,int w,int h,int flags,int imgIdx,boolean flip){		
		
		if(images[imgIdx] == null){
			GameScreen.loadImage(imgIdx);
		}
		int rect_x = sx;
		int rect_y = sy;
		int rect_w = w;
		int rect_h = h;
		int transform = TRANS_NONE;
		int rotation = getRotation(flags);
		boolean mirror = isMirrored(flags);
		int texture_w = images[imgIdx].getWidth();
		int texture_h = images[imgIdx].getHeight();
		if(flip){
			mirror = !mirror;
		}
		// Maps the source rectangle into coordinates of the rotated image. For 180 with a
		// 100-pixel-wide texture, sx 10 and w 20 give rect_x 70.
		if(rotation != 0){
			switch(rotation){
			case 90:
				rect_x = sy;
				rect_y = texture_w - (sx + w);
				rect_h = w;
				rect_w = h;
				transform = TRANS_ROT90;
				// The rotated image is as wide as the source is tall. texture_h is not read after
				// this.
				texture_w = texture_h; //切换图像高宽
				texture_h = 0;
				break;
			case 180:
				rect_y = texture_h - (sy + h);
				rect_x = texture_w - (sx + w);
				transform = TRANS_ROT180;
				break;
			case 270:
				rect_h = w;
				rect_y = sx;
				rect_w = h;
				transform = TRANS_ROT270;
				texture_w = texture_h;
				texture_h = 0;
				rect_x = texture_w -(sy + h);
				break;
			}
		}
		if(mirror){
			transform |= TRANS_MIRROR;
			// Mirroring reflects the rectangle across the transformed width.
			rect_x = texture_w - (rect_x + rect_w);			
		}
		int real_x;
		// When flipped, x is the right edge, so the part's width and offset are subtracted.
		if(flip){
			real_x = x - (offx + rect_w);
		}else{
			real_x = x + offx;
		}
		int real_y = y + offy;     //得出新的显示坐标
		g.setClip(clipX+ offsetX, clipY + offsetY, clipWidth, clipHeight);    //设置裁剪区
		// Intersecting with the destination rectangle limits drawing to the one region. Drawing
		// the whole image shifted by -rect_x, -rect_y puts that region at real_x, real_y.
		g.clipRect(real_x + offsetX, real_y + offsetY, rect_w, rect_h);    //再次裁剪
		if(transform == TRANS_NONE){
			g.drawImage(images[imgIdx], real_x - rect_x + offsetX, real_y - rect_y + offsetY, Graphics.LEFT | Graphics.TOP);
		}else{
			DirectGraphics graphics = DirectUtils.getDirectGraphics(g);
			graphics.drawImage(images[imgIdx], real_x - rect_x + offsetX, real_y - rect_y + offsetY, Graphics.LEFT | Graphics.TOP, transform);
		}
		// The clip is reset to the full screen for whatever draws next.
		g.setClip(0, 0, UiConstants.screenWidth, UiConstants.screenHeight);
	}
	
}
