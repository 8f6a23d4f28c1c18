package unnamed;

/**
 * The board settings each area's setup in RanchStage writes. The Herd clears a run of at least
 * slotCountA animals in a row and slotCountB in a column.
 */
public class RanchSettings {
	public static int slotCountA = 3;
	public static int slotCountB = 3;
	public static int modeA = 1;
	public static int modeB = 1;
	public static int modeC = 1;
}
