// Stand-in for the host's net.minecraftforge.event.entity.player.ItemFishedEvent.
package net.minecraftforge.event.entity.player;

import java.util.List;

import net.minecraft.world.entity.projectile.FishingHook;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.eventbus.api.Cancelable;

/**
 * Posted when a fishing hook is reeled in with a catch. Cancelling stops the drops; the rod still
 * takes getRodDamage() damage.
 */
@Cancelable
public class ItemFishedEvent extends PlayerEvent {
    private final List<ItemStack> drops;
    private final FishingHook hook;
    private int rodDamage;

    public ItemFishedEvent(List<ItemStack> drops, int rodDamage, FishingHook hook) {
        super(hook.m_37168_());
        this.drops = drops;
        this.rodDamage = rodDamage;
        this.hook = hook;
    }

    public List<ItemStack> getDrops() {
        return drops;
    }

    public FishingHook getHookEntity() {
        return hook;
    }

    public int getRodDamage() {
        return rodDamage;
    }

    public void damageRodBy(int rodDamage) {
        this.rodDamage = rodDamage;
    }
}
