/*
 * Tests the sword tassel through frames printed by the game and through its registered model type.
 * The cases run in a fixed order because the second one stops tassels for good and must not reach
 * the first. frames returns the bounds from the last matching line, or null when no frame drew a
 * tassel.
 */
package dev.ixvevel.tassel;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonObject;
import com.mojang.blaze3d.vertex.PoseStack;

import dev.ixvevel.GameTest;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.rendertype.RenderType;
import net.minecraft.client.renderer.special.SpecialModelRenderer;
import net.minecraft.client.renderer.special.SpecialModelRenderers;

import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

/** The tassel on a held sword, drawn through its registered model type and item definition. */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class TasselTest extends GameTest {
    /**
     * The six groups are the min and max corners of the tassel's bounds, printed as (x, y, z)..(x,
     * y, z).
     */
    static final Pattern BOUNDS = Pattern.compile("ixvevel:tassel: .*bounds \\((.*), (.*), (.*)\\)\\.\\.\\((.*), (.*), (.*)\\)");

    /** The bounds of the last tassel that these frames drew. */
    float[] frames(String line) {
        float[] b = null;
        for (Matcher m = BOUNDS.matcher(type(line)); m.find(); ) {
            b = new float[6];
            for (int i = 0; i < 6; i++) {
                b[i] = Float.parseFloat(m.group(i + 1));
            }
        }
        return b;
    }

    @Test
    @Order(1)
    void swordTasselHangsSwingsWithMotionAndObeysItsToggle() {
        type("hold minecraft:iron_sword");
        // The bounds after 100 still frames serve as the resting reference.
        float[] rest = frames("frame 100");
        assertTrue(out.toString().contains("ixvevel:tassel: entity_cutout[ixvevel:textures/entity/tassel.png], 160 vertices"));
        type("move 0.5 0 0");
        float[] moving = frames("frame 30");
        float swing = 0f;
        for (int i = 0; i < 6; i++) {
            swing = Math.max(swing, Math.abs(moving[i] - rest[i]));
        }
        // At least one corner coordinate must move by more than 0.05 after 30 moving frames.
        assertTrue(swing > 0.05f, "swing " + swing);

        type("hold minecraft:stick");
        assertTrue(frames("frame") == null && out.toString().contains("model minecraft:item/stick"));
        // y 114 is the second settings row, the tassel toggle, and esc closes the screen before
        // the next frame.
        type("hold minecraft:diamond_sword", "press key.ixvevel.open", "click 200 114", "esc");   // "Gantungan (rumbai)" off
        assertTrue(frames("frame") == null && out.toString().contains("model minecraft:item/diamond_sword"));
    }

    @Test
    @Order(2)
    @SuppressWarnings("unchecked")
    void oneErrorStopsEveryTasselForGood() {
        ((SpecialModelRenderer<Boolean>) SpecialModelRenderers.ID_MAPPER.getValue(TasselRenderer.ID).decode(new JsonObject())
                .bake(new SpecialModelRenderer.BakingContext())).submit(true, new PoseStack(), new SubmitNodeCollector() {
                    @Override
                    public void submitCustomGeometry(PoseStack poseStack, RenderType type, CustomGeometryRenderer r) {
                        // The renderer must catch this throw itself, since the test expects no
                        // exception from submit.
                        throw new IllegalStateException("broken draw");
                    }
                }, 0, 0, false, 0);
        // After that one failure, a later frame draws no tassel at all.
        assertFalse(type("hold minecraft:iron_sword", "frame").contains("ixvevel:tassel"));
    }
}
