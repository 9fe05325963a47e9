// Stand-in for the host's net.minecraftforge.event.brewing.PotionBrewEvent.
package net.minecraftforge.event.brewing;

import java.util.List;

import net.minecraft.world.item.ItemStack;
import net.minecraftforge.eventbus.api.Event;

/** Posted around a brew with the brewing stand's slots (0-2 are the bottles). */
public class PotionBrewEvent extends Event {
    private final List<ItemStack> stacks;

    protected PotionBrewEvent(List<ItemStack> stacks) {
        this.stacks = stacks;
    }

    public ItemStack getItem(int index) {
        return stacks.get(index);
    }

    public int getLength() {
        return stacks.size();
    }

    public static class Pre extends PotionBrewEvent {
        public Pre(List<ItemStack> stacks) {
            super(stacks);
        }
    }

    public static class Post extends PotionBrewEvent {
        public Post(List<ItemStack> stacks) {
            super(stacks);
        }
    }
}
