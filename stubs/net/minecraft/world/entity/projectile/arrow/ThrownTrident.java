// Plain stand-in for Minecraft's ThrownTrident: a flying trident and the stack it carries.
package net.minecraft.world.entity.projectile.arrow;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;

public class ThrownTrident extends Entity {
    private final ItemStack weapon;

    public ThrownTrident(ItemStack weapon) {
        this.weapon = weapon;
    }

    public ItemStack getWeaponItem() {
        return weapon;
    }
}
