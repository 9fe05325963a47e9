// Stand-in for the host's net.minecraft.world.entity.player.Player.
package net.minecraft.world.entity.player;

import java.util.HashMap;
import java.util.Map;

import com.mojang.authlib.GameProfile;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.projectile.FishingHook;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.InventoryMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.ForgeMod;

public abstract class Player extends LivingEntity {
    private final GameProfile profile;
    private final Inventory inventory;
    /** inventoryMenu */
    public InventoryMenu f_36095_;
    /** containerMenu: the open menu, the inventory menu when none is open */
    public AbstractContainerMenu f_36096_;
    /** fishing: the hook this player has out, or null */
    public FishingHook f_36083_;
    /** Statistics awarded through m_36222_, by stat id. */
    public final Map<ResourceLocation, Integer> stats = new HashMap<>();

    protected Player(Level level, GameProfile profile) {
        super(EntityType.f_20532_, level);
        this.profile = profile;
        m_20084_(profile.getId());
        this.inventory = new Inventory(this);
        this.f_36095_ = new InventoryMenu(inventory, !level.m_5776_(), this);
        this.f_36096_ = f_36095_;
        defineAttribute(Attributes.f_22276_, 20.0D);
        defineAttribute(Attributes.f_22281_, 1.0D);
        defineAttribute(ForgeMod.BLOCK_REACH.get(), 4.5D);
    }

    /** getInventory */
    public Inventory m_150109_() {
        return inventory;
    }

    /** getGameProfile */
    public GameProfile m_36316_() {
        return profile;
    }

    @Override
    public Component m_7755_() {
        return Component.m_237113_(profile.getName());
    }

    @Override
    public ItemStack m_21205_() {
        return m_150109_().m_36056_();
    }

    @Override
    public ItemStack m_21206_() {
        return m_150109_().f_35976_.get(0);
    }

    /** isCreative */
    public boolean m_7500_() {
        return false;
    }

    /** sendSystemMessage: shown in chat; the base player ignores it */
    public void m_213846_(Component message) {
    }

    /** displayClientMessage: chat or action bar; the base player ignores it */
    public void m_5661_(Component message, boolean actionBar) {
    }

    /** drop: throws the stack into the level at the player's position */
    public ItemEntity m_36176_(ItemStack stack, boolean includeThrower) {
        if (stack.m_41619_()) return null;
        ItemEntity item = new ItemEntity(m_9236_(), m_20185_(), m_20186_() + 1.3D, m_20189_(), stack);
        m_9236_().m_7967_(item);
        return item;
    }

    /** awardStat */
    public void m_36222_(ResourceLocation stat, int amount) {
        stats.merge(stat, amount, Integer::sum);
    }
}
