// Stand-in for the host's net.minecraft.world.entity.monster.Creeper.
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;

/**
 * Extends Mob; the host's Creeper extends Monster.
 */
public class Creeper extends Mob implements Enemy {
    public Creeper(EntityType<? extends Creeper> type, Level level) {
        super(type, level);
        defineAttribute(Attributes.f_22276_, 20.0D);
        defineAttribute(Attributes.f_22281_, 2.0D);
    }
}
