// Plain stand-in for Minecraft's SpecialModelRenderers: the registry of special model types
// (public here; the mod's class tweaker opens it in the game).
package net.minecraft.client.renderer.special;

import com.mojang.serialization.MapCodec;

import net.minecraft.resources.Identifier;
import net.minecraft.util.ExtraCodecs;

public final class SpecialModelRenderers {
    /**
     * Starts empty; the game pre-registers its own types.
     */
    public static final ExtraCodecs.LateBoundIdMapper<Identifier, MapCodec<? extends SpecialModelRenderer.Unbaked<?>>> ID_MAPPER =
            new ExtraCodecs.LateBoundIdMapper<>();

}
