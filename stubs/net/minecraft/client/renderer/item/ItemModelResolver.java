// Plain stand-in for Minecraft's ItemModelResolver: reads assets/<ns>/items/<path>.json from the
// classpath, walks composites, takes the fallback of a switch, keeps plain models as named layers and
// bakes special models through the codecs registered in SpecialModelRenderers.ID_MAPPER.
package net.minecraft.client.renderer.item;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.serialization.MapCodec;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;

import net.minecraft.client.renderer.special.SpecialModelRenderer;
import net.minecraft.client.renderer.special.SpecialModelRenderers;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

public class ItemModelResolver {
    /**
     * The display context and entity are ignored here; the game uses them when it evaluates the
     * properties of select and condition models.
     */
    public void updateForNonLiving(ItemStackRenderState state, ItemStack stack, ItemDisplayContext context, Entity entity) {
        state.clear();
        if (stack.isEmpty()) {
            return;
        }
        Identifier id = stack.item();
        String path = "assets/" + id.namespace() + "/items/" + id.path() + ".json";
        try (InputStream in = ItemModelResolver.class.getClassLoader().getResourceAsStream(path)) {
            if (in == null) {
                state.addNamedLayer("model " + id.namespace() + ":item/" + id.path());
                return;
            }
            JsonObject definition = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            add(state, definition.getAsJsonObject("model"), stack);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private void add(ItemStackRenderState state, JsonObject model, ItemStack stack) {
        if (model == null) {
            return;
        }
        switch (Identifier.parse(model.get("type").getAsString()).toString()) {
            case "minecraft:composite" -> {
                for (JsonElement part : model.getAsJsonArray("models")) {
                    add(state, part.getAsJsonObject(), stack);
                }
            }
            // The property and cases are ignored; the game picks the case whose value matches, or
            // the matching threshold entry for range_dispatch, before falling back.
            case "minecraft:select", "minecraft:range_dispatch" -> add(state, model.getAsJsonObject("fallback"), stack);
            // Always takes on_false; the game evaluates the condition and may take on_true.
            case "minecraft:condition" -> add(state, model.getAsJsonObject("on_false"), stack);
            case "minecraft:special" -> {
                JsonObject special = model.getAsJsonObject("model");
                Identifier type = Identifier.parse(special.get("type").getAsString());
                MapCodec<? extends SpecialModelRenderer.Unbaked<?>> codec = SpecialModelRenderers.ID_MAPPER.getValue(type);
                if (codec == null) {
                    state.addNamedLayer(type + " (special, not registered)");
                } else {
                    bake(state, type.toString(), codec.decode(special), stack);
                }
            }
            default -> state.addNamedLayer("model " + model.get("model").getAsString());
        }
    }

    private static <T> void bake(ItemStackRenderState state, String name, SpecialModelRenderer.Unbaked<T> unbaked, ItemStack stack) {
        SpecialModelRenderer<T> renderer = unbaked.bake(new SpecialModelRenderer.BakingContext());
        state.addSpecialLayer(name, renderer, renderer.extractArgument(stack), stack.enchanted());
    }
}
