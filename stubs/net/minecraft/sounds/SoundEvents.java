// Stand-in for the host's net.minecraft.sounds.SoundEvents.
package net.minecraft.sounds;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceLocation;

public class SoundEvents {
    public static final SoundEvent f_11940_ = create("entity.fishing_bobber.splash");
    public static final SoundEvent f_12576_ = create("entity.vindicator.ambient");
    public static final Holder<SoundEvent> f_12490_ = Holder.direct(create("ui.button.click"));
    public static final SoundEvent f_11871_ = create("entity.experience_orb.pickup");
    public static final SoundEvent f_12509_ = create("entity.villager.yes");
    public static final SoundEvent f_144054_ = create("block.amethyst_block.chime");

    /**
     * Makes an unregistered event; Minecraft registers each sound event here.
     */
    private static SoundEvent create(String path) {
        return new SoundEvent(new ResourceLocation("minecraft", path));
    }
}
