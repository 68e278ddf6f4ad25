/*
 * Drives the settings screen with clicks and drags at fixed points of a 640x360 window.
 * @BeforeEach opens the screen with the key and keeps the live config object, and the asserts read
 * that object after each action. saved() reads the file that was written.
 */
package dev.ixvevel;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.ixvevel.config.IxveVelConfig;

import java.awt.image.BufferedImage;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Every control of the settings screen, clicked where it is drawn. At 640x360 the rows start at
 * (192, 88), 16 px high with 3 px gaps; slider tracks run from x 304 to 408.
 */
class SettingsScreenTest extends GameTest {
    IxveVelConfig cfg;

    @BeforeEach
    void open() {
        type("press key.ixvevel.open");
        cfg = IxveVelConfig.get();
    }

    String saved() throws Exception {
        return Files.readString(dir.resolve("config/ixvevel.json"));
    }

    @Test
    void togglesSwatchesShaderCycleAndResetChangeTheSavedConfig() throws Exception {
        // Row n starts at 88 + 19n, so y 95 is row 0 (88 to 103) and y 248 is row 8 (240 to 255).
        type("click 200 95 1", "click 357 248 1");   // right clicks work no control
        assertTrue(cfg.lightning && cfg.color == IxveVelConfig.ColorPreset.PURPLE);
        // y 279 lands in row 10, which runs from 278 to 293.
        type("click 200 95", "click 200 114", "click 357 248", "click 350 279");   // fourth swatch, shader mode
        assertFalse(cfg.lightning || cfg.tassel);
        assertEquals(IxveVelConfig.ColorPreset.GREEN, cfg.color);
        assertEquals(IxveVelConfig.ShaderMode.ON, cfg.shaders);
        assertTrue(saved().contains("\"shaders\": \"ON\""));
        // Three clicks from AUTO return to AUTO, so the shader mode cycles through three values.
        type("click 350 279", "click 350 279");
        assertEquals(IxveVelConfig.ShaderMode.AUTO, cfg.shaders);
        type("click 250 298");   // "Atur ulang"
        assertTrue(cfg.lightning && cfg.tassel);
        assertTrue(saved().contains("\"color\": \"PURPLE\""));
    }

    @Test
    void slidersJumpFollowSnapAndClampAndSaveOnRelease() throws Exception {
        // (356 - 304) / 104 = 0.5 of the track, and glow runs from 0.2 to 2.5. The drag below is
        // at (314 - 304) / 104 = 0.096 of the track.
        type("click 356 133");   // half way along glow: 0.2 + 0.5 * 2.3
        assertEquals(1.35f, cfg.glow, 1e-6);
        type("drag 314 133");    // 0.421 snaps to 0.40
        assertEquals(0.4f, cfg.glow, 1e-6);
        // A drag alone writes nothing; only the release saves.
        assertFalse(Files.exists(dir.resolve("config/ixvevel.json")));
        // x 600 is past the end of the track and clamps to the maximum.
        type("drag 600 133", "release 600 133");
        assertEquals(2.5f, cfg.glow, 1e-6);
        assertTrue(saved().contains("\"glow\": 2.5"));
        type("click 200 228");   // the density label, left of its track: the minimum
        assertEquals(0.3f, cfg.density, 1e-6);
    }

    @Test
    void layoutFollowsTheWindowAndTheScreenshotShowsThePanel() throws Exception {
        // At 480 px high the rows move down 23 px, so y 95 now falls in the header.
        type("size 640 480", "click 200 95");   // now in the header
        assertTrue(cfg.lightning);
        type("click 200 118");   // the first row moved down to y 111
        assertFalse(cfg.lightning);
        Path png = dir.resolve("shot.png");
        type("screenshot " + png);
        BufferedImage image = ImageIO.read(png.toFile());
        assertEquals(0xFFF3EAD3, image.getRGB(180, 200));   // paper
        assertEquals(0xFF2A3F73, image.getRGB(180, 70));    // indigo header
    }
}
