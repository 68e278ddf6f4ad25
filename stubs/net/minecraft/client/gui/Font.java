// Plain stand-in for Minecraft's Font: 6 GUI pixels a character.
package net.minecraft.client.gui;

public class Font {
    public int width(String text) {
        return 6 * text.codePointCount(0, text.length());
    }
}
