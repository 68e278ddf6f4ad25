// Plain stand-in for Minecraft's EntityType: the entity types the mod names.
package net.minecraft.world.entity;

import net.minecraft.world.entity.projectile.arrow.ThrownTrident;

public final class EntityType<T extends Entity> {
    public static final EntityType<ThrownTrident> TRIDENT = new EntityType<>();
}
