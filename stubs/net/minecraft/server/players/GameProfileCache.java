// Stand-in for the host's net.minecraft.server.players.GameProfileCache.
package net.minecraft.server.players;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;

import com.mojang.authlib.GameProfile;

/** Profiles of the players who logged in, by name (case-insensitive); kept in memory. */
public class GameProfileCache {
    private final Map<String, GameProfile> byName = new HashMap<>();

    /** add */
    public void m_10991_(GameProfile profile) {
        byName.put(profile.getName().toLowerCase(Locale.ROOT), profile);
    }

    /** get */
    public Optional<GameProfile> m_10996_(String name) {
        return Optional.ofNullable(byName.get(name.toLowerCase(Locale.ROOT)));
    }
}
