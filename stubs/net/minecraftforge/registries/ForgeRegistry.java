// Stand-in for the host's net.minecraftforge.registries.ForgeRegistry.
package net.minecraftforge.registries;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;

/**
 * Entries in registration order, each with an id and a numeric id. Lookups of unknown ids give
 * the default entry (air for items and blocks), as the host's defaulted registries do.
 * Tags are the ones defined in code plus the JSON files {@code data/<ns>/tags/<folder>/<path>.json}
 * found on the class path, read the first time a tag is asked for.
 */
public class ForgeRegistry<V> implements IForgeRegistry<V> {
    private final String tagFolder;
    private final ResourceLocation defaultKey;
    private final Map<ResourceLocation, V> byKey = new LinkedHashMap<>();
    private final Map<V, ResourceLocation> keys = new HashMap<>();
    private final List<V> byId = new ArrayList<>();
    private final Map<ResourceLocation, Predicate<V>> builtInTags = new HashMap<>();
    private final Map<ResourceLocation, Set<V>> tags = new HashMap<>();

    ForgeRegistry(String tagFolder, ResourceLocation defaultKey) {
        this.tagFolder = tagFolder;
        this.defaultKey = defaultKey;
    }

    /** Stand-in: adds an entry under minecraft:path; the classes declaring entries call it. */
    public <T extends V> T register(String path, T value) {
        ResourceLocation key = new ResourceLocation("minecraft", path);
        if (byKey.containsKey(key)) throw new IllegalStateException("Duplicate registration " + key);
        byKey.put(key, value);
        keys.put(value, key);
        byId.add(value);
        return value;
    }

    /** Stand-in: a tag whose members are the entries the predicate accepts (JSON files add more). */
    void defineTag(String tag, Predicate<V> members) {
        builtInTags.put(new ResourceLocation(tag), members);
    }

    @Override
    public ResourceLocation getKey(V value) {
        ForgeRegistries.load();
        return keys.get(value);
    }

    @Override
    public V getValue(ResourceLocation key) {
        ForgeRegistries.load();
        V value = byKey.get(key);
        return value != null || defaultKey == null ? value : byKey.get(defaultKey);
    }

    public int getID(V value) {
        ForgeRegistries.load();
        return byId.indexOf(value);
    }

    public V getValue(int id) {
        ForgeRegistries.load();
        return id >= 0 && id < byId.size() ? byId.get(id) : getValue(defaultKey);
    }

    @Override
    public Collection<V> getValues() {
        ForgeRegistries.load();
        return Collections.unmodifiableList(byId);
    }

    @Override
    public Set<ResourceLocation> getKeys() {
        ForgeRegistries.load();
        return Collections.unmodifiableSet(byKey.keySet());
    }

    @Override
    public boolean containsKey(ResourceLocation key) {
        ForgeRegistries.load();
        return byKey.containsKey(key);
    }

    @Override
    public Iterator<V> iterator() {
        return getValues().iterator();
    }

    /** Stand-in: tag membership, as the host's holders answer it. */
    public boolean isIn(TagKey<V> tag, V value) {
        ForgeRegistries.load();
        return members(tag.location(), new HashSet<>()).contains(value);
    }

    private Set<V> members(ResourceLocation tag, Set<ResourceLocation> resolving) {
        Set<V> cached = tags.get(tag);
        if (cached != null) return cached;
        // A tag that refers back to itself contributes nothing the second time round.
        if (!resolving.add(tag)) return Set.of();
        Set<V> members = new LinkedHashSet<>();
        Predicate<V> builtIn = builtInTags.get(tag);
        if (builtIn != null) {
            for (V value : byId) {
                if (builtIn.test(value)) members.add(value);
            }
        }
        readTagFiles(tag, members, resolving);
        resolving.remove(tag);
        tags.put(tag, members);
        return members;
    }

    private void readTagFiles(ResourceLocation tag, Set<V> members, Set<ResourceLocation> resolving) {
        String file = "data/" + tag.m_135827_() + "/tags/" + tagFolder + "/" + tag.m_135815_() + ".json";
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        if (loader == null) loader = ForgeRegistry.class.getClassLoader();
        try {
            Enumeration<URL> urls = loader.getResources(file);
            while (urls.hasMoreElements()) {
                try (Reader reader = new InputStreamReader(urls.nextElement().openStream(), StandardCharsets.UTF_8)) {
                    JsonObject json = JsonParser.parseReader(reader).getAsJsonObject();
                    if (json.has("replace") && json.get("replace").getAsBoolean()) members.clear();
                    if (!json.has("values")) continue;
                    for (JsonElement element : json.getAsJsonArray("values")) {
                        String entry = element.isJsonObject()
                                ? element.getAsJsonObject().get("id").getAsString() : element.getAsString();
                        if (entry.startsWith("#")) {
                            members.addAll(members(new ResourceLocation(entry.substring(1)), resolving));
                        } else {
                            V value = byKey.get(new ResourceLocation(entry));
                            if (value != null) members.add(value);
                        }
                    }
                }
            }
        } catch (IOException | RuntimeException e) {
            throw new IllegalStateException("Cannot read tag file " + file, e);
        }
    }

    /** Stand-in: an English name from an id, e.g. minecraft:iron_pickaxe gives "Iron Pickaxe". */
    public static String displayName(ResourceLocation key) {
        if (key == null) return "";
        StringBuilder name = new StringBuilder();
        for (String word : key.m_135815_().split("_")) {
            if (word.isEmpty()) continue;
            if (name.length() > 0) name.append(' ');
            name.append(Character.toUpperCase(word.charAt(0))).append(word.substring(1));
        }
        return name.toString();
    }
}
