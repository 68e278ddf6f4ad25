// Plain stand-in for Minecraft's EntityRenderState: what every entity renderer extracts.
package net.minecraft.client.renderer.entity.state;

public class EntityRenderState {
    public int lightCoords;
}
