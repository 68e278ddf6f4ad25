/*
 * Tests the aura two ways. One is through game lines that hold an item and print what a frame
 * drew. The other is draw, which decodes the registered aura type from JSON, bakes it, submits
 * once with the given foil flag and returns the first submission, or null if nothing was
 * submitted. Config fields are set directly on IxveVelConfig.get() between calls.
 */
package dev.ixvevel.aura;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonParser;
import com.mojang.blaze3d.vertex.PoseStack;

import dev.ixvevel.GameTest;
import dev.ixvevel.config.IxveVelConfig;

import java.util.List;
import java.util.concurrent.locks.LockSupport;

import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.special.SpecialModelRenderer;
import net.minecraft.client.renderer.special.SpecialModelRenderers;

import org.junit.jupiter.api.Test;

/** The lightning aura, through its registered model type and the tools' item definitions. */
class AuraTest extends GameTest {
    static final String SWORD = "{\"tool\": \"sword\"}";

    void shaderPack(String onOrOff) {
        type("shaderpack " + onOrOff);
        LockSupport.parkNanos(600_000_000L);   // ShaderCompat asks at most every 0.5 s
    }

    /** What the registered aura type, decoded from this JSON, submits for an item with or without foil. */
    static SubmitNodeCollector.Submission draw(String json, boolean foil) {
        @SuppressWarnings("unchecked")
        SpecialModelRenderer<Boolean> r = (SpecialModelRenderer<Boolean>) SpecialModelRenderers.ID_MAPPER.getValue(AuraRenderer.ID)
                .decode(JsonParser.parseString(json).getAsJsonObject()).bake(new SpecialModelRenderer.BakingContext());
        SubmitNodeCollector c = new SubmitNodeCollector();
        // Light 0 does not matter, because the aura writes its own full-bright light.
        r.submit(true, new PoseStack(), c, 0, 0, foil, 0);
        return c.submissions.isEmpty() ? null : c.submissions.get(0);
    }

    static int swordVertices(boolean foil) {
        SubmitNodeCollector.Submission s = draw(SWORD, foil);
        // No submission counts as zero vertices.
        return s == null ? 0 : s.vertices;
    }

    @Test
    void enchantedToolsDrawTheAuraInTheShaderModesType() {
        // 160 is the sword's 25-quad strip (100 vertices) plus 3 bolts of 5 quads each (60
        // vertices).
        assertTrue(type("hold minecraft:diamond_sword enchanted", "frame").contains("ixvevel:aura: lightning, 160 vertices"));
        assertTrue(type("hold minecraft:bow enchanted", "frame").contains("ixvevel:aura: lightning"));
        // 376 minus the 3 × 60 bolt vertices leaves 196, a 49-quad strip over the three paths.
        assertTrue(type("hold minecraft:trident enchanted", "frame").contains("ixvevel:aura: lightning, 376 vertices"));   // three paths
        // 104 - 60 leaves 44 vertices, an 11-quad strip, so the default path has 12 points.
        assertTrue(type("hold minecraft:iron_hoe enchanted", "frame").contains("ixvevel:aura: lightning, 104 vertices"));  // the default path
        // Without the enchantment there is no aura line at all.
        assertFalse(type("hold minecraft:iron_hoe", "frame").contains("ixvevel:aura"));
        shaderPack("on");
        assertTrue(type("hold minecraft:iron_hoe enchanted", "frame")
                .contains("ixvevel:aura: entity_translucent_emissive[ixvevel:textures/entity/aura.png]"));
    }

    @Test
    void drawsOnlyForEnchantedItemsWithLightningOn() {
        assertEquals(160, swordVertices(true));
        assertEquals(0, swordVertices(false));
        IxveVelConfig.get().lightning = false;
        assertEquals(0, swordVertices(true));
    }

    @Test
    void shaderModeChoosesTheRenderType() {
        IxveVelConfig cfg = IxveVelConfig.get();
        shaderPack("on");
        cfg.shaders = IxveVelConfig.ShaderMode.OFF;
        assertEquals("lightning", draw(SWORD, true).renderType.name());
        cfg.shaders = IxveVelConfig.ShaderMode.AUTO;
        // AUTO follows the shader pack: it gives emissive while the pack is on and lightning once
        // it is off.
        assertEquals("entity_translucent_emissive", draw(SWORD, true).renderType.name());
        shaderPack("off");
        assertEquals("lightning", draw(SWORD, true).renderType.name());
        cfg.shaders = IxveVelConfig.ShaderMode.ON;
        // ON uses the emissive type even with the shader pack off.
        assertEquals("entity_translucent_emissive", draw(SWORD, true).renderType.name());
    }

    @Test
    void materialPresetUsesTheItemsOwnColour() {
        String json = "{\"tool\": \"pickaxe\", \"color\": " + 0x123456 + "}";
        // The default preset ignores the JSON colour; & 0xFFFFFF drops the alpha byte.
        assertEquals(IxveVelConfig.ColorPreset.PURPLE.rgb, draw(json, true).color & 0xFFFFFF);
        IxveVelConfig.get().color = IxveVelConfig.ColorPreset.MATERIAL;
        assertEquals(0x123456, draw(json, true).color & 0xFFFFFF);
    }

    @Test
    void densityAuraAndToolAuraChangeWhatIsDrawn() {
        // The sword's strip is 25 quads; each of its 3 bolts is 4 quads and a halo.
        IxveVelConfig cfg = IxveVelConfig.get();
        cfg.density = 2f;
        // Density 2 gives round(6) = 6 bolts at 20 vertices each. Aura 0 below drops each bolt to
        // 16 vertices, and tool aura 0 drops the 100-vertex strip.
        assertEquals(100 + 6 * 20, swordVertices(true));
        cfg.density = 1f;
        cfg.aura = 0f;
        assertEquals(100 + 3 * 16, swordVertices(true));
        cfg.aura = 1f;
        cfg.toolAura = 0f;
        assertEquals(3 * 20, swordVertices(true));
    }

    @Test
    void pathPointsClampAndEndOnTheFirstAndLastPoints() {
        List<float[]> path = AuraPaths.of("sword");
        assertArrayEquals(path.get(0), AuraPaths.at(path, 0f));
        // A t outside [0, 1] clamps to the ends of the path.
        assertArrayEquals(path.get(0), AuraPaths.at(path, -3f));
        // Float sums may end a hair short; the last segment still ends on the last point.
        assertArrayEquals(path.get(path.size() - 1), AuraPaths.at(path, 1f), 1e-5f);
        assertArrayEquals(path.get(path.size() - 1), AuraPaths.at(path, 7f), 1e-5f);
        float[] p = {8f, 12f, 0.5f};
        // Two equal points give no direction, and tangent then returns (0, 1).
        assertArrayEquals(new float[]{0f, 1f}, AuraPaths.tangent(List.of(p, p.clone()), 0.5f));
    }
}
