// Plain stand-in for Minecraft's LocalPlayer: the held stack; it never swings its arm.
package net.minecraft.client.player;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;

public class LocalPlayer extends Entity {
    private ItemStack mainHand = ItemStack.EMPTY;

    public ItemStack getMainHandItem() {
        return mainHand;
    }

    public void setMainHandItem(ItemStack stack) {
        mainHand = stack;
    }

    public float getSwingAnimation(float partialTick) {
        return 0f;
    }
}
