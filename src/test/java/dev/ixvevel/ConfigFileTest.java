package dev.ixvevel;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.ixvevel.config.IxveVelConfig;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.client.main.Main;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;

/** config/ixvevel.json as the game start reads it. */
class ConfigFileTest {
    @TempDir
    Path dir;

    void start(String file) throws Exception {
        if (file != null) {
            Files.createDirectories(dir.resolve("config"));
            Files.writeString(dir.resolve("config/ixvevel.json"), file);
        }
        new Main(new PrintStream(new ByteArrayOutputStream()), "--gameDir", dir.toString()).type("tick");
    }

    @Test
    void noFileGivesDefaultsAndWritesNothing() throws Exception {
        start(null);
        assertEquals(1.0f, IxveVelConfig.get().glow);
        assertFalse(Files.exists(dir.resolve("config/ixvevel.json")));
    }

    @Test
    void handEditedValuesAreClampedAndUnknownNamesReset() throws Exception {
        start("{\"glow\": 3.0, \"speed\": 0.1, \"tassel\": false, \"shaders\": \"SOMETIMES\", \"color\": \"TEAL\"}");
        IxveVelConfig c = IxveVelConfig.get();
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
            start(file);
        } finally {
            System.setErr(err);
        }
        assertEquals(1.0f, IxveVelConfig.get().glow);
        assertTrue(log.toString().contains("WARN IxveVel"), log.toString());
    }
}
