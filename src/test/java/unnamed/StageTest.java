/*
 * Plays levels of the running game by laying boards directly and stepping frames by hand. It then
 * checks the phase, rating, logged best and page text. Each test holds the canvas lock so the game
 * thread plays no frame between the set-up and the step.
 */
package unnamed;

import static org.junit.Assert.*;

import javax.microedition.lcdui.Canvas;
import org.junit.Test;

public class StageTest {
	@Test
	public void playsALevelByKeys() throws Exception{
		GameCanvas canvas = Game.canvas();
		synchronized(canvas){
			Game.play(1, 5);
			// In play the page shows no text.
			assertNull(Game.page().text());
			for(int round = 0; round < 2; ++round){
				Game.fill(6);
				// Kind 3 at 56 and 57 in the bottom row and at 50 above 58, the rest feed, which
				// never forms a run.
				Game.lay(3, 56, 57, 50);
				// A swap that makes no run is undone
				Game.swap(56, Canvas.UP);
				assertEquals(3, canvas.getHerd().getAnimals()[56].getType());
				// Bringing 50 down to 58 makes three in the bottom row; the move clears fell, so
				// the next round is no chain.
				Game.swap(50, Canvas.DOWN);
				assertEquals(3, canvas.getHerd().getAnimals()[58].getType());
				Game.step();
				assertEquals(3 * round + 3, canvas.getPlayState().getCounts()[3]);
			}
			// Six of kind 3, finished at once, complete 1-5 with rating 4, logged at level index 4
			// and answered with the encouraging lines.
			assertEquals(2, Game.phase());
			assertEquals(4, canvas.getRanchStage().getResult());
			assertEquals(4, canvas.getResultLog().getResult(1, 4));
			assertEquals(canvas.getRanchStage().getEncourageLines()[0], Game.page().text());
		}
	}

	@Test
	public void timeRunsOutExceptOnTheFirstLevel() throws Exception{
		GameCanvas canvas = Game.canvas();
		synchronized(canvas){
			Game.play(1, 2);
			// Started 121 s ago: the step ends 1-2 with phase 3 and rating 0.
			Game.startedAgo(121);
			Game.step();
			assertEquals(3, Game.phase());
			assertEquals(0, canvas.getRanchStage().getResult());
			assertEquals("时间到", Game.page().text());
			Game.press(Canvas.FIRE);
			assertTrue(Game.page().text().startsWith(RanchStage.TASK_DESCRIPTIONS[1]));
			Game.press(Canvas.FIRE);
			// FIRE on 时间到 shows the task, and FIRE again restarts the level with a new start time.
			assertEquals(0, Game.phase());
			assertFalse(canvas.getHerd().isTimeout(100));

			Game.play(1, 1);
			// Even 1000 s leave 1-1 playing.
			Game.startedAgo(1000);
			Game.step();
			assertEquals(0, Game.phase());
		}
	}

	@Test
	public void ratingFollowsTheTimeTaken() throws Exception{
		GameCanvas canvas = Game.canvas();
		synchronized(canvas){
			Game.play(1, 2);
			Game.startedAgo(70);
			// Four runs of three, twelve animals. Done at 70 s this rates 3; at 110 s it rates 2
			// with the fail lines, and the log keeps the better 3.
			Game.runs(0, 1, 2, 4);
			assertEquals(3, canvas.getRanchStage().getResult());
			assertEquals(canvas.getRanchStage().getPraiseLines()[0], Game.page().text());
			Game.play(1, 2);
			Game.startedAgo(110);
			Game.runs(0, 1, 2, 4);
			assertEquals(2, canvas.getRanchStage().getResult());
			assertEquals(canvas.getRanchStage().getFailLines()[0], Game.page().text());
			assertEquals(3, canvas.getResultLog().getResult(1, 1));
		}
	}

	@Test
	public void countsReachTheirThresholds() throws Exception{
		GameCanvas canvas = Game.canvas();
		synchronized(canvas){
			// Stage 2: the task's 12 animals, not 13
			Game.play(1, 2);
			// Nine animals leave stage 2 playing; a fourth run reaches 12.
			Game.runs(0, 1, 2);
			assertEquals(0, Game.phase());
			Game.runs(5);
			assertEquals(2, Game.phase());
			// Stage 10: one run of four or more
			Game.play(3, 1);
			// One run of three is not enough; four in row 0 complete the level.
			Game.runs(0);
			assertEquals(0, Game.phase());
			Game.fill(6);
			Game.lay(0, Game.row(0, 4));
			Game.step();
			assertEquals(2, Game.phase());
		}
	}

	@Test
	public void aChainStartsStageSixteenOver() throws Exception{
		GameCanvas canvas = Game.canvas();
		synchronized(canvas){
			Game.play(4, 4);
			Game.runs(0);
			assertEquals(3, canvas.getPlayState().getClearedCount());
			// No move since the last round: a chain, and the 12 start over
			Game.runs(0, 1, 2);
			assertEquals(0, canvas.getPlayState().getClearedCount());
			assertEquals(0, Game.phase());
			Game.fill(6);
			Game.lay(0, Game.row(0, 3));
			Game.lay(1, Game.row(1, 3));
			Game.lay(2, Game.row(2, 3));
			// The swap clears fell, so the three row runs and the new bottom run, 12 together,
			// count in one round.
			Game.lay(4, 56, 57, 50);
			Game.swap(50, Canvas.DOWN);
			Game.step();
			assertEquals(2, Game.phase());
		}
	}

	@Test
	public void stagesNineteenToTwentyOneNeedTheExactGap() throws Exception{
		GameCanvas canvas = Game.canvas();
		synchronized(canvas){
			Game.play(5, 1);
			Game.fill(6);
			// A run of five and a run of three of kind 3 leave 19 playing; a run of kind 2 then
			// completes it.
			Game.lay(3, Game.row(0, 5));
			Game.lay(3, Game.row(1, 3));
			Game.step();
			assertEquals(0, Game.phase());
			Game.runs(2);
			assertEquals(2, Game.phase());
		}
	}

	@Test
	public void aKindHitTwiceStartsThatKindOrAllOver() throws Exception{
		GameCanvas canvas = Game.canvas();
		synchronized(canvas){
			for(int level = 1; level <= 2; ++level){
				Game.play(2, level);
				Game.runs(0, 1, 2, 3, 4);
				// Rounds with no move between them are chains here too.
				Game.runs(0);
				Game.runs(5);
				assertEquals(0, Game.phase());
				Game.runs(0);
				// Stage 8 lost only the second frog; stage 9 lost every kind
				assertEquals(level == 1 ? 2 : 0, Game.phase());
			}
		}
	}

	@Test
	public void stageFifteenCountsPigChains() throws Exception{
		GameCanvas canvas = Game.canvas();
		synchronized(canvas){
			Game.play(4, 3);
			Game.runs(5);
			// A frog round after the pig round leaves the counter at 0; five more pig rounds
			// complete the level.
			Game.runs(0);
			assertEquals(0, canvas.getRanchStage().getCounter());
			for(int k = 1; k <= 5; ++k){
				assertEquals(0, Game.phase());
				Game.runs(5);
			}
			assertEquals(2, Game.phase());
		}
	}

	@Test
	public void aRowStartsStagesTwentyTwoToTwentyFourOver() throws Exception{
		GameCanvas canvas = Game.canvas();
		synchronized(canvas){
			Game.play(6, 1);
			Game.fill(6);
			// Three-high columns of kinds 0 and 1 in columns 0 and 1, then a row run of kind 2. A
			// column of kind 0 alone does not complete the level, but both columns together do.
			Game.lay(0, 0, 8, 16);
			Game.lay(1, 1, 9, 17);
			Game.step();
			Game.runs(2);
			Game.fill(6);
			Game.lay(0, 0, 8, 16);
			Game.step();
			assertEquals(0, Game.phase());
			Game.fill(6);
			Game.lay(0, 0, 8, 16);
			Game.lay(1, 1, 9, 17);
			Game.step();
			assertEquals(2, Game.phase());
		}
	}

	@Test
	public void stageTwentyFiveEndsWhenTheFeedIsInTheBottomRow() throws Exception{
		GameCanvas canvas = Game.canvas();
		synchronized(canvas){
			Game.play(6, 4);
			Game.checker();
			// Feed at 48 in row 6 over a checker board with no runs stays put. Three of kind 3
			// across 56 to 58 clear, and the feed falls to 56 in the bottom row.
			Game.lay(6, 48);
			Game.step();
			assertEquals(0, Game.phase());
			Game.lay(3, 56, 57, 58);
			Game.step();
			assertEquals(2, Game.phase());
		}
	}
}
