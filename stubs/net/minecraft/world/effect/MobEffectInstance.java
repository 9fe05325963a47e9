// Stand-in for the host's net.minecraft.world.effect.MobEffectInstance.
package net.minecraft.world.effect;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistry;

/** An effect (by id) with a duration in ticks and an amplifier (0 = level I). */
public class MobEffectInstance {
    private final ResourceLocation effect;
    private final int duration;
    private final int amplifier;

    public MobEffectInstance(ResourceLocation effect, int duration, int amplifier) {
        this.effect = effect;
        this.duration = duration;
        this.amplifier = amplifier;
    }

    /** e.g. "Speed (3:00)", "Instant Health II". */
    @Override
    public String toString() {
        String text = ForgeRegistry.displayName(effect) + (amplifier > 0 ? " " + "I".repeat(amplifier + 1) : "");
        if (duration <= 1) return text;
        int seconds = duration / 20;
        return text + String.format(" (%d:%02d)", seconds / 60, seconds % 60);
    }
}
