// Stand-in for the host's net.minecraftforge.common.Tags.
package net.minecraftforge.common;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;

public class Tags {
    /**
     * Holds only ORES and STORAGE_BLOCKS, while Forge's Tags.Blocks defines many more forge tags.
     */
    public static class Blocks {
        public static final TagKey<net.minecraft.world.level.block.Block> ORES = create("ores");
        public static final TagKey<net.minecraft.world.level.block.Block> STORAGE_BLOCKS = create("storage_blocks");

        private static TagKey<net.minecraft.world.level.block.Block> create(String path) {
            return TagKey.m_203882_(Registries.BLOCK, new ResourceLocation("forge", path));
        }
    }
}
