// Plain stand-in for Minecraft's GuiGraphicsExtractor: draws fills and text into a Java2D image.
package net.minecraft.client.gui;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

public class GuiGraphicsExtractor {
    private final Graphics2D g;

    public GuiGraphicsExtractor(BufferedImage image) {
        g = image.createGraphics();
        g.setFont(new java.awt.Font(java.awt.Font.MONOSPACED, java.awt.Font.PLAIN, 10));
    }

    public void fill(int x0, int y0, int x1, int y1, int argb) {
        g.setColor(new Color(argb, true));
        g.fillRect(Math.min(x0, x1), Math.min(y0, y1), Math.abs(x1 - x0), Math.abs(y1 - y0));
    }

    /**
     * The Font argument is unused, and text is drawn in Java2D's monospaced font rather than
     * Minecraft's glyphs.
     */
    public void text(Font font, String text, int x, int y, int argb, boolean shadow) {
        if (shadow) {
            g.setColor(new Color((argb & 0xFCFCFC) >> 2 | argb & 0xFF000000, true));
            g.drawString(text, x + 1, y + 9);
        }
        g.setColor(new Color(argb, true));
        g.drawString(text, x, y + 8);
    }
}
