// Stand-in for the host's net.minecraft.world.item.ArmorItem.
package net.minecraft.world.item;

public class ArmorItem extends Item {
    public ArmorItem(Properties properties) {
        super(properties);
    }
}
