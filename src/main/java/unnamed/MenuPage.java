/*
 * Draws the title picture on a fixed 240 x 320 background with the items as boxes below it, the
 * chosen one filled white, and on FIRE hands the canvas a new page. Nothing moves on the menu, so
 * update is empty.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * The start menu: up and down choose an item, FIRE opens it, the right softkey ends the game.
 */
public class MenuPage extends BasePage {
    private static final String[] ITEMS = {"开始游戏", "关于游戏"};
    private int selected = 0;

    public MenuPage(GameCanvas game) {
        super(game);
    }

    @Override
    public void update() {
    }

    @Override
    public void paint(Graphics g) {
        g.setColor(0xE8D998);
        g.fillRect(0, 0, 240, 320);
        g.drawImage(game.getAssets().titleImage, (240 - game.getAssets().titleImage.getWidth()) / 2, 0, Graphics.TOP | Graphics.LEFT);
        for (int i = 0; i < ITEMS.length; i++) {
            int y = 140 + i * 40;
            g.setColor(i == selected ? 0xFFFFFF : 0xFEFFBD);
            g.fillRect(60, y, 120, 28);
            g.setColor(0x000000);
            g.drawRect(60, y, 120, 28);
            // Centred on x 120, the middle of the 60 to 180 box, and lowered by half the space the
            // font leaves in the 28 px box.
            g.drawString(ITEMS[i], 120, y + (28 - g.getFont().getHeight()) / 2, Graphics.TOP | Graphics.HCENTER);
        }
    }

    @Override
    public void keyPressed(int action) {
        if (action == Canvas.UP || action == Canvas.DOWN) {
            // With two items, flipping 0 and 1 makes up and down act alike and wrap at both ends.
            selected = 1 - selected;
        } else if (action == Canvas.FIRE && selected == 0) {
            game.setPage(new StagePage(game));
        } else if (action == Canvas.FIRE) {
            game.setPage(new AboutPage(game, 0, 0, 240, 320));
        }
    }

    @Override
    public void onLeave() {
        // Unlike the other pages, the right softkey here ends the MIDlet instead of opening a
        // menu.
        game.exit();
    }
}
