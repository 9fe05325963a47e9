// Stand-in for the host's net.minecraft.server.level.ServerPlayerGameMode.
package net.minecraft.server.level;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.projectile.FishingHook;
import net.minecraft.world.item.FishingRodItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.level.BlockEvent;

/** What a player does to the world: its game mode, breaking blocks and using items. */
public class ServerPlayerGameMode {
    private final ServerPlayer player;
    private final GameType gameType = GameType.SURVIVAL;

    public ServerPlayerGameMode(ServerPlayer player) {
        this.player = player;
    }

    /** getGameModeForPlayer */
    public GameType m_9290_() {
        return gameType;
    }

    /** destroyBlock: posts the break event and, unless it is cancelled, sets air */
    public boolean m_9280_(BlockPos pos) {
        Level level = player.m_9236_();
        BlockState state = level.m_8055_(pos);
        if (state.m_60795_()) return false;
        if (MinecraftForge.EVENT_BUS.post(new BlockEvent.BreakEvent(level, pos, state, player))) return false;
        return level.m_7731_(pos, Blocks.f_50016_.m_49966_(), 3);
    }

    /**
     * useItem: only fishing rods do something in the stand-in. A rod reels in the player's hook
     * (taking the damage the catch costs), or casts a new one.
     */
    public void m_6261_(ServerPlayer player, Level level, ItemStack stack, InteractionHand hand) {
        if (!(stack.m_41720_() instanceof FishingRodItem)) return;
        if (player.f_36083_ != null) {
            int damage = player.f_36083_.m_37156_(stack);
            if (damage > 0) stack.m_41622_(damage, player, broken -> { });
        } else {
            level.m_7967_(new FishingHook(player, level, 0, 0));
        }
    }
}
