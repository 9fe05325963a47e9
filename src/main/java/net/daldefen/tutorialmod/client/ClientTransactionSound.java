/*
 * Plays the transaction sound chosen in the client config, or a given sound id for previews. Each
 * sound's volume is looked up in its own config entry. Ids other than button, xp, villager and
 * amethyst play nothing.
 */
package net.daldefen.tutorialmod.client;

import net.daldefen.tutorialmod.config.ClientConfig;
import net.minecraft.client.Minecraft;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.RandomSource;

public class ClientTransactionSound {
    private static final RandomSource RANDOM = RandomSource.m_216327_();

    public static void play() {
        play(ClientConfig.TRANSACTION_SOUND.get(), true);
    }

    public static void preview(String soundId) {
        play(soundId, true);
    }

    private static void play(String soundId, boolean includeButtonSound) {
        // Both public entry points pass true, so "button" always takes this branch, at pitch 1.0.
        if (includeButtonSound && "button".equals(soundId)) {
            Minecraft.m_91087_().m_91106_().m_120367_(SimpleSoundInstance.m_119755_(SoundEvents.f_12490_.m_203334_(), 1.0F, volume("button")));
            return;
        }

        SoundSelection sound = switch (soundId) {
            case "xp" -> new SoundSelection(SoundEvents.f_11871_, volume("xp"), vanillaXpPickupPitch());
            case "villager" -> new SoundSelection(SoundEvents.f_12509_, volume("villager"));
            case "amethyst" -> new SoundSelection(SoundEvents.f_144054_, volume("amethyst"));
            default -> null;
        };
        if (sound != null) {
            // Pitch is passed before volume, matching the button call above, even though the
            // record stores volume first.
            Minecraft.m_91087_().m_91106_().m_120367_(SimpleSoundInstance.m_119755_(sound.event(), sound.pitch(), sound.volume()));
        }
    }

    private static float vanillaXpPickupPitch() {
        // Two random draws are subtracted and scaled; for example, 0.8 and 0.2 give 0.9 + 0.6 ×
        // 0.35 = 1.11.
        return 0.9F + (RANDOM.m_188501_() - RANDOM.m_188501_()) * 0.35F;
    }

    private static float volume(String soundId) {
        // The config values are unboxed as double and then narrowed to float; any unknown id reads
        // the button volume.
        return (float) (double) switch (soundId) {
            case "xp" -> ClientConfig.TRANSACTION_SOUND_XP_VOLUME.get();
            case "villager" -> ClientConfig.TRANSACTION_SOUND_VILLAGER_VOLUME.get();
            case "amethyst" -> ClientConfig.TRANSACTION_SOUND_AMETHYST_VOLUME.get();
            default -> ClientConfig.TRANSACTION_SOUND_BUTTON_VOLUME.get();
        };
    }

    private record SoundSelection(SoundEvent event, float volume, float pitch) {
        private SoundSelection(SoundEvent event, float volume) {
            this(event, volume, 1.0F);
        }
    }
}
