// Stand-in for the host's net.minecraft.world.entity.projectile.FishingHook.
package net.minecraft.world.entity.projectile;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.advancements.CriteriaTriggers;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.stats.Stats;
import net.minecraft.tags.FluidTags;
import net.minecraft.tags.ItemTags;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ExperienceOrb;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.ItemFishedEvent;

/**
 * A cast fishing hook. A fish bites while the private nibble field f_37089_ is above 0. In the
 * stand-in a fish bites once the hook has spent 100 ticks in water, and stays until reeled in.
 */
public class FishingHook extends Entity {
    private Player owner;
    /** nibble: above 0 while a fish bites */
    private int f_37089_;
    private int ticksInWater;

    public FishingHook(EntityType<? extends FishingHook> type, Level level) {
        super(type, level);
    }

    /** Cast by a player: the hook starts at the player and becomes the player's hook. */
    public FishingHook(Player owner, Level level, int luck, int lureSpeed) {
        this(EntityType.f_20533_, level);
        this.owner = owner;
        m_6034_(owner.m_20185_(), owner.m_20186_(), owner.m_20189_());
        owner.f_36083_ = this;
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (f_37089_ == 0 && m_9236_().m_6425_(m_20183_()).m_205070_(FluidTags.f_13131_) && ++ticksInWater >= 100) {
            f_37089_ = 1;
        }
    }

    /** getPlayerOwner */
    public Player m_37168_() {
        return owner;
    }

    /** getHookedIn: the stand-in hook never hooks entities */
    public Entity m_37170_() {
        return null;
    }

    /**
     * retrieve: with a bite, posts ItemFishedEvent with one cod and, unless cancelled, drops the
     * catch and experience at the hook. Removes the hook and returns the rod damage.
     */
    public int m_37156_(ItemStack rod) {
        int damage = 0;
        if (owner != null && f_37089_ > 0) {
            ItemFishedEvent event = new ItemFishedEvent(new ArrayList<>(List.of(new ItemStack(Items.f_42526_, 1))), 1, this);
            if (!MinecraftForge.EVENT_BUS.post(event)) {
                if (owner instanceof ServerPlayer player) CriteriaTriggers.f_10553_.m_40416_(player, rod, this, event.getDrops());
                for (ItemStack stack : event.getDrops()) {
                    m_9236_().m_7967_(new ItemEntity(m_9236_(), m_20185_(), m_20186_(), m_20189_(), stack));
                    if (m_9236_() instanceof ServerLevel level) {
                        ExperienceOrb.m_147082_(level, owner.m_20182_(), m_217043_().m_188503_(6) + 1);
                    }
                    if (stack.m_204117_(ItemTags.f_13156_)) owner.m_36222_(Stats.f_12939_, 1);
                }
            }
            damage = event.getRodDamage();
        }
        m_146870_();
        return damage;
    }

    @Override
    public void m_146870_() {
        super.m_146870_();
        if (owner != null && owner.f_36083_ == this) owner.f_36083_ = null;
    }
}
