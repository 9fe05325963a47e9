// Stand-in for the host's net.minecraft.world.item.DiggerItem.
package net.minecraft.world.item;

public class DiggerItem extends TieredItem {
    public DiggerItem(Properties properties) {
        super(properties);
    }
}
