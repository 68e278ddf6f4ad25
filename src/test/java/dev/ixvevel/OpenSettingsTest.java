/*
 * Opens the settings screen by key, by the /ixvevel command and through the mod menu, and checks
 * that a repeat does not replace an open screen. screen() reads the screen currently shown.
 */
package dev.ixvevel;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.ixvevel.config.IxveVelConfig;
import dev.ixvevel.gui.SettingsScreen;

import java.nio.file.Files;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.player.LocalPlayer;

import org.junit.jupiter.api.Test;

/** The three ways to the settings screen. */
class OpenSettingsTest extends GameTest {
    static Screen screen() {
        return Minecraft.getInstance().gui.screen();
    }

    @Test
    void keyOpensTheScreenOnceAndDropsPressesItCannotHonour() {
        type("press key.ixvevel.open");
        Screen first = assertInstanceOf(SettingsScreen.class, screen());
        type("press key.ixvevel.open");
        // It is the same instance, so the second press opened nothing new.
        assertSame(first, screen());
        // A press made while a screen is open is not kept for later.
        type("esc", "tick");
        assertNull(screen());

        LocalPlayer player = Minecraft.getInstance().player;
        // With no player the press is dropped, and the tick after the player returns does not
        // replay it.
        Minecraft.getInstance().player = null;
        type("press key.ixvevel.open");
        assertNull(screen());
        Minecraft.getInstance().player = player;
        type("tick");
        assertNull(screen());
    }

    @Test
    void commandOpensAtTheEndOfTheTickAndIsNotRetried() {
        // A near-miss command is rejected and opens nothing.
        assertTrue(type("/ixvevelx").contains("Unknown or incomplete command: ixvevelx"));
        assertNull(screen());
        type("/ixvevel");
        Screen first = assertInstanceOf(SettingsScreen.class, screen());
        type("/ixvevel");
        assertSame(first, screen());
        type("esc", "tick");
        assertNull(screen());
    }

    @Test
    void modMenuOpensOverTheCurrentScreenAndDoneSavesAndGoesBack() throws Exception {
        type("press key.ixvevel.open");
        Screen parent = screen();
        type("modmenu ixvevel");
        assertInstanceOf(SettingsScreen.class, screen());
        // The first row spans y 88 to 103, so y 95 hits the lightning toggle.
        type("click 200 95", "click 380 298");   // the lightning toggle, then "Selesai", at 640x360
        // Done returns to the screen that was open before and saves the file with lightning off.
        assertSame(parent, screen());
        assertFalse(IxveVelConfig.get().lightning);
        assertTrue(Files.readString(dir.resolve("config/ixvevel.json")).contains("\"lightning\": false"));
    }
}
