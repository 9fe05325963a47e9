// Stand-in for the host's net.minecraft.client.sounds.SoundManager.
package net.minecraft.client.sounds;

import java.util.Locale;

import net.minecraft.client.resources.sounds.SimpleSoundInstance;

/**
 * Stand-in: a played sound is printed as "[sound] id volume pitch".
 */
public class SoundManager {
    /** play */
    public void m_120367_(SimpleSoundInstance sound) {
        System.out.println(String.format(Locale.ROOT, "[sound] %s %.2f %.2f", sound.m_7904_(), sound.m_7769_(), sound.m_7783_()));
    }
}
