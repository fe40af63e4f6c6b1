/*
 * Decodes a complete GIF stream into fully composited frame bitmaps, each stored with its delay.
 * read() resets state and parses the header, logical screen and optional global palette, then
 * readContents walks the blocks. Graphic control extensions set disposal, transparency and delay
 * for the next image, and other extensions are skipped or read for the loop count. Each image
 * descriptor goes through readImage, decodeImageData (LZW to palette indices) and renderFrame
 * (drawing over the previous frame). Errors stay in status and stop the block loop; results are
 * read afterwards through getFrameCount, getFrame and getDelay.
 */
package com.zalvelin.uu2me.activity.chat.gif;

import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;

import java.io.InputStream;
import java.util.Vector;

/**
 * Class GifDecoder - Decodes a GIF file into one or more frames.
 *
 *   public int read(InputStream is){}在InputStream对象方法中读取 GIF 图像数据。
 *   protected void readHeader(){}读取GIF文件头信息
 *   protected void readContents() //读取GIF文件内容
 *   protected void readImage(){}这是一个读单帧图像和其局部颜色表的方法。
 *   protected void decodeImageData(){}解码LZW图像数据时输入装入像素表
 *   public Bitmap getFrame(int n)返回一个帧从阅读的GIF中的位图对象。
 *   public int getFrameCount(){}返回帧序列的数量
 *   public int getDelay(int n) 返回在毫秒内,与所需的延迟的numbers,只读输入时间才重要。
 *
 */
public class GifDecoder {
	
	/**
	 * File read status: No errors.
	 */
	public static final int STATUS_OK = 0;
	
	/**
	 * File read status: Error decoding file (may be partially decoded)
	 */
	public static final int STATUS_FORMAT_ERROR = 1;
	
	/**
	 * File read status: Unable to open source.
	 */
	public static final int STATUS_OPEN_ERROR = 2;
	
	/**
	 * Set by read() and consumed by every readX helper, so those helpers only work during a read()
	 * call.
	 */
	protected InputStream input;
	protected int status;
	
	/**
	 * 图像领域尺寸(全局, 逻辑频谱)
	 */
	protected int width; 
	protected int height; 
	
	/**
	 * 是否使用全局颜色表
	 */
	protected boolean hasGlobalColorTable;
	
	/**
	 * 全局颜色表大小
	 */
	protected int globalColorTableSize;
	
	/**
	 * 背景颜色指数
	 */
	protected int bgIndex;

	/**
	 * Aspect ratio = (pixel_aspect + 15) / 64 (GIF89a)
	 */ 
	protected int pixelAspect;
	
	/**
	 * 全局颜色表。从文件中读取
	 */
	protected int[] globalColorTable;
	
	/**
	 * 局部颜色表。从文件中读取
	 */
	protected int[] localColorTable;
	
	/**
	 * 背景颜色
	 */
	protected int bgColor; 
	
	/**
	 * 先前背景颜色
	 */
	protected int lastBgColor; 
	
	/**
	 * 当前帧的位图
	 */
	protected Bitmap currentBitmap; 
	
	/**
	 * Composited bitmap of the last decoded frame; renderFrame copies it as the starting picture
	 * when lastDisposal is above 0.
	 */
	protected Bitmap previousFrame;

	/**
	 * 正在使用的颜色索引表
	 */
	protected int[] activeColorTable; 

	/**
	 * 当前帧是否有局部颜色表
	 */
	protected boolean hasLocalColorTable;
	protected boolean interlace;
	protected int localColorTableSize;

	/**
	 *帧设置
	 */
	protected int frameX;
	protected int frameY;
	protected int frameW;
	protected int frameH;
	/**
	 * Rectangle of the previous frame, kept by resetFrame so that renderFrame can clear it for
	 * disposal 2.
	 */
	protected int lastFrameX;
	protected int lastFrameY;
	protected int lastFrameW;
	protected int lastFrameH;
	protected int loopCount = 1;
	/**
	 *保留帧的大小，现在没发现什么作用
	 */
	protected int reserved = 0;

	/**
	 * 当前帧的像素索引和当前数据块
	 */
	protected byte[] indexPixels;
	protected byte[] block = new byte[256];
	/**
	 * Size byte of the last sub-block read; 0 is the block terminator, which ends the skip and
	 * loop-extension loops.
	 */
	protected int blockSize = 0; 
	
	/**
	 * 图形控制扩展的数据
	 */
	protected int disposalMethod = 0;
	protected int lastDisposal = 0;
	protected boolean hasTransparency = false;
	protected int delay = 0;
	protected int transparentIndex;
	protected int frameCount;
	
	/**
	 * LZW解码的当前帧的带缓冲区的数据
	 */
	protected byte[] pixelStack;
	/**
	 * LZW table: code c stands for the string of prefix[c] followed by the byte suffix[c].
	 */
	protected short[] prefix;
	protected byte[] suffix;
	
	/**
	 * 保存数据的帧
	 */ 
	protected Vector <Frame> frames;


	/**
	 * 内部帧类
	 */
	class Frame {
		public Bitmap bitmap;
		public int delay;
		public Frame(Bitmap bitmap, int delay) {
			this.bitmap = bitmap;
			this.delay = delay;
		}
	}
	
	
	/**
	 * Gets display duration for specified frame.
	 * 返回特定帧的延迟在毫秒内。
	 * int n 表示帧序号位
	 */
	public int getDelay(int n) {
		// Reuses the delay field that readGraphicControl fills, so it is meant for after read()
		// returns; an out-of-range n gives -1.
		delay = -1;
		if ((n >= 0) && (n < frameCount)) {
			delay = frames.elementAt(n).delay;
		}   
		return delay;
	}
	
	/**
	 * Gets the number of frames read from file.
	 * 返回从文件读取的帧的数量
	 */
	public int getFrameCount() {
		return frameCount;
	}
	
	/**
	 *完成每帧绘制，配置其状态准备下一个帧。
	 * 
	 * 返回的位图帧是完整的合成输出
	 */
	protected void renderFrame() {
		// Full logical-screen ARGB buffer; it stays all zero, that is transparent, when there is
		// nothing to draw under this frame.
		int[] dest =  new int[width * height];
		// Disposal codes of the previous frame: 1 keeps it as the base, 2 clears its rectangle to
		// background, and 3 restores the frame before it.
		if (lastDisposal > 0) {
			if (lastDisposal == 3) {
				// frameCount already includes the current frame, so n is the previous frame's
				// index; for the fourth frame, n is 2 and getFrame(1) is used.
				int n = frameCount - 2;
				if (n > 0) {
					previousFrame = getFrame(n - 1);
				} else {
					previousFrame = null;
				}
			}	
			if (previousFrame != null) {
				previousFrame.getPixels(dest, 0, width, 0, 0, width, height);
				if (lastDisposal == 2) {
					
					/**
					 * 配置背景到前一帧
					 */
					int c = 0;
					// The cleared area becomes transparent when this frame has transparency, and
					// takes the old background color otherwise.
					if (!hasTransparency) {
						c = lastBgColor;
					}
					for (int i = 0; i < lastFrameH; i++) {
						int y = lastFrameY + i;
						if (y >= height) {
							break;
						}
						int n1 = y * width + lastFrameX;
						int n2 = n1 + lastFrameW;
						// Clips the cleared run at the right edge: with width 100, lastFrameX 90
						// and lastFrameW 20, it stops at the row's end.
						if (lastFrameX + lastFrameW > width) {
							n2 = y * width + width;
						}
						for (int k = n1; k < n2; k++) {
							dest[k] = c;
						}
					}
				}
			}
		}
		
		
		int pass = 1;
		int inc = 8;
		int iline = 0;
		for (int i = 0; i < frameH; i++) {
			int line = i;
			if (interlace) {
				if (iline >= frameH) {
					pass++;
					switch(pass) {
					case 2:
						iline = 4;
						break;
					case 3:
						iline = 2;
						inc = 4;
						break;
					case 4:
						iline = 1;
						inc = 2;
					default:
						break;
					}
				}
				line = iline;
				iline += inc;
			}
			
			line += frameY;
			int dx = 0;
			if (line < height) {
				// 从此行开始 
				int k = line * width;
				// 起始槽 
				dx = k + frameX;
				// 最后一个槽线
				int dlim = frameW + dx;
				if ((k + width) < dlim) {
					// 最后一行结束
					dlim = k + width;
				}
				// indexPixels is frame-local with frameW entries per row, so source row i starts
				// at i * frameW.
				int sx = i * frameW; 
				while (dx < dlim) {
					// 绘制复制像素从全局或局部
					int index = ((int) indexPixels[sx++]) & 0xff;
					int c = activeColorTable[index];
					// A 0 color, which readImage puts at the transparent index, leaves the base
					// picture showing; loaded palette entries always have alpha 0xff.
					if (c != 0) {
						dest[dx] = c;
					}
					dx++;
				}
			}
		}     

		currentBitmap = Bitmap.createBitmap(dest, width, height, Config.ARGB_4444);     
	}
	
	/**
	 * Gets the image contents of frame n.
	 * n 为帧序号
	 * i return 如果n没有位置，返回一个无效的Bitmap对象
	 */
	public Bitmap getFrame(int n) {
		Bitmap im = null;
		if ((n >= 0) && (n < frameCount)) {
			im = frames.elementAt(n).bitmap;
		}
		return im;
	}
	
	/**
	 * Reads GIF image from stream
	 *
	 * @param is InputStream containing GIF file.
	 * @return read status code (0 = no errors)
	 */
	public int read(InputStream is) {
		resetDecoder();
		
		if (is != null) {
			
			input = is;
			
			//读取头文件信息
			readHeader();
			
			//检查是否存在错误
			if (!isError()) {
				//读取文件内容头文件之后
				readContents();
				if (frameCount < 0) {
					status = STATUS_FORMAT_ERROR;
				}
			}
		} else {
			status = STATUS_OPEN_ERROR;
		}
		
		// The given stream is closed before returning in every case, so the caller cannot read
		// from it afterwards.
		try {
			is.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return status;
	}

	/**
	 * 解码LZW图像数据，写入像素索引表
	 */
	protected void decodeImageData() {
		 
		final int npix = frameW * frameH; 
		if ((indexPixels == null) || (indexPixels.length < npix)) {
			indexPixels = new byte[npix]; 
		}
		if (prefix == null) {
			prefix = new short[MAX_STACK_SIZE]; 
		}
		if (suffix == null) {
			suffix = new byte[MAX_STACK_SIZE]; 
		}
		if (pixelStack == null) {
			pixelStack = new byte[MAX_STACK_SIZE + 1];
		}

		int datum; 
		int code; 
		int pi, top;
		
		//  解码变量 最初压缩数据中的位数
		int data_size = readByte ();
		// data_size is the minimum code size; -1 at end of stream is rejected, as is a size whose
		// clear code plus 2 exceeds the table (12 gives 4098 > 4096).
		if (data_size < 0 || (1 << data_size) + 2 > MAX_STACK_SIZE) {
			status = STATUS_FORMAT_ERROR;
			return;
		}
		
		//  数据表中有多少项
		int clear = 1 << data_size;
		
		// 信息结束编码
		int end_of_information = clear + 1;
		// For data_size 8, clear is 256, end is 257, the first free slot is 258, and codes start 9
		// bits wide with mask 511.
		int available = clear + 2;
		int old_code = -1;
		int code_size = data_size + 1;
		
		// 编码掩码
		int code_mask = (1 << code_size) - 1;
		// 初始化编码表
		for (datum = 0; datum < clear; datum++) {
			prefix[datum] = 0;
			suffix[datum] = (byte) datum;
		}
		// 解码堆栈 
		top = 0;
		pi = 0;
		datum = 0;
		code = 0;
		int bits = 0;
		int count = 0;
		int i = 0;
		int in_code;
		int bi = 0;
		int first = 0; 
		boolean nullCode = true;
		// Each pass emits one pixel from pixelStack; when the stack is empty, it first gathers
		// bits and decodes a code to refill it.
		while (i < npix) {
			if (top == 0) {
				if (bits < code_size) {
					// 循环后可读取多个字节
					if (count == 0) {
						// 读取一个数据块，如果有 
						count = readBlock();
						if (count <= 0) { 
							// 无更多的字节允许装载
							break;
						}
						bi = 0;
					}
					// Bytes are packed least significant bit first, so each new byte goes above
					// the bits already held in datum.
					datum += (((int) block[bi]) & 0xff) << bits;
					bits += 8;
					bi++;
					count--;
					continue;
				}
				// 把一个值去掉
				code = datum & code_mask;
				datum >>= code_size;
				bits -= code_size;
				// 非法编码或信息结束
				if (code > available || code == end_of_information) {
					break;
				}
				if (code == clear) {
					// 重置为未压缩状态
					code_size = data_size + 1;
					code_mask = (1 << code_size) - 1;
					available = clear + 2;
					old_code = -1;
					nullCode = true;
					continue;
				}
				// The first code after a clear is a literal: it is output as is, and no table
				// entry is added.
				if (nullCode) {
					pixelStack[top++] = suffix[code];
					old_code = code;
					first = code;
					nullCode = false;
					continue;
				}

				in_code = code;
				// A code one past the table end stands for old_code's string plus that string's
				// first byte, so first is pushed and the walk continues from old_code.
				if (code == available) {
					pixelStack[top++] = (byte) first;
					code = old_code;
				}
				// 找到代码
				while (code > clear && top < MAX_STACK_SIZE) { 
					// Suffixes are pushed from the last byte back to the root, so popping the
					// stack yields them in order.
					pixelStack[top++] = suffix[code];
					code = prefix[code];
				}
				first = ((int) suffix[code]) & 0xff;
				// 编码表已满时不再添加新码，只输出这个码，直到清除码
				if (available >= MAX_STACK_SIZE) {
					pixelStack[top++] = (byte) first;
					continue;
				}
				// 加入新码
				pixelStack[top++] = (byte) first;
				// 添加一个新的字符串表
				prefix[available] = (short) old_code;
				suffix[available] = (byte) first;
				available++;
				// Width grows when available reaches a power of two: at 512 with mask 511, the
				// size becomes 10 and the mask 1023.
				if (((available & code_mask) == 0) && 
						(available < MAX_STACK_SIZE)) {
					code_size++;
					code_mask += available;
				}
				old_code = in_code;
			}
			// 弹出堆栈
			top--;
			indexPixels[pi++] = pixelStack[top];
			i++;
		}

		// 清除缺少的行
		for (i = pi; i < npix; i++) {
			indexPixels[i] = 0;
		}
	}
	
	/**
	 * 返回一个真正的错误时，文件读取错误
	 * 
	 */
	protected boolean isError() {
		return status != STATUS_OK;
	}
	
	/**
	 * GIF解码器状态重置帧
	 */
	public void resetDecoder() {
		status = STATUS_OK;
		frameCount = 0;
		frames = new Vector <Frame>();
		globalColorTable = null;
		localColorTable = null;
	}
	
	/**
	 * 读取一个字节来自输入流的读
	 */
	protected int readByte() {
		// InputStream.read returns -1 at end of stream, which passes through; an exception instead
		// sets a format error and returns 0.
		int curByte = 0;
		try {
			curByte = input.read();
		} catch (Exception e) {
			status = STATUS_FORMAT_ERROR;
		}
		return curByte;
	}
	
	/**
	 * Reads next variable length block from input.
	 * 返回实际读取的数据块字节数
	 */
	protected int readBlock() {
		// A size byte of 0 or -1 reads nothing and returns 0; fewer bytes than announced flags a
		// format error.
		blockSize = readByte();
		int n = 0;
		if (blockSize > 0) {
			try {
				int count = 0; 
				while (n < blockSize) {
					count = input.read(block, n, blockSize - n); 
					if (count == -1) {
						break;   
					}
					n += count;
				}
			} catch (Exception e) { 
				e.printStackTrace(); 
			}   

			if (n < blockSize) {
				status = STATUS_FORMAT_ERROR; 
			}
		}
		return n;
	}
	
	/**
	 * 读一组某种颜色比如调色板
	 */
	protected int[] readColorTable(int ncolors) {
		// Each entry is 3 bytes R, G, B made opaque, so FF 80 00 becomes 0xFFFF8000; there are
		// always 256 slots, so any index byte is in range.
		int nbytes = 3 * ncolors;
		int[] tab = null;
		byte[] c = new byte[nbytes];
		int n = 0;
		try {
			int count = 0;
			while (n < nbytes) {
				count = input.read(c, n, nbytes - n);
				if (count == -1) {
					break;
				}
				n += count;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (n < nbytes) {
			status = STATUS_FORMAT_ERROR; 
		} else {
			tab = new int[256];
			// max size to avoid bounds checks
			int i = 0;
			int j = 0; 
			while (i < ncolors) {
				int r = ((int) c[j++]) & 0xff; 
				int g = ((int) c[j++]) & 0xff; 
				int b = ((int) c[j++]) & 0xff;
				tab[i++] = 0xff000000 | (r << 16) | (g << 8) | b;
			} 
		}
		return tab;
	}

	/**
	 * 试解压 GIF, 停止until 填充文件结束 
	 */
	protected void readContents() {
		//  读取GIF文件内容块
		boolean done = false;
		// Dispatches on the block introducer until the trailer or the first error; any unknown
		// introducer is a format error.
		while (!(done || isError())) { 
			int code = readByte();
			switch (code) {  
			case 0x3b: 
				// Gif结束
				done = true; 
				break;
			case 0x21: 
				// 扩展块
				code = readByte();  
				switch (code) {
				case 0xf9: 
					// 图形控制扩展 
					readGraphicControl(); 
					break;   
				case 0xff: 
					// 应用程序扩展 
					readBlock(); 
					String app = "";   
					for (int i = 0; i < 11; i++) { 
						app += (char) block[i]; 
					}  
					if (app.equals("NETSCAPE2.0")) { 
						readLoopExtension(); 
					} else {
						// 跳过其他应用程序扩展
						skip();
					}
					break;
				default: 
					// 跳过其他扩展
					skip();
				}
				break;
			case 0x2c: 
				// 图像开始
				readImage();
				break;  
			case 0x00:
				// 有时候,把坏字节无理由 
				break;
			default: 
				status = STATUS_FORMAT_ERROR; 
			}
		}
	}
	
	/**
	 * 读取图形控制扩展块
	 */
	protected void readGraphicControl() {
		// 块大小 
		readByte(); 
		// Bits 2-4 hold the disposal and bit 0 the transparency flag; packed 0x09 gives disposal 2
		// with transparency.
		int packed = readByte();
		// 图片处置
		disposalMethod = (packed & 0x1c) >> 2;
		
		// 元素/不确定
		if (disposalMethod == 0) {
			disposalMethod = 1; 
		}
		// 是否使用透明色
		hasTransparency = (packed & 1) != 0;
		// 延迟在毫秒 
		delay = readShort() * 10;
		// 透明颜色索引 
		transparentIndex = readByte();
		//块的终结者
 		readByte(); 
	}
	
	/**
	 *读取GIF文件头信息  
	 */
	protected void readHeader() {
		String id = ""; 
		for (int i = 0; i < 6; i++) {
			id += (char) readByte(); 
		}
		if (!id.startsWith("GIF")) {
			status = STATUS_FORMAT_ERROR;
			return; 
		}	
		readLogicalScreen();
		// Rejects an empty screen or one whose pixel count overflows int, since renderFrame
		// allocates width * height ints per frame.
		if (width <= 0 || height <= 0 || (long) width * height > Integer.MAX_VALUE) {
			status = STATUS_FORMAT_ERROR;
			return;
		}
		if (hasGlobalColorTable && !isError()) {
			// 读取GCT 
			globalColorTable = readColorTable(globalColorTableSize);
			if (globalColorTable != null && bgIndex >= 0 && bgIndex < globalColorTable.length) {
				bgColor = globalColorTable[bgIndex];
			}
		} 
	}
	
	/**
	 *读取当前的帧的图像，开始从图像分隔符。
	 *
	 */
	protected void readImage() {
		// readShort yields -1 when reading runs past the end of the stream, which the negative
		// checks catch.
		frameX = readShort();
		frameY = readShort();
		frameW = readShort();
		frameH = readShort();
		if (frameX < 0 || frameY < 0 || frameW < 0 || frameH < 0
				|| (long) frameW * frameH > Integer.MAX_VALUE) {
			status = STATUS_FORMAT_ERROR;
			return;
		}
		int packed = readByte();
		hasLocalColorTable = (packed & 0x80) != 0;
		interlace = (packed & 0x40) != 0;
		
		// 计算颜色表尺寸的值log2 - 1
		localColorTableSize = 2 << (packed & 7);
		if (hasLocalColorTable) { 
			//读取局部颜色表
			localColorTable = readColorTable(localColorTableSize);
			activeColorTable = localColorTable;
		} else {
			activeColorTable = globalColorTable; 
			if (bgIndex == transparentIndex) {
				bgColor = 0;
			}
		}
		int save = 0; 
		if (activeColorTable == null) { 
			status = STATUS_FORMAT_ERROR;
		}
		if (isError()) {
			return; 
		}
		// The transparent entry is zeroed so renderFrame skips it, and it is restored after
		// drawing because the global table is shared by later frames.
		boolean replaceTransparent = hasTransparency && transparentIndex >= 0
				&& transparentIndex < activeColorTable.length;
		if (replaceTransparent) {
			save = activeColorTable[transparentIndex]; 
			activeColorTable[transparentIndex] = 0; 
		}
		
		decodeImageData(); 
		skip(); 
		if (isError()) {
			return; 
		}
		
		frameCount++; 
		// 创建新的位图
		currentBitmap = Bitmap.createBitmap(width, height,
				Config.ARGB_4444); 
		renderFrame(); 
		frames.addElement(new Frame(currentBitmap, delay));

		if (replaceTransparent) {
			activeColorTable[transparentIndex] = save;
		}
		
		// Called after the frame is stored, so its geometry, disposal and bitmap become the
		// previous-frame values for the next image.
		resetFrame();
	}
	
	/**
	 *读入逻辑屏幕的尺寸和标志。
	 */
	protected void readLogicalScreen() {
		width = readShort();
		height = readShort(); 
		// 包信息
		int packed = readByte(); 
		// Global Color Table 标志
		hasGlobalColorTable = (packed & 0x80) != 0; 
		// 计算大小log2 - 1
		globalColorTableSize = 2 << (packed & 7); 
		bgIndex = readByte(); 
		pixelAspect = readByte();
	}
	
	/**
	 * 读取NETSCAPE2.0循环扩展
	 */
	protected void readLoopExtension() {
		do {
			readBlock();  
			if (block[0] == 1) { 
				// 循环编码0为无限 
				loopCount = ((int) block[1]) & 0xff | 
						(((int) block[2]) & 0xff) << 8;
			}
			// 如果不是空白,则有更多的包 
		} while ((blockSize > 0) && !isError());
	}
	
	/**
	 *读16位值，LSB第一个。
	 */
	protected int readShort() { 
		// 读取返回一个无符号的16位值的结果
		return readByte() | (readByte() << 8);
	}

	/**
	 * frame重置为默认值
	 */
	protected void resetFrame() {
		// Clearing the per-frame graphic control values means an image without its own extension
		// gets defaults.
		lastDisposal = disposalMethod; 
		lastFrameX = frameX; 
		lastFrameY = frameY;
		lastFrameW = frameW; 
		lastFrameH = frameH;

		previousFrame = currentBitmap; 
		lastBgColor = bgColor;
		disposalMethod = 0;
		hasTransparency = false; 
		delay = 0; 
		localColorTable = null;
	}

	/**
	 * 跳过位于块终止符的数据块。 
	 */
	protected void skip() {
		do {
			readBlock();  
		} while ((blockSize > 0) && !isError());
	}

	// LZW编码表的最大容量
	public static final int MAX_STACK_SIZE = 4096;
}
