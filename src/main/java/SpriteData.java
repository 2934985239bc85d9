/*
 * Parses a binary sprite bank and draws its frames. load reads sprite rectangles, then frames
 * built from sprite parts with anchor, attachment and event records, then sequences of frame ids
 * with optional per-frame bytes. drawSprite resolves each part of a frame through spriteRects and
 * passes it to SpriteDrawer.drawFrame. getFrame is the bounds-checked lookup AnimationPlayer uses
 * to walk a sequence.
 */
import java.io.DataInputStream;

import javax.microedition.lcdui.Graphics;

public final class SpriteData{

	public int spriteCount, groupCount, sequenceCount;

	public short[] spriteRects;

	public short[][] frameSprites;

	public short[][] sequences;

	public byte[][] sequenceBytes;

	public short anchorCount;
	public short attachCount;
	public short eventCount;

	public short[][] anchors;
	public short[][] attachments;
	public short[][] events;

	public boolean hasExtra = false;

	public final void load(DataInputStream stream) throws Exception{
		
		spriteCount = stream.readShort();  //读取数据
		// Each sprite takes five shorts: image index, region x, y, width and height, as drawSprite
		// reads them.
		spriteRects = new short[spriteCount * 5];
		
		for(int i = 0; i < spriteCount; i++){
			spriteRects[i * 5] = stream.readShort(); //读取数据
			spriteRects[i * 5 + 1] = stream.readShort();
			spriteRects[i * 5 + 2] = stream.readShort();
			spriteRects[i * 5 + 3] = stream.readShort();
			spriteRects[i * 5 + 4] = stream.readShort();
			
		}
		groupCount = stream.readShort(); //读入帧数据
		frameSprites = new short[groupCount][];
		anchors = new short[groupCount][];
		attachments = new short[groupCount][];
		events = new short[groupCount][];
		for(int i = 0; i < groupCount; i++){
			short partCount = stream.readShort();  //读入帧数目
			// Each part takes four shorts: sprite index, x offset, y offset and transform flags.
			frameSprites[i] = new short[partCount * 4];  //精灵帧信息
			for(int j = 0; j < partCount; j++){
				frameSprites[i][j * 4] = stream.readShort();
				frameSprites[i][j * 4 + 1] = stream.readShort();
				frameSprites[i][j * 4 + 2] = stream.readShort();
				frameSprites[i][j * 4 + 3] = stream.readShort();
			}
			// These count fields are overwritten for every frame, so after load they hold the last
			// frame's counts only.
			anchorCount = stream.readShort(); //读取帧锚点数
			// A zero count still allocates one element, so every frame's row is non-null when
			// AnimationPlayer.setFrame picks it up.
			anchors[i] = (anchorCount == 0 ? new short[1] : new short[anchorCount * 4]);
			//帧锚点信息
			for(int j = 0; j < anchorCount; j++){
			    for(int k = 0; k < 4; k++)
			    	anchors[i][j * 4 + k] = stream.readShort();					
			}			
			attachCount = stream.readShort();  //读取附加点数
			attachments[i] = (attachCount == 0 ? new short[1] : new short[attachCount * 4]);
			//附加点信息
			for(int j = 0; j < attachCount; j++){
			    for(int k = 0; k < 4; k++)
			    	attachments[i][j * 4 + k] = stream.readShort();
			}
			eventCount = stream.readShort();  //读取事件数
			events[i] = (eventCount == 0 ? new short[1] : new short[eventCount * 4]);
			for(int j = 0; j < eventCount; j++){
			    for(int k = 0; k < 4; k++)
			    	events[i][j * 4 + k] = stream.readShort();					
			}
		}
		
		sequenceCount = stream.readShort();
		// The flag decides whether each sequence is followed by one extra byte per frame;
		// sequenceBytes stays null when it is false.
		hasExtra = stream.readBoolean();
		sequences = new short[sequenceCount][];
		if(hasExtra)
			sequenceBytes = new byte[sequenceCount][];
		for(int i = 0; i < sequenceCount; i++){
			short frameCount = stream.readShort();
			sequences[i] = new short[frameCount];
			if(hasExtra)
				sequenceBytes[i] = new byte[frameCount];
			for(int j = 0; j < frameCount; j++)
				sequences[i][j] = stream.readShort();

			if(hasExtra){
				for(int j = 0; j < frameCount; j++)
					sequenceBytes[i][j] = stream.readByte();
			}
		}

	}

	/**
	 * Returns -1 for an out-of-range sequence or position, which AnimationPlayer treats as "no
	 * frame".
	 */
	public final int getFrame(int i, int j){
		if(i < 0 || i >= sequenceCount){
			return -1;
		}
		if(j < 0 || j >= sequences[i].length){
			return -1;
		}
		return sequences[i][j];
	}

	public final void drawSprite(Graphics g, int x, int y, int idx, boolean flag) throws Exception{
		short[] parts = frameSprites[idx];
		for(int i = 0; i < parts.length; i += 4){
			// Masking with 0xffff reads the shorts as unsigned, so indices up to 65535 work.
			int spr_idx = parts[i] & 0xffff;
			short dx = parts[i + 1];
			short dy = parts[i + 2];
			short flags = parts[i + 3];
			int image_idx = spriteRects[spr_idx * 5] & 0xffff;
			int region_x = spriteRects[spr_idx * 5 + 1] & 0xffff;
			int region_y = spriteRects[spr_idx * 5 + 2] & 0xffff;
			int region_w = spriteRects[spr_idx * 5 + 3] & 0xffff;
			int region_h = spriteRects[spr_idx * 5 + 4] & 0xffff;
			// When drawingSelected is set, the image index is shifted by the current row.
			if (GameScreen.drawingSelected){
				image_idx += GameScreen.currentRow;
			}
			// While isLoaded is set, the loop leaves at the first part and nothing is drawn.
			if (GameScreen.isLoaded){
				break;
			}
			SpriteDrawer.drawFrame(g, x, y, dx, dy, region_x, region_y, region_w, region_h, flags, image_idx, flag);
		}
	}
	
}
