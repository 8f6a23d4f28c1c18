package unnamed;

/**
 * The board settings each area's setup in RanchStage writes. The Herd clears a run of at least
 * shortestRowRun animals in a row and shortestColumnRun in a column.
 */
public class RanchSettings {
	public static int shortestRowRun = 3;
	public static int shortestColumnRun = 3;
	public static int modeA = 1;
	public static int modeB = 1;
	public static int modeC = 1;
}
