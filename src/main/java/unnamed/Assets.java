package unnamed;

import java.io.IOException;
import javax.microedition.lcdui.Image;

/**
 * The game's pictures, from src/main/resources. softkey.png holds 7 frames of 20 px and
 * animals.png 7 frames of 20 x 20, one per kind, stacked from the top.
 */
public class Assets {
	public Image titleImage;
	public Image softKeyImage;
	public Image animalImage;

	public Assets(){
		try{
			this.titleImage = Image.createImage("/title.png");
			this.softKeyImage = Image.createImage("/softkey.png");
			this.animalImage = Image.createImage("/animals.png");
		}catch(IOException e){
			throw new RuntimeException(e.toString());
		}
	}
}
