package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * The one screen of the game. Its thread updates the current page and repaints every frame; the
 * right softkey goes to the page's onLeave, the other keys to the page as game actions.
 */
public class GameCanvas extends Canvas implements Runnable {
	public static final int RIGHT_SOFTKEY = -7;
	// The colour of the text between >>1 and >>0
	public static final int HIGHLIGHT_COLOR = 0xFF0000;
	// The animal pictures that <<0 to <<6 stand for in drawWrappedString
	private static Image animalImage;
	public boolean allowExit = true;
	private RanchMidlet midlet;
	private Assets assets;
	private Herd herd;
	private PlayState playState;
	private ResultLog resultLog;
	private RanchStage ranchStage;
	private BasePage page;

	public GameCanvas(RanchMidlet midlet){
		this.midlet = midlet;
		this.setFullScreenMode(true);
		this.assets = new Assets();
		animalImage = this.assets.animalImage;
		this.herd = new Herd(this);
		this.playState = new PlayState();
		this.resultLog = new ResultLog();
		this.ranchStage = new RanchStage(this);
		this.page = new MenuPage(this);
		new Thread(this).start();
	}

	public void run(){
		while(true){
			synchronized(this){
				this.page.update();
			}
			this.repaint();
			try{
				Thread.sleep(80);
			}catch(InterruptedException e){
				return;
			}
		}
	}

	protected synchronized void paint(Graphics g){
		this.page.paint(g);
	}

	protected synchronized void keyPressed(int keyCode){
		if(keyCode == RIGHT_SOFTKEY){
			this.page.onLeave();
		}else{
			this.page.keyPressed(this.getGameAction(keyCode));
		}
	}

	public void drawOutlinedString(Graphics g, String s, int x, int y, int outlineColor, int color){
		g.setColor(outlineColor);
		for(int dx = -1; dx <= 1; ++dx){
			for(int dy = -1; dy <= 1; ++dy){
				g.drawString(s, x + dx, y + dy, Graphics.TOP | Graphics.LEFT);
			}
		}
		g.setColor(color);
		g.drawString(s, x, y, Graphics.TOP | Graphics.LEFT);
	}

	/**
	 * Draws s in lines no wider than width, line i at y + i * lineHeight, breaking between any two
	 * characters. Markup: >>1 starts highlighted text and >>0 ends it; <<a to <<j and <<A to <<J
	 * are the digits 0-9; <<z starts a new line; <<0 to <<6 is that kind's picture.
	 */
	public static void drawWrappedString(Graphics g, String s, int width, int x, int y, int lineHeight){
		int color = g.getColor();
		Font font = g.getFont();
		int cx = x;
		int line = 0;
		int k = 0;
		while(k < s.length()){
			char c = s.charAt(k++);
			int picture = -1;
			if(k + 1 < s.length() && c == '>' && s.charAt(k) == '>'){
				g.setColor(s.charAt(k + 1) == '1' ? HIGHLIGHT_COLOR : color);
				k += 2;
				continue;
			}
			if(k + 1 < s.length() && c == '<' && s.charAt(k) == '<'){
				char mark = s.charAt(k + 1);
				k += 2;
				if(mark == 'z'){
					cx = x;
					++line;
					continue;
				}
				if(mark >= '0' && mark <= '6'){
					picture = mark - '0';
				}else{
					c = (char)('0' + Character.toLowerCase(mark) - 'a');
				}
			}
			int w = picture >= 0 ? 20 : font.charWidth(c);
			if(cx + w > x + width && cx > x){
				cx = x;
				++line;
			}
			if(picture >= 0){
				g.drawRegion(animalImage, 0, picture * 20, 20, 20, Sprite.TRANS_NONE, cx, y + line * lineHeight, Graphics.TOP | Graphics.LEFT);
			}else{
				g.drawChar(c, cx, y + line * lineHeight, Graphics.TOP | Graphics.LEFT);
			}
			cx += w;
		}
		g.setColor(color);
	}

	public void setPage(BasePage page){
		this.page = page;
	}

	public BasePage getPage(){
		return this.page;
	}

	public void exit(){
		this.midlet.exit();
	}

	public Assets getAssets(){
		return this.assets;
	}

	public Herd getHerd(){
		return this.herd;
	}

	public PlayState getPlayState(){
		return this.playState;
	}

	public ResultLog getResultLog(){
		return this.resultLog;
	}

	public RanchStage getRanchStage(){
		return this.ranchStage;
	}
}
