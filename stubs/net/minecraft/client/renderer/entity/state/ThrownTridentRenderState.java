// Plain stand-in for Minecraft's ThrownTridentRenderState: the trident's flight angles.
package net.minecraft.client.renderer.entity.state;

public class ThrownTridentRenderState extends EntityRenderState {
    public float yRot;
    public float xRot;
}
