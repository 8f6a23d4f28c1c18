package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * A screen of the game, shown by the GameCanvas. update runs once a frame and paint draws the
 * whole screen; the right softkey leaves for the menu.
 */
public abstract class BasePage {
    protected GameCanvas game;

    public BasePage(GameCanvas game) {
        this.game = game;
    }

    public abstract void update();

    public abstract void paint(Graphics g);

    public void keyPressed(int action) {
    }

    public void onLeave() {
        game.setPage(new MenuPage(game));
    }
}
