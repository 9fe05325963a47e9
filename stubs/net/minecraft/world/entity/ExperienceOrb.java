// Stand-in for the host's net.minecraft.world.entity.ExperienceOrb.
package net.minecraft.world.entity;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/** Experience lying in the level. Nothing collects it in the stand-in. */
public class ExperienceOrb extends Entity {
    private int value;

    public ExperienceOrb(EntityType<? extends ExperienceOrb> type, Level level) {
        super(type, level);
    }

    public ExperienceOrb(Level level, double x, double y, double z, int value) {
        this(EntityType.f_20570_, level);
        m_6034_(x, y, z);
        this.value = value;
    }

    /** award: adds one orb worth the amount at the position */
    public static void m_147082_(ServerLevel level, Vec3 position, int amount) {
        if (amount > 0) level.m_7967_(new ExperienceOrb(level, position.f_82479_, position.f_82480_, position.f_82481_, amount));
    }

    /** getValue */
    public int m_20801_() {
        return value;
    }
}
