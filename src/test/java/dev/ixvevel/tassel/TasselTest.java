package dev.ixvevel.tassel;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonObject;
import com.mojang.blaze3d.vertex.PoseStack;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Path;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.minecraft.client.main.Main;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.rendertype.RenderType;
import net.minecraft.client.renderer.special.SpecialModelRenderer;
import net.minecraft.client.renderer.special.SpecialModelRenderers;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;
import org.junit.jupiter.api.io.TempDir;

/** The tassel on a held sword, drawn through its registered model type and item definition. */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class TasselTest {
    static final Pattern BOUNDS = Pattern.compile("ixvevel:tassel: .*bounds \\((.*), (.*), (.*)\\)\\.\\.\\((.*), (.*), (.*)\\)");
    @TempDir
    Path dir;
    final ByteArrayOutputStream out = new ByteArrayOutputStream();
    Main game;

    @BeforeEach
    void boot() throws Exception {
        game = new Main(new PrintStream(out, true), "--gameDir", dir.toString());
        game.type("hold minecraft:iron_sword");
    }

    /** The bounds of the last tassel drawn by these lines. */
    float[] tassel(String line) {
        out.reset();
        game.type(line);
        float[] b = null;
        for (Matcher m = BOUNDS.matcher(out.toString()); m.find(); ) {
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
        float[] rest = tassel("frame 100");
        assertTrue(out.toString().contains("ixvevel:tassel: entity_cutout[ixvevel:textures/entity/tassel.png], 160 vertices"));
        game.type("move 0.5 0 0");
        float[] moving = tassel("frame 30");
        float swing = 0f;
        for (int i = 0; i < 6; i++) {
            swing = Math.max(swing, Math.abs(moving[i] - rest[i]));
        }
        assertTrue(swing > 0.05f, "swing " + swing);

        game.type("hold minecraft:stick");
        assertTrue(tassel("frame") == null && out.toString().contains("model minecraft:item/stick"));
        game.type("hold minecraft:diamond_sword");
        game.type("press key.ixvevel.open");
        game.type("click 200 114");   // "Gantungan (rumbai)" off
        game.type("esc");
        assertTrue(tassel("frame") == null && out.toString().contains("model minecraft:item/diamond_sword"));
    }

    @Test
    @Order(2)
    @SuppressWarnings("unchecked")
    void oneErrorStopsEveryTasselForGood() {
        SpecialModelRenderer<Boolean> renderer = (SpecialModelRenderer<Boolean>) SpecialModelRenderers.ID_MAPPER
                .getValue(TasselRenderer.ID).decode(new JsonObject()).bake(new SpecialModelRenderer.BakingContext());
        renderer.submit(true, new PoseStack(), new SubmitNodeCollector() {
            @Override
            public void submitCustomGeometry(PoseStack poseStack, RenderType type, CustomGeometryRenderer r) {
                throw new IllegalStateException("broken draw");
            }
        }, 0, 0, false, 0);
        tassel("frame");
        assertFalse(out.toString().contains("ixvevel:tassel"));
    }
}
