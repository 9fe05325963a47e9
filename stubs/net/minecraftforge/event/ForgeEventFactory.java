// Stand-in for the host's net.minecraftforge.event.ForgeEventFactory.
package net.minecraftforge.event;

import net.minecraft.core.Direction;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.util.BlockSnapshot;
import net.minecraftforge.event.level.BlockEvent;

public class ForgeEventFactory {
    /**
     * Posts the place event for the snapshot's block, placed against the neighbour on the
     * opposite side of the direction. True when cancelled.
     */
    public static boolean onBlockPlace(Entity entity, BlockSnapshot snapshot, Direction direction) {
        var placedAgainst = snapshot.getLevel().m_8055_(snapshot.getPos().m_121945_(direction.m_122424_()));
        return MinecraftForge.EVENT_BUS.post(new BlockEvent.EntityPlaceEvent(snapshot, placedAgainst, entity));
    }
}
