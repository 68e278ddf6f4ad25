/*
 * Tests thrown tridents two ways: through the game's throw line, and by building the renderer
 * registered for EntityType.TRIDENT and feeding it states directly.
 */
package dev.ixvevel.thrown;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.blaze3d.vertex.PoseStack;

import dev.ixvevel.GameTest;

import net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.state.ThrownTridentRenderState;
import net.minecraft.client.renderer.state.CameraRenderState;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.projectile.arrow.ThrownTrident;
import net.minecraft.world.item.ItemStack;

import org.junit.jupiter.api.Test;

/** Thrown tridents, through the renderer the mod registers for them. */
class ThrownTridentTest extends GameTest {
    @Test
    void thrownTridentIsDrawnWithItsItemDefinition() {
        String drawn = type("hold minecraft:trident enchanted", "throw");
        // The game's own special trident model is not drawn. The aura from the item definition is
        // drawn instead, with the same 376 vertices as in the hand.
        assertTrue(drawn.contains("throw: minecraft:trident (special, not registered): not drawn"));
        assertTrue(drawn.contains("throw: ixvevel:aura: lightning, 376 vertices"));
        // Nothing falls back to the entity model here.
        assertFalse(drawn.contains("entity model"));
    }

    @Test
    @SuppressWarnings("unchecked")
    void emptyStackFallsBackToTheGamesTridentAndDropsTheLastItemModel() {
        var renderer = (EntityRenderer<ThrownTrident, ThrownTridentRenderState>)
                EntityRendererRegistry.get(EntityType.TRIDENT).create(new EntityRendererProvider.Context());
        ThrownTridentRenderState state = renderer.createRenderState();
        // This stack gives two submissions.
        renderer.extractRenderState(new ThrownTrident(new ItemStack(Identifier.parse("trident"), true)), state, 0f);
        SubmitNodeCollector c = new SubmitNodeCollector();
        renderer.submit(state, new PoseStack(), c, new CameraRenderState());
        assertEquals(2, c.submissions.size());
        // The same state object is reused, so this checks that an empty stack clears the item
        // stored by the previous extract rather than leaving it in place.
        renderer.extractRenderState(new ThrownTrident(ItemStack.EMPTY), state, 0f);
        c.submissions.clear();
        renderer.submit(state, new PoseStack(), c, new CameraRenderState());
        assertEquals(1, c.submissions.size());
        // With no item, the base renderer draws the game's entity model.
        assertEquals("minecraft:trident entity model", c.submissions.get(0).source);
    }
}
