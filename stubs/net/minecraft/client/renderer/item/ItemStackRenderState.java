// Plain stand-in for Minecraft's ItemStackRenderState: the layers an item definition resolved to.
package net.minecraft.client.renderer.item;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.special.SpecialModelRenderer;

public class ItemStackRenderState {
    private final List<Layer> layers = new ArrayList<>();

    public void clear() {
        layers.clear();
    }

    public boolean isEmpty() {
        return layers.isEmpty();
    }

    /** A layer that is named and not drawn: a plain model, or a special type nobody registered. */
    void addNamedLayer(String name) {
        layers.add(new Layer(name, null));
    }

    <T> void addSpecialLayer(String name, SpecialModelRenderer<T> renderer, T argument, boolean hasFoil) {
        layers.add(new Layer(name, (poseStack, collector, light, overlay, outline) ->
                renderer.submit(argument, poseStack, collector, light, overlay, hasFoil, outline)));
    }

    public void submit(PoseStack poseStack, SubmitNodeCollector collector, int light, int overlay, int outlineColor) {
        for (Layer layer : layers) {
            if (layer.special == null) {
                // Plain layers are recorded by name with no render type; the game submits their
                // baked quads.
                collector.submitModel(layer.name, null);
                continue;
            }
            collector.source = layer.name;
            // Special models draw in a 0..1 block centred on the item.
            poseStack.pushPose();
            poseStack.translate(-0.5f, -0.5f, -0.5f);
            layer.special.submit(poseStack, collector, light, overlay, outlineColor);
            poseStack.popPose();
        }
    }

    private interface Special {
        void submit(PoseStack poseStack, SubmitNodeCollector collector, int light, int overlay, int outlineColor);
    }

    private record Layer(String name, Special special) {
    }
}
