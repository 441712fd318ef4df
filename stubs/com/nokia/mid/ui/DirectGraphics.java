/*
 * Stand-in for the Nokia UI API's DirectGraphics, which no registry serves. It draws through the
 * MIDP 2.0 Graphics it wraps: MIDP colours have no alpha, so setARGBColor keeps the RGB part, and a
 * horizontal flip is drawn with drawRegion and Sprite.TRANS_MIRROR.
 */
package com.nokia.mid.ui;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * drawImage ignores all manipulation bits but FLIP_HORIZONTAL; Nokia's also honours rotations and
 * vertical flips.
 */
public class DirectGraphics {

    public static final int FLIP_HORIZONTAL = 0x2000;

    private final Graphics g;

    DirectGraphics(Graphics g) {
        this.g = g;
    }

    public void setARGBColor(int argb) {
        g.setColor(argb & 0xFFFFFF);
    }

    public void drawImage(Image img, int x, int y, int anchor, int manipulation) {
        int transform = (manipulation & FLIP_HORIZONTAL) != 0 ? Sprite.TRANS_MIRROR : Sprite.TRANS_NONE;
        g.drawRegion(img, 0, 0, img.getWidth(), img.getHeight(), transform, x, y, anchor);
    }
}
