// Stand-in for the host's net.minecraft.world.item.AxeItem.
package net.minecraft.world.item;

public class AxeItem extends DiggerItem {
    public AxeItem(Properties properties) {
        super(properties);
    }
}
