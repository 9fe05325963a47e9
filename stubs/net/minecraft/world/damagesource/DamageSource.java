// Stand-in for the host's net.minecraft.world.damagesource.DamageSource.
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.Entity;

/** What caused damage: the entity that hit directly (an arrow, a mob) and the one responsible. */
public class DamageSource {
    private final Entity directEntity;
    private final Entity causingEntity;

    public DamageSource(Entity directEntity, Entity causingEntity) {
        this.directEntity = directEntity;
        this.causingEntity = causingEntity;
    }

    /** getEntity: the responsible entity, or null */
    public Entity m_7639_() {
        return causingEntity;
    }

}
