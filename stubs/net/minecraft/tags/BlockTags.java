// Stand-in for the host's net.minecraft.tags.BlockTags.
package net.minecraft.tags;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;

/**
 * Only logs, leaves and dirt; Minecraft defines many more.
 */
public class BlockTags {
    public static final TagKey<Block> f_13106_ = create("logs");
    public static final TagKey<Block> f_13035_ = create("leaves");
    public static final TagKey<Block> f_144274_ = create("dirt");

    private static TagKey<Block> create(String path) {
        return TagKey.m_203882_(Registries.BLOCK, new ResourceLocation("minecraft", path));
    }
}
