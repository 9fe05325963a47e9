// Stand-in for the host's net.minecraft.world.item.TooltipFlag.
package net.minecraft.world.item;

public interface TooltipFlag {
    final class Default implements TooltipFlag {
        /** NORMAL: tooltips without the advanced details. */
        public static final Default f_256752_ = new Default();

        private Default() {
        }
    }
}
