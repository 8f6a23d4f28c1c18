package unnamed;

/**
 * One cell of the Herd's board. Kinds 0-5 are the animals, 6 the feed. The animal object keeps
 * its cell, so falling changes the kinds, not the positions.
 */
public class Animal {
	private int type;
	private int position;

	public Animal(int type, int position){
		this.type = type;
		this.position = position;
	}

	public int getType(){
		return this.type;
	}

	public void setType(int type){
		this.type = type;
	}

	// The animal's top in pixels from the board's top
	public int getPosition(){
		return this.position;
	}
}
