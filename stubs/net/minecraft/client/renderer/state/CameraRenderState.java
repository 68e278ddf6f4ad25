// Plain stand-in for Minecraft's CameraRenderState, handed to entity renderers.
package net.minecraft.client.renderer.state;

public class CameraRenderState {
}
