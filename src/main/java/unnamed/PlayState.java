package unnamed;

/**
 * The tallies of the level being played, fed by the Herd and read by RanchStage's rules. Phase 0
 * is playing, 2 complete and 3 time is up.
 */
public class PlayState {
	private int phase = 0;
	private int[] counts = new int[6];
	private int clickCount = 0;
	private int totalCount = 0;
	private int touchCount = 0;
	private int[] slotCounts = new int[8];
	private int flagValue = 0;

	public void reset(){
		this.phase = 0;
		this.clearCounts();
		this.totalCount = 0;
		this.touchCount = 0;
		this.clearFlag(0);
		this.flagValue = 0;
	}

	// Tallies one cleared run; column is -1 for a run in a row
	public void countRun(int kind, int length, int column){
		this.counts[kind] += length;
		this.clickCount += length;
		if(length >= 4){
			++this.totalCount;
		}
		if(column < 0){
			++this.flagValue;
		}else{
			++this.slotCounts[column];
		}
	}

	public void clearCounts(){
		int k = 0;
		while(k < this.counts.length){
			this.counts[k] = 0;
			++k;
		}
		this.clickCount = 0;
	}

	public void clearFlag(int value){
		int k = 0;
		while(k < this.slotCounts.length){
			this.slotCounts[k] = value;
			++k;
		}
	}

	public int getPhase(){
		return this.phase;
	}

	public void setPhase(int phase){
		this.phase = phase;
	}

	public int[] getCounts(){
		return this.counts;
	}

	public int getClickCount(){
		return this.clickCount;
	}

	public int getTotalCount(){
		return this.totalCount;
	}

	public int getTouchCount(){
		return this.touchCount;
	}

	public void setTouchCount(int touchCount){
		this.touchCount = touchCount;
	}

	public int[] getSlotCounts(){
		return this.slotCounts;
	}

	public int getFlagValue(){
		return this.flagValue;
	}

	public void setFlagValue(int flagValue){
		this.flagValue = flagValue;
	}
}
