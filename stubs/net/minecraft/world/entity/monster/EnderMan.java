// Stand-in for the host's net.minecraft.world.entity.monster.EnderMan.
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.NeutralMob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;

/**
 * Extends Mob; the host's EnderMan extends Monster.
 */
public class EnderMan extends Mob implements Enemy, NeutralMob {
    public EnderMan(EntityType<? extends EnderMan> type, Level level) {
        super(type, level);
        defineAttribute(Attributes.f_22276_, 40.0D);
        defineAttribute(Attributes.f_22281_, 7.0D);
    }
}
