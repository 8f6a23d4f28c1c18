package unnamed;

/**
 * The tallies of the level being played, fed by the Herd and read by RanchStage's rules. Phase 0
 * is playing, 2 complete and 3 time is up.
 */
public class PlayState {
	private int phase = 0;
	private int[] counts = new int[6];
	private int clearedCount = 0;
	private int longRunCount = 0;
	private int chainCount = 0;
	private int[] columnRunCounts = new int[8];
	private int rowRunCount = 0;

	public void reset(){
		this.phase = 0;
		this.clearCounts();
		this.longRunCount = 0;
		this.chainCount = 0;
		this.setColumnRunCounts(0);
		this.rowRunCount = 0;
	}

	// Tallies one cleared run; column is -1 for a run in a row
	public void countRun(int kind, int length, int column){
		this.counts[kind] += length;
		this.clearedCount += length;
		if(length >= 4){
			++this.longRunCount;
		}
		if(column < 0){
			++this.rowRunCount;
		}else{
			++this.columnRunCounts[column];
		}
	}

	public void clearCounts(){
		int k = 0;
		while(k < this.counts.length){
			this.counts[k] = 0;
			++k;
		}
		this.clearedCount = 0;
	}

	public void setColumnRunCounts(int value){
		int k = 0;
		while(k < this.columnRunCounts.length){
			this.columnRunCounts[k] = value;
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

	public int getClearedCount(){
		return this.clearedCount;
	}

	public int getLongRunCount(){
		return this.longRunCount;
	}

	public int getChainCount(){
		return this.chainCount;
	}

	public void setChainCount(int chainCount){
		this.chainCount = chainCount;
	}

	public int[] getColumnRunCounts(){
		return this.columnRunCounts;
	}

	public int getRowRunCount(){
		return this.rowRunCount;
	}

	public void setRowRunCount(int rowRunCount){
		this.rowRunCount = rowRunCount;
	}
}
