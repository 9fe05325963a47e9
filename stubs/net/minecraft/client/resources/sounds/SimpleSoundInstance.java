// Stand-in for the host's net.minecraft.client.resources.sounds.SimpleSoundInstance.
package net.minecraft.client.resources.sounds;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;

public class SimpleSoundInstance {
    private final ResourceLocation location;
    private final float volume;
    private final float pitch;

    public SimpleSoundInstance(ResourceLocation location, float volume, float pitch) {
        this.location = location;
        this.volume = volume;
        this.pitch = pitch;
    }

    /** forUI */
    public static SimpleSoundInstance m_119755_(SoundEvent sound, float pitch, float volume) {
        // Keeps only id, volume and pitch; Minecraft's UI sound also uses the master source and no
        // attenuation.
        return new SimpleSoundInstance(sound.m_11660_(), volume, pitch);
    }

    /** getLocation */
    public ResourceLocation m_7904_() {
        return location;
    }

    /** getVolume */
    public float m_7769_() {
        return volume;
    }

    /** getPitch */
    public float m_7783_() {
        return pitch;
    }
}
