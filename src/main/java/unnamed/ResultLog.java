package unnamed;

/**
 * The best value logged for each area (1-6) and level index (0-6).
 */
public class ResultLog {
	private int[][] results = new int[6][7];

	public void logResult(int area, int level, int value){
		if(this.results[area - 1][level] < value){
			this.results[area - 1][level] = value;
		}
	}

	public int getResult(int area, int level){
		return this.results[area - 1][level];
	}
}
