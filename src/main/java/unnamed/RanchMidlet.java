package unnamed;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

/**
 * The start: shows one full-screen GameCanvas, which ends the MIDlet from its menu.
 */
public class RanchMidlet extends MIDlet {
	private GameCanvas canvas;

	protected void startApp(){
		if(this.canvas == null){
			this.canvas = new GameCanvas(this);
		}
		Display.getDisplay(this).setCurrent(this.canvas);
	}

	protected void pauseApp(){
	}

	protected void destroyApp(boolean unconditional){
	}

	public void exit(){
		this.destroyApp(true);
		this.notifyDestroyed();
	}
}
