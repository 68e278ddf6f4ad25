/*
 * Draws a thrown trident with the item model of its own stack instead of the game's entity model.
 * extractRenderState lets the base class fill the state, then has ThrownTridentItems record an
 * item render state for the trident's weapon stack. submit draws that item under the flight
 * rotations, and falls back to the base renderer whenever get returns null.
 */
package dev.ixvevel.thrown;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.ThrownTridentRenderer;
import net.minecraft.client.renderer.entity.state.ThrownTridentRenderState;
import net.minecraft.client.renderer.item.ItemStackRenderState;
import net.minecraft.client.renderer.state.CameraRenderState;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.world.entity.projectile.arrow.ThrownTrident;

/** Draws a thrown trident with its stack's own item model, aura and all, in place of the game's. */
public final class ThrownTridentItemRenderer extends ThrownTridentRenderer {
    public ThrownTridentItemRenderer(EntityRendererProvider.Context context) {
        super(context);
    }

    @Override
    public void extractRenderState(ThrownTrident entity, ThrownTridentRenderState state, float partialTick) {
        super.extractRenderState(entity, state, partialTick);
        ThrownTridentItems.update(state, entity, entity.getWeaponItem());
    }

    @Override
    public void submit(ThrownTridentRenderState state, PoseStack poseStack, SubmitNodeCollector collector, CameraRenderState camera) {
        ItemStackRenderState item = ThrownTridentItems.get(state);
        if (item == null) {
            super.submit(state, poseStack, collector, camera);
            return;
        }
        // Push and pop keep these rotations out of the caller's pose stack.
        poseStack.pushPose();
        // The game's flight turns, then the item laid along them.
        poseStack.mulPose(Axis.YP.rotationDegrees(state.yRot - 90.0F));
        poseStack.mulPose(Axis.ZP.rotationDegrees(state.xRot + 90.0F));
        // The ThrownTridentItems constants are applied after the flight turns, so they act in the
        // trident's own frame; reordering these steps changes where the item points.
        poseStack.mulPose(Axis.ZP.rotationDegrees(ThrownTridentItems.UNTILT));
        poseStack.translate(0.0F, ThrownTridentItems.CENTRE_SHIFT, 0.0F);
        poseStack.mulPose(Axis.YP.rotationDegrees(ThrownTridentItems.TURN));
        // Draws with the entity's light, no overlay and outline colour 0.
        item.submit(poseStack, collector, state.lightCoords, OverlayTexture.NO_OVERLAY, 0);
        poseStack.popPose();
    }
}
