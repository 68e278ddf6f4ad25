package dev.ixvevel.thrown;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.blaze3d.vertex.PoseStack;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Path;

import net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry;
import net.minecraft.client.main.Main;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.state.ThrownTridentRenderState;
import net.minecraft.client.renderer.state.CameraRenderState;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.projectile.arrow.ThrownTrident;
import net.minecraft.world.item.ItemStack;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Thrown tridents, through the renderer the mod registers for them. */
class ThrownTridentTest {
    @TempDir
    Path dir;
    final ByteArrayOutputStream out = new ByteArrayOutputStream();
    Main game;

    @BeforeEach
    void boot() throws Exception {
        game = new Main(new PrintStream(out, true), "--gameDir", dir.toString());
    }

    @Test
    void thrownTridentIsDrawnWithItsItemDefinition() {
        game.type("hold minecraft:trident enchanted");
        game.type("throw");
        assertTrue(out.toString().contains("throw: minecraft:trident (special, not registered): not drawn"));
        assertTrue(out.toString().contains("throw: ixvevel:aura: lightning, 376 vertices"));
        assertTrue(!out.toString().contains("entity model"));
    }

    @Test
    @SuppressWarnings("unchecked")
    void emptyStackFallsBackToTheGamesTridentAndDropsTheLastItemModel() {
        EntityRenderer<ThrownTrident, ThrownTridentRenderState> renderer = (EntityRenderer<ThrownTrident, ThrownTridentRenderState>)
                EntityRendererRegistry.get(EntityType.TRIDENT).create(new EntityRendererProvider.Context());
        ThrownTridentRenderState state = renderer.createRenderState();
        renderer.extractRenderState(new ThrownTrident(new ItemStack(Identifier.parse("trident"), true)), state, 0f);
        assertEquals(2, submit(renderer, state).submissions.size());
        renderer.extractRenderState(new ThrownTrident(ItemStack.EMPTY), state, 0f);
        SubmitNodeCollector c = submit(renderer, state);
        assertEquals(1, c.submissions.size());
        assertEquals("minecraft:trident entity model", c.submissions.get(0).source);
    }

    static SubmitNodeCollector submit(EntityRenderer<ThrownTrident, ThrownTridentRenderState> renderer, ThrownTridentRenderState state) {
        SubmitNodeCollector c = new SubmitNodeCollector();
        renderer.submit(state, new PoseStack(), c, new CameraRenderState());
        return c;
    }
}
