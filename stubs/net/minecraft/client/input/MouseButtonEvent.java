// Plain stand-in for Minecraft's MouseButtonEvent: where the mouse is and which button (GLFW
// numbering, 0 = left).
package net.minecraft.client.input;

public record MouseButtonEvent(double x, double y, int button) {
}
