/*
 * Keeps one cached item render state per thrown-trident render state, where update refills it from
 * the trident's stack and get returns it only when something was resolved, so get yields null
 * until update has run for that state.
 */
package dev.ixvevel.thrown;

import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.entity.state.ThrownTridentRenderState;
import net.minecraft.client.renderer.item.ItemStackRenderState;
import net.minecraft.world.entity.projectile.arrow.ThrownTrident;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

public final class ThrownTridentItems {
    // one item render state per trident render state, dropped once the trident state is unreachable
    private static final Map<ThrownTridentRenderState, ItemStackRenderState> STATES = new WeakHashMap<>();

    public static final float UNTILT = -45.0F;
    public static final float CENTRE_SHIFT = 0.2375F;
    public static final float TURN = 180.0F;

    private ThrownTridentItems() {}

    public static void update(ThrownTridentRenderState state, ThrownTrident entity, ItemStack stack) {
        // Reuses the same item state across updates for a given trident state rather than
        // allocating anew.
        ItemStackRenderState item = STATES.computeIfAbsent(state, k -> new ItemStackRenderState());
        // Cleared first so an empty stack leaves it empty instead of keeping the previously
        // resolved item.
        item.clear();
        if (stack.isEmpty()) return;

        Minecraft.getInstance().getItemModelResolver()
                .updateForNonLiving(item, stack, ItemDisplayContext.NONE, entity);
    }

    public static ItemStackRenderState get(ThrownTridentRenderState state) {
        ItemStackRenderState item = STATES.get(state);
        // Null both when update never ran for this state and when its last stack was empty.
        return item == null || item.isEmpty() ? null : item;
    }
}
