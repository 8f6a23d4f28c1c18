/*
 * Paints a fixed 240x320 About screen: a beige backdrop, a bordered white panel between the title
 * image and the bottom soft-key strip, a pale content area with label and value text rows, the
 * centred title, and one soft-key frame. Every layout size comes from the title image height and
 * one seventh of the soft-key image height, and update does nothing.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public class AboutPage extends BasePage {
    private GameCanvas game;

    public AboutPage(GameCanvas game, int x, int y, int width, int height) {
        super(game);
        this.game = game;
    }

    @Override
    public void update() {
    }

    @Override
    public void paint(Graphics g) {
        // 清除背景
        g.setClip(0, 0, 240, 320);
        // The clip is widened to the whole screen first, so a clip left by earlier painting cannot
        // cut off the backdrop.
        g.setColor(0xE8D998);
        g.fillRect(0, 0, 240, 320);

        // 绘制对话框背景
        g.setColor(0xFFFFFF); // 白色对话框背景
        // The panel's height ends at 320 minus one soft-key frame, so its bottom edge meets the
        // strip that is drawn last.
        g.fillRect(14, game.getAssets().titleImage.getHeight(), 240 - 28,
                320 - game.getAssets().titleImage.getHeight() - game.getAssets().softKeyImage.getHeight() / 7);

        // 绘制对话框边框
        g.setColor(0x000000);
        g.drawRect(14, game.getAssets().titleImage.getHeight(), 240 - 28,
                320 - game.getAssets().titleImage.getHeight() - game.getAssets().softKeyImage.getHeight() / 7);
        // A second rectangle one pixel inside the first makes the border two pixels thick.
        g.drawRect(15, game.getAssets().titleImage.getHeight() + 1, 240 - 28 - 2,
                320 - game.getAssets().titleImage.getHeight() - game.getAssets().softKeyImage.getHeight() / 7 - 2);

        g.setColor(0xFEFFBD); // 内容区域背景

        // Inset six pixels on every side, so x is 20, width is 200 and height is 12 less.
        g.fillRect(20, game.getAssets().titleImage.getHeight() + 6, 240 - 40,
                320 - game.getAssets().titleImage.getHeight() - game.getAssets().softKeyImage.getHeight() / 7 - 12);

        // 绘制标题
        g.drawImage(game.getAssets().titleImage, (240 - game.getAssets().titleImage.getWidth()) / 2, 0, Graphics.TOP | Graphics.LEFT);
        // Drawn after the panels so they do not cover it, and centred by the measured text width.
        game.drawOutlinedString(g, "关于游戏", (240 - g.getFont().stringWidth("关于游戏")) / 2, 3, 0, 0xFFFFFF);

        // 游戏信息内容行
        g.setColor(0x000000); // 黑色内容文字

        // 版权所有者
        GameCanvas.drawWrappedString(g, "版权所有：", 240 - 50, 25,
                game.getAssets().titleImage.getHeight() + 5, g.getFont().getHeight() + 2);

        // Each row sits one more font height down, and the extra 5 and 8 pixels open gaps between
        // the groups.
        GameCanvas.drawWrappedString(g, "示例游戏工作室", 240 - 50, 25,
                game.getAssets().titleImage.getHeight() + 5 + g.getFont().getHeight(), g.getFont().getHeight() + 2);

        // 客服信息
        GameCanvas.drawWrappedString(g, "客服电话：", 240 - 50, 25,
                game.getAssets().titleImage.getHeight() + 5 + g.getFont().getHeight() * 3 + 5, g.getFont().getHeight() + 2);

        GameCanvas.drawWrappedString(g, "0000-00000000", 240 - 50, 25,
                game.getAssets().titleImage.getHeight() + 5 + g.getFont().getHeight() * 4 + 8, g.getFont().getHeight() + 2);

        GameCanvas.drawWrappedString(g, "客服邮箱：", 240 - 50, 25,
                game.getAssets().titleImage.getHeight() + 5 + g.getFont().getHeight() * 5 + 8, g.getFont().getHeight() + 2);

        GameCanvas.drawWrappedString(g, "support@studio.example", 240 - 50, 25,
                game.getAssets().titleImage.getHeight() + 5 + g.getFont().getHeight() * 6 + 8, g.getFont().getHeight() + 2);

        // 绘制底部按钮（图片由 7 帧纵向排列，显示第 4 帧）
        g.setClip(0, 320 - game.getAssets().softKeyImage.getHeight() / 7, 240,
                game.getAssets().softKeyImage.getHeight() / 7);

        // With frame height h, the image top is 320 − 4h, so the clip from 320 − h shows image
        // rows 3h to 4h. For a 280-pixel image, h is 40 and the top is at 160.
        g.drawImage(game.getAssets().softKeyImage, 240 - game.getAssets().softKeyImage.getWidth(),
                   320 - game.getAssets().softKeyImage.getHeight() / 7 * 4,
                   Graphics.TOP | Graphics.LEFT);

        // 恢复裁剪区域
        g.setClip(0, 0, 240, 320);
    }

    @Override
    public void onLeave() {
        super.onLeave();
    }
}
