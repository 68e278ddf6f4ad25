/*
 * Gives each test a new game in a JUnit temp folder. boot runs before every test and may be called
 * again, which replaces game. type clears out first, so it returns only the output of its own
 * lines.
 */
package dev.ixvevel;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Path;

import net.minecraft.client.main.Main;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

/** Starts the stand-in game with the mod in a fresh game folder before each test. */
public abstract class GameTest {
    @TempDir
    protected Path dir;
    protected final ByteArrayOutputStream out = new ByteArrayOutputStream();
    protected Main game;

    @BeforeEach
    protected void boot() throws Exception {
        game = new Main(new PrintStream(out, true), "--gameDir", dir.toString());
    }

    /** Types these lines and returns what they printed. */
    protected String type(String... lines) {
        out.reset();
        for (String line : lines) {
            game.type(line);
        }
        return out.toString();
    }
}
