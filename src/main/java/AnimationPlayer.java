/*
 * Plays one frame sequence from a SpriteData bank. play picks a sequence and loads its first
 * frame. draw renders the current frame at x, y and, through the tick counter, calls advance.
 * advance steps the index to the last frame, then holds that frame and sets finished. setFrame
 * keeps the frame's anchor and attachment rows for callers to read.
 */
import javax.microedition.lcdui.Graphics;

public final class AnimationPlayer{

	public SpriteData sprites = null;

	public int currentFrame;

	public int sequence;

	public int index;

	public int length;

	public boolean finished;

	public int x, y;

	public boolean flipped = false;

	public short[] frameAnchors;

	public short[] frameAttachments;

	public int speed = 1;

	public int tickCount = 0;

	public AnimationPlayer(){
	}

	public AnimationPlayer(int idx,int unused){
		setSpriteBank(idx, unused);
	}

	/**
	 * Bank numbers are 1-based, so idx 1 selects SpriteDrawer.sprites[0]; the second argument is
	 * ignored.
	 */
	public final void setSpriteBank(int idx,int unused){
		sprites = SpriteDrawer.sprites[idx - 1];
	}

	public final void play(int seq){
		finished = false;
		if(seq < 0){
			this.sequence = -1;
			length = 0;
			index = -1;
			currentFrame = -1;
			return;
		}
		this.sequence = seq;
		length = sprites.sequences[this.sequence].length;
		index = 0;
		currentFrame = sprites.getFrame(sequence, index);
		setFrame(currentFrame);
	}
	
	public final void setFrame(int frame){
		if(frame < 0)
			return;
		frameAnchors = sprites.anchors[frame];
		frameAttachments = sprites.attachments[frame];		
	}
	
	public final void draw(Graphics g){
		try{
			sprites.drawSprite(g, this.x, y, currentFrame, flipped);
		}catch(Exception e){
			e.printStackTrace();
		}
		// Frames step only when the game is not busy or screen 3 is showing. With speed 3, every
		// third draw advances.
		if(!GameScreen.busy || GameScreen.screenId == 3){
			tickCount++;
			if(tickCount % speed == 0){
				advance();
			}
			if(tickCount == 1000){
				tickCount = 0;
			}
		}
	}
	
	public final int advance(){
		if(index >= 0 && currentFrame >= 0)
		{
			index++;
			// Past the end, the index steps back so the last frame stays shown, and finished is
			// set.
			if(index >= length){
				index--;
				finished = true;
			}
			currentFrame = sprites.getFrame(sequence, index);
			setFrame(currentFrame);
			return currentFrame;
		}
		length = 0;
		index = -1;
		currentFrame = -1;
		finished = true;
		return currentFrame;
	}

	public final void restart()
	{
		// frameAnchors and frameAttachments are left as they were until the next advance.
		index = 0;
		currentFrame = sprites.getFrame(sequence, index);
		finished = false;	
	}
	
}
