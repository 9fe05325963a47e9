// Stand-in for the host's net.minecraft.world.entity.monster.Vindicator.
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;

/**
 * Extends Mob; the host's Vindicator extends AbstractIllager, a Monster.
 */
public class Vindicator extends Mob implements Enemy {
    public Vindicator(EntityType<? extends Vindicator> type, Level level) {
        super(type, level);
        defineAttribute(Attributes.f_22276_, 24.0D);
        defineAttribute(Attributes.f_22281_, 5.0D);
    }
}
