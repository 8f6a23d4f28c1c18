package unnamed;

import java.util.Random;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.Sprite;

/**
 * The 8 x 8 board of animals, row * 8 + column. Each update clears one round of runs, lets the
 * animals above fall and fills the top with new ones, and tallies the runs in the PlayState.
 */
public class Herd {
	private GameCanvas context;
	private int gridSize = 8;
	private int cellSize = 20;
	private Animal[] animals = new Animal[64];
	private long startTime = 0;
	private int cursor = 0;
	private int picked = -1;
	// Set by a clearing round and cleared by a move: a round that clears while it is set is a chain
	private boolean fell = false;
	private Random random = new Random();

	public Herd(GameCanvas context){
		this.context = context;
		int k = 0;
		while(k < this.animals.length){
			this.animals[k] = new Animal(0, k / this.gridSize * this.cellSize);
			++k;
		}
	}

	// A new random board with no runs; with the feed, it stands in a column of the top row
	public void start(boolean feed){
		boolean[] marks = null;
		do{
			for(int k = 0; k < this.animals.length; ++k){
				if(marks == null || marks[k]){
					this.animals[k].setType(this.random.nextInt(6));
				}
			}
			marks = new boolean[this.animals.length];
		}while(this.findRuns(marks, null));
		if(feed){
			this.animals[this.random.nextInt(this.gridSize)].setType(6);
		}
		this.cursor = 0;
		this.picked = -1;
		this.fell = false;
		this.startTime = System.currentTimeMillis();
	}

	// Marks the animals of every run and, given a PlayState, tallies each run in it
	private boolean findRuns(boolean[] marks, PlayState tally){
		boolean found = false;
		for(int line = 0; line < this.gridSize; ++line){
			for(int direction = 0; direction < 2; ++direction){
				int shortest = direction == 0 ? RanchSettings.shortestRowRun : RanchSettings.shortestColumnRun;
				int start = 0;
				for(int k = 1; k <= this.gridSize; ++k){
					int kind = this.animals[this.cell(line, start, direction)].getType();
					if(k < this.gridSize && this.animals[this.cell(line, k, direction)].getType() == kind){
						continue;
					}
					if(kind != 6 && k - start >= shortest){
						found = true;
						for(int j = start; j < k; ++j){
							marks[this.cell(line, j, direction)] = true;
						}
						if(tally != null){
							tally.countRun(kind, k - start, direction == 0 ? -1 : line);
						}
					}
					start = k;
				}
			}
		}
		return found;
	}

	// The index of the k-th cell of a row (direction 0) or of a column (direction 1)
	private int cell(int line, int k, int direction){
		return direction == 0 ? line * this.gridSize + k : k * this.gridSize + line;
	}

	// One clearing round
	public void update(){
		boolean[] marks = new boolean[this.animals.length];
		PlayState playState = this.context.getPlayState();
		if(!this.findRuns(marks, playState)){
			return;
		}
		if(this.fell){
			playState.setChainCount(playState.getChainCount() + 1);
			this.context.getRanchStage().setWaiting(true);
			for(int k = 0; k < marks.length; ++k){
				if(marks[k]){
					this.context.getRanchStage().markFlag(this.animals[k].getType());
				}
			}
		}
		for(int column = 0; column < this.gridSize; ++column){
			int row = this.gridSize - 1;
			for(int k = this.gridSize - 1; k >= 0; --k){
				if(!marks[k * this.gridSize + column]){
					this.animals[row * this.gridSize + column].setType(this.animals[k * this.gridSize + column].getType());
					--row;
				}
			}
			for(; row >= 0; --row){
				this.animals[row * this.gridSize + column].setType(this.random.nextInt(6));
			}
		}
		this.fell = true;
	}

	// Arrows move the cursor; FIRE picks the animal under it, and an arrow then swaps it with that neighbour
	public void keyPressed(int action){
		if(action == Canvas.FIRE){
			this.picked = this.picked < 0 ? this.cursor : -1;
			return;
		}
		int row = this.cursor / this.gridSize + (action == Canvas.DOWN ? 1 : 0) - (action == Canvas.UP ? 1 : 0);
		int column = this.cursor % this.gridSize + (action == Canvas.RIGHT ? 1 : 0) - (action == Canvas.LEFT ? 1 : 0);
		if(row < 0 || row >= this.gridSize || column < 0 || column >= this.gridSize){
			return;
		}
		int target = row * this.gridSize + column;
		if(this.picked < 0){
			this.cursor = target;
			return;
		}
		this.swap(this.picked, target);
		boolean[] marks = new boolean[this.animals.length];
		this.findRuns(marks, null);
		if(marks[this.picked] || marks[target]){
			this.fell = false;
		}else{
			this.swap(this.picked, target);
		}
		this.picked = -1;
	}

	private void swap(int first, int second){
		int type = this.animals[first].getType();
		this.animals[first].setType(this.animals[second].getType());
		this.animals[second].setType(type);
	}

	public void paint(Graphics g, int x, int y){
		for(int k = 0; k < this.animals.length; ++k){
			g.drawRegion(this.context.getAssets().animalImage, 0, this.animals[k].getType() * this.cellSize, this.cellSize, this.cellSize,
					Sprite.TRANS_NONE, x + k % this.gridSize * this.cellSize, y + this.animals[k].getPosition(), Graphics.TOP | Graphics.LEFT);
		}
		g.setColor(this.picked < 0 ? 0x0000FF : 0xFF0000);
		g.drawRect(x + this.cursor % this.gridSize * this.cellSize, y + this.cursor / this.gridSize * this.cellSize, this.cellSize - 1, this.cellSize - 1);
	}

	// True when more than that many seconds have passed since the start
	public boolean isTimeout(int seconds){
		return System.currentTimeMillis() - this.startTime > seconds * 1000L;
	}

	public long getStartTime(){
		return this.startTime;
	}

	public Animal[] getAnimals(){
		return this.animals;
	}

	public int getCellSize(){
		return this.cellSize;
	}

	public int getGridSize(){
		return this.gridSize;
	}
}
