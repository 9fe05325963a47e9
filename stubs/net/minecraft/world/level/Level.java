// Stand-in for the host's net.minecraft.world.level.Level.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FluidState;

/** A dimension: a map of blocks (air where none is set), an entity list and a game time. */
public abstract class Level {
    /** OVERWORLD */
    public static final ResourceKey<Level> f_46428_ = ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation("overworld"));
    /** NETHER */
    public static final ResourceKey<Level> f_46429_ = ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation("the_nether"));

    private final ResourceKey<Level> dimension;
    private final boolean clientSide;
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    private final RandomSource random = RandomSource.m_216327_();
    /**
     * Each level builds its own manager, where the game's levels share the server's.
     */
    private final RecipeManager recipeManager = new RecipeManager();
    /** The entities in this level, players excepted. */
    public final List<Entity> entities = new ArrayList<>();
    protected long gameTime;

    protected Level(ResourceKey<Level> dimension, boolean clientSide) {
        this.dimension = dimension;
        this.clientSide = clientSide;
    }

    /** isClientSide */
    public boolean m_5776_() {
        return clientSide;
    }

    /** dimension */
    public ResourceKey<Level> m_46472_() {
        return dimension;
    }

    /** registryAccess */
    public abstract RegistryAccess m_9598_();

    /** getRecipeManager */
    public RecipeManager m_7465_() {
        return recipeManager;
    }

    /** getGameTime */
    public long m_46467_() {
        return gameTime;
    }

    /** getRandom */
    public RandomSource m_213780_() {
        return random;
    }

    /** getBlockState */
    public BlockState m_8055_(BlockPos pos) {
        BlockState state = blocks.get(pos);
        // Unset positions read as air at any height; the game gives void air outside the build
        // limits.
        return state == null ? Blocks.f_50016_.m_49966_() : state;
    }

    /** setBlock: the flags are ignored */
    public boolean m_7731_(BlockPos pos, BlockState state, int flags) {
        if (state.m_60795_()) blocks.remove(pos);
        else blocks.put(pos.m_7949_(), state);
        // Always true; the game returns false when nothing changed.
        return true;
    }

    /** isEmptyBlock */
    public boolean m_46859_(BlockPos pos) {
        return m_8055_(pos).m_60795_();
    }

    /** getFluidState */
    public FluidState m_6425_(BlockPos pos) {
        return m_8055_(pos).m_60819_();
    }

    /** addFreshEntity */
    public boolean m_7967_(Entity entity) {
        // Always accepted here; the game can refuse an entity and return false.
        entities.add(entity);
        return true;
    }

    /** playSound: printed as "[sound] id" */
    public void m_5594_(Player except, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
        m_6263_(except, pos.m_123341_() + 0.5D, pos.m_123342_() + 0.5D, pos.m_123343_() + 0.5D, sound, source, volume, pitch);
    }

    /** playSound: printed as "[sound] id" */
    public void m_6263_(Player except, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {
        System.out.println("[sound] " + sound.m_11660_());
    }
}
