package dev.ixvevel;

import com.mojang.blaze3d.platform.InputConstants;

import dev.ixvevel.aura.AuraRenderer;
import dev.ixvevel.config.IxveVelConfig;
import dev.ixvevel.gui.SettingsScreen;
import dev.ixvevel.tassel.TasselRenderer;
import dev.ixvevel.thrown.ThrownTridentItemRenderer;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.fabricmc.fabric.api.client.command.v2.ClientCommands;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keymapping.v1.KeyMappingHelper;
import net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.renderer.special.SpecialModelRenderers;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.EntityType;

/**
 * Entrypoint sisi klien: muat config, daftarin tombol "Buka IxveVel" dan perintah
 * /ixvevel yang dua-duanya membuka layar setting.
 */
public final class IxveVelClient implements ClientModInitializer {

    public static final String MOD_ID = "ixvevel";

    /** Diset oleh perintah /ixvevel — layar dibuka di akhir tick berikutnya. */
    private static boolean openNextTick;

    @Override
    public void onInitializeClient() {
        IxveVelConfig.load();

        // Special item model types, named by the item definitions in assets/minecraft/items.
        SpecialModelRenderers.ID_MAPPER.put(TasselRenderer.ID, TasselRenderer.Unbaked.CODEC);
        SpecialModelRenderers.ID_MAPPER.put(AuraRenderer.ID, AuraRenderer.Unbaked.CODEC);
        // Thrown tridents are drawn with their stack's item model.
        EntityRendererRegistry.register(EntityType.TRIDENT, ThrownTridentItemRenderer::new);

        // Tombol "Buka IxveVel" di menu Controls -> Key Binds, tanpa tombol bawaan,
        // dalam kategori sendiri "ixvevel:main".
        KeyMapping openKey = KeyMappingHelper.registerKeyMapping(new KeyMapping(
                "key.ixvevel.open",
                InputConstants.Type.KEYBOARD,
                InputConstants.UNKNOWN.getValue(),
                KeyMapping.Category.register(Identifier.fromNamespaceAndPath(MOD_ID, "main"))));
        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            // Drain every queued click each tick so presses do not pile up; presses made while a
            // screen is open are dropped instead of opening the screen later.
            boolean hit = false;
            while (openKey.consumeClick()) {
                hit = true;
            }
            // Opens only when no other screen is shown and a player exists. Otherwise this tick's
            // request is dropped.
            if ((hit || openNextTick) && client.gui.screen() == null && client.player != null) {
                SettingsScreen.open(null);
            }
            // Cleared whether or not the screen opened, so a /ixvevel request that could not be
            // honoured is discarded rather than retried.
            openNextTick = false;
        });

        // /ixvevel — buka UI-nya ditunda ke akhir tick, bukan langsung di dalam command.
        ClientCommandRegistrationCallback.EVENT.register((dispatcher, buildContext) ->
                dispatcher.register(ClientCommands.literal("ixvevel")
                        .executes(ctx -> {
                            // Only flags the request. The tick handler above decides whether the
                            // screen can open.
                            openNextTick = true;
                            return 1;
                        })));
    }
}
