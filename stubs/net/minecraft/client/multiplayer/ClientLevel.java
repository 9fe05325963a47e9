// Stand-in for the host's net.minecraft.client.multiplayer.ClientLevel.
package net.minecraft.client.multiplayer;

import net.minecraft.core.BlockPos;
import net.minecraft.core.RegistryAccess;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

/**
 * The client's view of a level. Stand-in: the server runs in the same process, so the view reads
 * blocks, time, registries and recipes straight from the server level it mirrors.
 */
public class ClientLevel extends Level {
    private final ServerLevel serverLevel;

    public ClientLevel(ServerLevel serverLevel) {
        super(serverLevel.m_46472_(), true);
        this.serverLevel = serverLevel;
    }

    /** getBlockState */
    @Override
    public BlockState m_8055_(BlockPos pos) {
        return serverLevel.m_8055_(pos);
    }

    /** getGameTime */
    @Override
    public long m_46467_() {
        return serverLevel.m_46467_();
    }

    /** registryAccess */
    @Override
    public RegistryAccess m_9598_() {
        return serverLevel.m_9598_();
    }

    /** getRecipeManager */
    @Override
    public RecipeManager m_7465_() {
        return serverLevel.m_7465_();
    }
}
