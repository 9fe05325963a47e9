// Stand-in for the host's net.minecraft.world.entity.ai.navigation.PathNavigation.
package net.minecraft.world.entity.ai.navigation;

import net.minecraft.world.entity.Entity;

/** Records where a mob was told to go; nothing moves. */
public class PathNavigation {
    public Entity target;
    public double speed;

    /** moveTo: records the target and speed */
    public boolean m_5624_(Entity target, double speed) {
        this.target = target;
        this.speed = speed;
        return true;
    }
}
