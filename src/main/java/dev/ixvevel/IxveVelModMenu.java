/*
 * Gives Mod Menu a factory that builds the settings screen from the parent screen Mod Menu passes
 * in.
 */
package dev.ixvevel;

import com.terraformersmc.modmenu.api.ConfigScreenFactory;
import com.terraformersmc.modmenu.api.ModMenuApi;

import dev.ixvevel.gui.SettingsScreen;

/** Bind entrypoint modmenu -> layar setting. */
public final class IxveVelModMenu implements ModMenuApi {
    @Override
    public ConfigScreenFactory<?> getModConfigScreenFactory() {
        return SettingsScreen::new;
    }
}
