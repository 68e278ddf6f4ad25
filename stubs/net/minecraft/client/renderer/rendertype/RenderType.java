// Plain stand-in for Minecraft's RenderType: a name and an optional texture.
package net.minecraft.client.renderer.rendertype;

import net.minecraft.resources.Identifier;

public record RenderType(String name, Identifier texture) {
    @Override
    public String toString() {
        return texture == null ? name : name + "[" + texture + "]";
    }
}
