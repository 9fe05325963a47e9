// Stand-in for the host's net.minecraft.world.item.FishingRodItem.
package net.minecraft.world.item;

public class FishingRodItem extends Item {
    public FishingRodItem(Properties properties) {
        super(properties);
    }
}
