/*
 * Tests that drive the game with simulated key presses and check which story page is shown after
 * each step: intro, greetings, finish lines, retry lines and the menu. Each test holds the canvas
 * lock for its whole run, so code that also locks the canvas cannot change the page or stage
 * between a press and its assertion.
 */
package unnamed;

import static org.junit.Assert.*;

import javax.microedition.lcdui.Canvas;
import org.junit.Test;

public class StoryTest {
	/**
	 * Does nothing when times is zero or less; the tests pass a line count, relying on each press
	 * moving past one shown line.
	 */
	private static void fire(int times){
		for(int k = 0; k < times; ++k){
			Game.press(Canvas.FIRE);
		}
	}

	@Test
	public void newGameTellsTheIntroThenTheGreeting() throws Exception{
		GameCanvas canvas = Game.canvas();
		synchronized(canvas){
			RanchStage stage = canvas.getRanchStage();
			// Clearing the targets makes the menu's FIRE start at the intro rather than resume at
			// a reached level.
			stage.resetTargets();
			canvas.setPage(new MenuPage(canvas));
			Game.press(Canvas.FIRE);
			assertEquals(stage.getIntroLines()[0], Game.page().text());
			fire(stage.getIntroLines().length);
			assertEquals(stage.getSangsGreetingLines()[0], Game.page().text());
			fire(stage.getSangsGreetingLines().length);
			assertTrue(Game.page().text().startsWith(RanchStage.TASK_DESCRIPTIONS[0]));
		}
	}

	@Test
	public void anAreaEndsWithItsFinishLines() throws Exception{
		GameCanvas canvas = Game.canvas();
		synchronized(canvas){
			RanchStage stage = canvas.getRanchStage();
			Game.play(1, 7);
			String[] encourage = stage.getEncourageLines();
			String[] finish = stage.getFinishLines();
			Game.runs(4, 4, 4, 4);
			fire(encourage.length);
			assertEquals(finish[0], Game.page().text());
			fire(finish.length);
			assertEquals(stage.getMoxiGreetingLines()[0], Game.page().text());
			// Finishing the area raises the entry at index 1 to 1.
			assertEquals(1, stage.getTargets()[1]);
			// After the last area, the menu and a new game
			Game.play(6, 4);
			Game.checker();
			Game.lay(6, 56);
			Game.step();
			fire(stage.getEncourageLines().length + stage.getFinishLines().length);
			assertTrue(canvas.getPage() instanceof MenuPage);
			// After the last area the progress resets to one at the start and zeros elsewhere.
			assertArrayEquals(new int[]{1, 0, 0, 0, 0, 0}, stage.getTargets());
		}
	}

	@Test
	public void startResumesAtTheLevelReached() throws Exception{
		GameCanvas canvas = Game.canvas();
		synchronized(canvas){
			Game.play(1, 2);
			Game.runs(0, 1, 2, 4);
			assertEquals(3, canvas.getRanchStage().getTargets()[0]);
			canvas.setPage(new MenuPage(canvas));
			Game.press(Canvas.FIRE);
			// A stored target of 3 resumes at TASK_DESCRIPTIONS[2].
			assertTrue(Game.page().text().startsWith(RanchStage.TASK_DESCRIPTIONS[2]));
		}
	}

	@Test
	public void leavingNeedsAllowExit() throws Exception{
		GameCanvas canvas = Game.canvas();
		synchronized(canvas){
			Game.play(2, 1);
			canvas.keyPressed(GameCanvas.RIGHT_SOFTKEY);
			// Here the right softkey leaves a page with null text, while after play(1, 2) it shows
			// the retry lines.
			assertNull(Game.page().text());
			Game.play(1, 2);
			canvas.keyPressed(GameCanvas.RIGHT_SOFTKEY);
			assertEquals(canvas.getRanchStage().getRetryLines()[0], Game.page().text());
			fire(canvas.getRanchStage().getRetryLines().length);
			assertTrue(canvas.getPage() instanceof MenuPage);
		}
	}
}
