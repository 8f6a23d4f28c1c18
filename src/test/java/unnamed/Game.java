package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * The MIDlet, started once per JVM in MicroEmulator without a window, and what a test does to it.
 * A test holds the canvas's lock, so the game's own thread plays no frame in between.
 */
class Game {
	private static GameCanvas canvas;
	// The page the canvas showed when the MIDlet had started
	static BasePage firstPage;

	static synchronized GameCanvas canvas() throws InterruptedException{
		if(canvas == null){
			Headless.main(new String[]{"--rms", "memory", "--appclassloader", "system", "--resizableDevice", "240", "320", "unnamed.RanchMidlet"});
			// The display takes the canvas on the emulator's event thread
			for(int k = 0; k < 100 && canvas == null; ++k){
				canvas = (GameCanvas)Display.getDisplay(MIDletBridge.getCurrentMIDlet()).getCurrent();
				Thread.sleep(50);
			}
			firstPage = canvas.getPage();
		}
		return canvas;
	}

	// A game action, as its key on the device
	static void press(int action){
		canvas.keyPressed(canvas.getKeyCode(action));
	}

	static StagePage page(){
		return (StagePage)canvas.getPage();
	}

	static int phase(){
		return canvas.getPlayState().getPhase();
	}

	// 开始游戏 with area-level as the progress, then FIRE through the lines and the task
	static void play(int area, int level){
		RanchStage stage = canvas.getRanchStage();
		stage.resetTargets();
		stage.updateTarget(area, level);
		stage.reset();
		canvas.setPage(new MenuPage(canvas));
		press(Canvas.FIRE);
		while(stage.getStageId() == -1){
			press(Canvas.FIRE);
		}
	}

	static void fill(int kind){
		for(int k = 0; k < 64; ++k){
			canvas.getHerd().getAnimals()[k].setType(kind);
		}
	}

	// Frogs and dogs in turn: a board with no run
	static void checker(){
		for(int k = 0; k < 64; ++k){
			lay((k + k / 8) % 2, k);
		}
	}

	static void lay(int kind, int... cells){
		for(int k = 0; k < cells.length; ++k){
			canvas.getHerd().getAnimals()[cells[k]].setType(kind);
		}
	}

	// The first length cells of a row
	static int[] row(int row, int length){
		int[] cells = new int[length];
		for(int k = 0; k < length; ++k){
			cells[k] = row * 8 + k;
		}
		return cells;
	}

	// A board of feed with a run of three of kinds[i] in row i, and one frame played
	static void runs(int... kinds){
		fill(6);
		for(int k = 0; k < kinds.length; ++k){
			lay(kinds[k], row(k, 3));
		}
		step();
	}

	// The cursor from the top left corner to the cell, FIRE, and the arrow
	static void swap(int cell, int action){
		for(int k = 0; k < 8; ++k){
			press(Canvas.UP);
			press(Canvas.LEFT);
		}
		for(int k = 0; k < cell / 8; ++k){
			press(Canvas.DOWN);
		}
		for(int k = 0; k < cell % 8; ++k){
			press(Canvas.RIGHT);
		}
		press(Canvas.FIRE);
		press(action);
	}

	static void step(){
		canvas.getPage().update();
	}

	// Moves the level's start that many seconds back
	static void startedAgo(int seconds) throws Exception{
		java.lang.reflect.Field start = Herd.class.getDeclaredField("startTime");
		start.setAccessible(true);
		start.setLong(canvas.getHerd(), System.currentTimeMillis() - seconds * 1000L);
	}
}
