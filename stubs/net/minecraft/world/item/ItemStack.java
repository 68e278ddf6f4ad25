// Plain stand-in for Minecraft's ItemStack: an item id and whether it is enchanted.
package net.minecraft.world.item;

import net.minecraft.resources.Identifier;

public record ItemStack(Identifier item, boolean enchanted) {
    public static final ItemStack EMPTY = new ItemStack(null, false);

    public boolean isEmpty() {
        return item == null;
    }
}
