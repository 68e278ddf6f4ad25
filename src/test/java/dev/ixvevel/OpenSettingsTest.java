package dev.ixvevel;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.ixvevel.config.IxveVelConfig;
import dev.ixvevel.gui.SettingsScreen;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.main.Main;
import net.minecraft.client.player.LocalPlayer;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The three ways to the settings screen, through the stand-in game that loads the mod. */
class OpenSettingsTest {
    @TempDir
    Path dir;
    final ByteArrayOutputStream out = new ByteArrayOutputStream();
    Main game;

    @BeforeEach
    void boot() throws Exception {
        game = new Main(new PrintStream(out, true), "--gameDir", dir.toString());
    }

    static Screen screen() {
        return Minecraft.getInstance().gui.screen();
    }

    @Test
    void keyOpensTheScreenOnceAndDropsPressesItCannotHonour() {
        game.type("press key.ixvevel.open");
        Screen first = assertInstanceOf(SettingsScreen.class, screen());
        game.type("press key.ixvevel.open");
        assertSame(first, screen());
        game.type("esc");
        assertNull(screen());
        // A press made while a screen is open is not kept for later.
        game.type("tick");
        assertNull(screen());

        LocalPlayer player = Minecraft.getInstance().player;
        Minecraft.getInstance().player = null;
        game.type("press key.ixvevel.open");
        assertNull(screen());
        Minecraft.getInstance().player = player;
        game.type("tick");
        assertNull(screen());
    }

    @Test
    void commandOpensAtTheEndOfTheTickAndIsNotRetried() {
        game.type("/ixvevelx");
        assertTrue(out.toString().contains("Unknown or incomplete command: ixvevelx"));
        assertNull(screen());
        game.type("/ixvevel");
        Screen first = assertInstanceOf(SettingsScreen.class, screen());
        game.type("/ixvevel");
        assertSame(first, screen());
        game.type("esc");
        game.type("tick");
        assertNull(screen());
    }

    @Test
    void modMenuOpensOverTheCurrentScreenAndDoneSavesAndGoesBack() throws Exception {
        game.type("press key.ixvevel.open");
        Screen parent = screen();
        game.type("modmenu ixvevel");
        assertInstanceOf(SettingsScreen.class, screen());
        game.type("click 200 95");   // the lightning toggle at 640x360
        game.type("click 380 298");  // "Selesai"
        assertSame(parent, screen());
        assertEquals(false, IxveVelConfig.get().lightning);
        assertTrue(Files.readString(dir.resolve("config/ixvevel.json")).contains("\"lightning\": false"));
    }
}
