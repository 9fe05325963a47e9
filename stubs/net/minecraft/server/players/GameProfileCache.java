// Stand-in for the host's net.minecraft.server.players.GameProfileCache.
package net.minecraft.server.players;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.authlib.GameProfile;

/** Profiles of the players who logged in, by name (case-insensitive); kept in a usercache.json file. */
public class GameProfileCache {
    private final Map<String, GameProfile> byName = new LinkedHashMap<>();
    private final Path file;

    /** Reads the file when there is one: a list of {"name", "uuid"} objects. */
    public GameProfileCache(Path file) {
        this.file = file;
        try {
            if (Files.exists(file)) {
                for (JsonElement entry : JsonParser.parseString(Files.readString(file, StandardCharsets.UTF_8)).getAsJsonArray()) {
                    JsonObject profile = entry.getAsJsonObject();
                    put(new GameProfile(UUID.fromString(profile.get("uuid").getAsString()), profile.get("name").getAsString()));
                }
            }
        } catch (IOException | RuntimeException exception) {
            // An unreadable or malformed file throws here; Minecraft's cache logs the error and
            // starts empty.
            throw new IllegalStateException("Could not read " + file, exception);
        }
    }

    /** add: and saves the file. */
    public void m_10991_(GameProfile profile) {
        put(profile);
        JsonArray entries = new JsonArray();
        for (GameProfile each : byName.values()) {
            JsonObject entry = new JsonObject();
            entry.addProperty("name", each.getName());
            entry.addProperty("uuid", each.getId().toString());
            entries.add(entry);
        }
        try {
            Files.createDirectories(file.toAbsolutePath().getParent());
            Files.writeString(file, entries.toString(), StandardCharsets.UTF_8);
        } catch (IOException exception) {
            throw new IllegalStateException("Could not save " + file, exception);
        }
    }

    /** get */
    public Optional<GameProfile> m_10996_(String name) {
        // A name not in the map gives an empty Optional here; Minecraft's cache can instead look
        // it up through its profile repository.
        return Optional.ofNullable(byName.get(name.toLowerCase(Locale.ROOT)));
    }

    private void put(GameProfile profile) {
        byName.put(profile.getName().toLowerCase(Locale.ROOT), profile);
    }
}
