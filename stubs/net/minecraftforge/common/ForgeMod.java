// Stand-in for the host's net.minecraftforge.common.ForgeMod.
package net.minecraftforge.common;

import java.util.function.Supplier;

import net.minecraft.world.entity.ai.attributes.Attribute;

public class ForgeMod {
    private static final Attribute BLOCK_REACH_ATTRIBUTE = new Attribute("forge.block_reach");
    /** How far a player reaches blocks; players have it with base 4.5. */
    public static final Supplier<Attribute> BLOCK_REACH = () -> BLOCK_REACH_ATTRIBUTE;
}
