/*
 * Checks how a hand-written config/ixvevel.json is read at game start. Each test writes the file
 * into the per-test folder and boots a fresh game so that the file is read, then reads the result
 * from IxveVelConfig.get().
 */
package dev.ixvevel;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.ixvevel.config.IxveVelConfig;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;

/** config/ixvevel.json as the game start reads it. */
class ConfigFileTest extends GameTest {
    void restartWith(String file) throws Exception {
        Files.createDirectories(dir.resolve("config"));
        Files.writeString(dir.resolve("config/ixvevel.json"), file);
        // This is a second boot, because the @BeforeEach boot ran before the file existed.
        boot();
    }

    @Test
    void noFileGivesDefaultsAndWritesNothing() {
        type("tick");
        assertEquals(1.0f, IxveVelConfig.get().glow);
        // Reading the defaults did not create the file.
        assertFalse(Files.exists(dir.resolve("config/ixvevel.json")));
    }

    @Test
    void handEditedValuesAreClampedAndUnknownNamesReset() throws Exception {
        restartWith("{\"glow\": 3.0, \"speed\": 0.1, \"tassel\": false, \"shaders\": \"SOMETIMES\", \"color\": \"TEAL\"}");
        IxveVelConfig c = IxveVelConfig.get();
        // 3.0 clamps down to 2.5 and 0.1 clamps up to 0.4. tassel false is in range and is kept,
        // and the unknown enum names fall back to AUTO and PURPLE.
        assertEquals(2.5f, c.glow);
        assertEquals(0.4f, c.speed);
        assertFalse(c.tassel);
        assertEquals(IxveVelConfig.ShaderMode.AUTO, c.shaders);
        assertEquals(IxveVelConfig.ColorPreset.PURPLE, c.color);
    }

    @ParameterizedTest
    @ValueSource(strings = {"{\"glow\": [oops", ""})
    void malformedOrEmptyFileGivesDefaultsWithAWarning(String file) throws Exception {
        PrintStream err = System.err;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        System.setErr(new PrintStream(log, true));
        try {
            restartWith(file);
        } finally {
            // Restored in finally so that a boot that throws does not leave System.err captured.
            System.setErr(err);
        }
        assertEquals(1.0f, IxveVelConfig.get().glow);
        assertTrue(log.toString().contains("WARN IxveVel"), log.toString());
    }
}
