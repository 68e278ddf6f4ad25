// Plain stand-in for Minecraft's InputConstants: the key types and the unbound key.
package com.mojang.blaze3d.platform;

public final class InputConstants {
    public static final Key UNKNOWN = new Key(-1);


    public enum Type { KEYBOARD }

    /**
     * This Key holds only the code; the game's Key also keeps its type and name.
     */
    public record Key(int value) {
        public int getValue() {
            return value;
        }
    }
}
