// Plain stand-in for Minecraft's InputConstants: the key types and the unbound key.
package com.mojang.blaze3d.platform;

public final class InputConstants {
    public static final Key UNKNOWN = new Key(Type.KEYBOARD, -1);

    private InputConstants() {
    }

    public enum Type { KEYBOARD, MOUSE }

    public record Key(Type type, int value) {
        public int getValue() {
            return value;
        }
    }
}
