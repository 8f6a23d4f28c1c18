/*
 * Runs a small state machine on mode. The constructor picks the area and level and queues the
 * opening lines. FIRE moves through the lines to the task and from the task into play. In play,
 * each frame runs one Herd round and then the stage's time and completion checks. When a level is
 * complete, progress moves on and the rating's lines are queued. Progress lives in the shared
 * RanchStage and the tallies in PlayState, both reached through the GameCanvas.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * The story and the play of one area: the lines one at a time, the level's task, the board, and
 * on to the next level. It opens at the last area whose target is above 0, at that level.
 */
public class StagePage extends BasePage {
    private static final int LINES = 0;
    private static final int TASK = 1;
    private static final int PLAY = 2;
    /**
     * Set when the phase turns 3; FIRE from here shows the task, which plays the same level again.
     */
    private static final int TIME_UP = 3;
    // What the last line leads to besides the task
    private static final int MENU = 4;

    private RanchStage stage;
    private int mode;
    private String[] lines;
    private int lineIndex;
    /**
     * TASK or MENU: where FIRE on the last line leads.
     */
    private int afterLines;

    public StagePage(GameCanvas game) {
        super(game);
        stage = game.getRanchStage();
        int[] targets = stage.getTargets();
        // Keeps the highest area whose target is above 0: targets 3, 1, 0 and the rest 0 give area
        // 2. With none above 0, the area stays as RanchStage had it.
        for (int i = 0; i < targets.length; i++) {
            if (targets[i] > 0) {
                stage.setArea(i + 1);
            }
        }
        // The area's target is the level to open: a target of 5 opens level 5.
        stage.setLevel(targets[stage.getArea() - 1]);
        showLines(openingLines(), TASK);
    }

    // The lines before the first level of an area; none before the others
    private String[] openingLines() {
        if (stage.getLevel() != 1) {
            return new String[0];
        }
        switch (stage.getArea()) {
            // Area 1 shows the intro before its greeting; any area past 5 uses the last greeting.
            case 1: return join(stage.getIntroLines(), stage.getSangsGreetingLines());
            case 2: return stage.getMoxiGreetingLines();
            case 3: return stage.getHagenGreetingLines();
            case 4: return stage.getLuoxiGreetingLines();
            case 5: return stage.getLuosiGreetingLines();
            default: return stage.getYunhaiGreetingLines();
        }
    }

    private static String[] join(String[] first, String[] second) {
        String[] all = new String[first.length + second.length];
        System.arraycopy(first, 0, all, 0, first.length);
        System.arraycopy(second, 0, all, first.length, second.length);
        return all;
    }

    // Only the task follows no lines
    private void showLines(String[] lines, int after) {
        this.lines = lines;
        lineIndex = 0;
        afterLines = after;
        // With no lines, text() would read lines[0] past the end, so the task shows at once.
        mode = lines.length > 0 ? LINES : TASK;
    }

    private void startPlay() {
        // The stage and the tallies are cleared before startStage, and the board is laid last.
        // Only stage id 25 starts with the feed in the top row.
        stage.reset();
        game.getPlayState().reset();
        // Lets the right softkey bring up the retry lines again; onLeave ignores it while this is
        // false.
        game.allowExit = true;
        stage.startStage();
        game.getHerd().start(stage.getStageId() == 25);
        mode = PLAY;
    }

    @Override
    public void update() {
        if (mode != PLAY) {
            return;
        }
        // The clearing round runs first, so the checks below see the tallies it just added.
        game.getHerd().update();
        stage.checkTimeout();
        int phase = game.getPlayState().getPhase();
        // A phase already set to 3 by the timeout is kept. The completion check runs only while
        // playing, and the phase is read again after it.
        if (phase != 2 && phase != 3) {
            stage.checkCompletion();
            phase = game.getPlayState().getPhase();
        }
        if (phase == 2) {
            complete();
        } else if (phase == 3) {
            // The board stops changing, since update returns early outside PLAY.
            mode = TIME_UP;
        }
    }

    // The rating's lines, the area's finish lines after its last level, and on to the next level
    private void complete() {
        int area = stage.getArea();
        int level = stage.getLevel();
        // Rating 4 picks the encouraging lines, 3 the praise, and any other the fail lines.
        String[] said = stage.getResult() == 4 ? stage.getEncourageLines()
                : stage.getResult() == 3 ? stage.getPraiseLines() : stage.getFailLines();
        // Inside an area the next level is recorded as its target. After the last level of areas 1
        // to 5, the finish lines come first and the next area opens at level 1.
        if (!stage.isLastLevel()) {
            stage.updateTarget(area, level + 1);
            stage.setLevel(level + 1);
        } else if (area < 6) {
            said = join(said, stage.getFinishLines());
            stage.updateTarget(area + 1, 1);
            stage.setArea(area + 1);
            stage.setLevel(1);
        } else {
            // The last area is done: the next start is a new game
            stage.resetTargets();
            showLines(join(said, stage.getFinishLines()), MENU);
            return;
        }
        // openingLines reads the level just set, so a greeting is added only when a new area
        // starts at level 1.
        showLines(join(said, openingLines()), TASK);
    }

    @Override
    public void keyPressed(int action) {
        if (mode == PLAY) {
            game.getHerd().keyPressed(action);
            return;
        }
        if (action != Canvas.FIRE) {
            return;
        }
        if (mode == TASK) {
            startPlay();
        } else if (mode == LINES && ++lineIndex < lines.length) {
            return;
        } else if (mode == LINES && afterLines == MENU) {
            game.setPage(new MenuPage(game));
        } else {
            // After the last line of a task queue, or from TIME_UP.
            mode = TASK;
        }
    }

    @Override
    public void onLeave() {
        // The retry lines take the page out of PLAY even in the middle of a level, and lead back
        // to the menu.
        if (game.allowExit) {
            showLines(stage.getRetryLines(), MENU);
        }
    }

    // What the page shows besides the board: the line, the task with its best rating, or 时间到
    String text() {
        if (mode == LINES) {
            return lines[lineIndex];
        }
        if (mode == TASK) {
            // The log's level index is 0-based, hence level - 1; <<z<<z puts the best rating two
            // lines under the task.
            return RanchStage.TASK_DESCRIPTIONS[stage.getStageIndex()] + "<<z<<z最好成绩："
                    + game.getResultLog().getResult(stage.getArea(), stage.getLevel() - 1);
        }
        return mode == TIME_UP ? "时间到" : null;
    }

    @Override
    public void paint(Graphics g) {
        g.setClip(0, 0, 240, 320);
        g.setColor(0xE8D998);
        g.fillRect(0, 0, 240, 320);
        int top = game.getAssets().titleImage.getHeight();
        g.drawImage(game.getAssets().titleImage, (240 - game.getAssets().titleImage.getWidth()) / 2, 0, Graphics.TOP | Graphics.LEFT);
        String title = stage.getArea() + "-" + stage.getLevel();
        if (mode == PLAY) {
            // Limit minus the whole seconds since the board's start: a limit of 120 after 70.5 s
            // shows 50. The value never drops below 0.
            long left = stage.getTimeLimit() - (System.currentTimeMillis() - game.getHerd().getStartTime()) / 1000;
            title += "   时间：" + Math.max(0, left);
            // The board is 8 cells of 20 px, 160 px wide, so x 40 centres it on the 240 px screen.
            game.getHerd().paint(g, 40, top + 20);
        } else if (mode == TIME_UP) {
            game.drawOutlinedString(g, text(), (240 - g.getFont().stringWidth(text())) / 2, 150, 0, 0xFFFFFF);
        } else {
            g.setColor(0xFFFFFF);
            // The panel leaves 14 px at each side and 10 px above and below. The text starts 11 px
            // inside it, wraps at 190 px, and its lines are at least 20 px apart so animal
            // pictures fit.
            g.fillRect(14, top + 10, 240 - 28, 320 - top - 20);
            g.setColor(0x000000);
            g.drawRect(14, top + 10, 240 - 28, 320 - top - 20);
            GameCanvas.drawWrappedString(g, text(), 240 - 50, 25, top + 20, Math.max(20, g.getFont().getHeight() + 2));
        }
        // Drawn last so it lies over the title picture.
        game.drawOutlinedString(g, title, (240 - g.getFont().stringWidth(title)) / 2, 3, 0, 0xFFFFFF);
    }
}
