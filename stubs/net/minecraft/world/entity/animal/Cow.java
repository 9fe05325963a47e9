// Stand-in for the host's net.minecraft.world.entity.animal.Cow.
package net.minecraft.world.entity.animal;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;

/**
 * Extends Mob; the host's Cow extends Animal.
 */
public class Cow extends Mob {
    public Cow(EntityType<? extends Cow> type, Level level) {
        super(type, level);
        defineAttribute(Attributes.f_22276_, 10.0D);
    }
}
