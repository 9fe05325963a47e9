// Stand-in for the host's net.minecraftforge.fml.ModLoader.
package net.minecraftforge.fml;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.ConfigScreenHandler;
import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.FMLEnvironment;

/**
 * Stand-in mod loader: reads META-INF/mods.toml, finds the @Mod and @Mod.EventBusSubscriber
 * classes in the mod files (the class-path roots that hold a META-INF/mods.toml), constructs each mod, registers its subscribers for the current side
 * and loads its configs from the run folder's config/ (SERVER ones when a world starts).
 */
public class ModLoader {
    /**
     * Unlike FML, which reads annotations with an ASM class scan, this matches a raw byte prefix.
     * It also hits Mod$EventBusSubscriber and any class that only refers to Mod, so the
     * isAnnotationPresent checks in loadMods do the real sorting.
     */
    private static final byte[] MOD_DESCRIPTOR = "Lnet/minecraftforge/fml/common/Mod".getBytes(StandardCharsets.UTF_8);

    private static Path runDir = Path.of("run");
    private static final List<LoadedMod> mods = new ArrayList<>();

    public record LoadedMod(String modId, String displayName, Object instance, FMLJavaModLoadingContext context) {}

    public static void setRunDir(Path dir) {
        runDir = dir;
    }

    public static List<LoadedMod> mods() {
        return mods;
    }

    /** The config screen factory the mod registered, or null. */
    public static ConfigScreenHandler.ConfigScreenFactory configScreenFactory(String modId) {
        for (LoadedMod mod : mods) {
            if (mod.modId().equals(modId)) {
                return mod.context().getExtensionPoint(ConfigScreenHandler.ConfigScreenFactory.class);
            }
        }
        return null;
    }

    public static void loadMods(Dist dist) {
        FMLEnvironment.dist = dist;
        Map<String, String> displayNames = readModsToml();
        List<Class<?>> modClasses = new ArrayList<>();
        List<Class<?>> subscribers = new ArrayList<>();
        for (String name : annotatedClassNames()) {
            Class<?> type;
            try {
                type = Class.forName(name, false, ModLoader.class.getClassLoader());
            } catch (ClassNotFoundException | LinkageError exception) {
                continue;
            }
            if (type.isAnnotationPresent(Mod.class)) {
                modClasses.add(type);
            }
            if (type.isAnnotationPresent(Mod.EventBusSubscriber.class)) {
                subscribers.add(type);
            }
        }
        for (Class<?> modClass : modClasses) {
            String modId = modClass.getAnnotation(Mod.class).value();
            FMLJavaModLoadingContext context = new FMLJavaModLoadingContext();
            Object instance = construct(modClass, context);
            mods.add(new LoadedMod(modId, displayNames.getOrDefault(modId, modId), instance, context));
            for (Class<?> subscriber : subscribers) {
                Mod.EventBusSubscriber annotation = subscriber.getAnnotation(Mod.EventBusSubscriber.class);
                // An empty modid never matches here, so a subscriber that leaves it out is never
                // registered. Forge instead falls back to the mod id of the file the class is in.
                if (annotation.modid().equals(modId) && Arrays.asList(annotation.value()).contains(dist)) {
                    (annotation.bus() == Mod.EventBusSubscriber.Bus.MOD ? context.getModEventBus() : MinecraftForge.EVENT_BUS).register(subscriber);
                }
            }
            for (Map.Entry<ModConfig.Type, ForgeConfigSpec> config : context.getConfigs().entrySet()) {
                if (config.getKey() == ModConfig.Type.COMMON || config.getKey() == ModConfig.Type.CLIENT && dist == Dist.CLIENT) {
                    load(modId, config.getKey(), config.getValue());
                }
            }
        }
    }

    /** Loads every mod's SERVER config, as the host does each time a world starts. */
    public static void loadServerConfigs() {
        for (LoadedMod mod : mods) {
            ForgeConfigSpec spec = mod.context().getConfigs().get(ModConfig.Type.SERVER);
            if (spec != null) {
                load(mod.modId(), ModConfig.Type.SERVER, spec);
            }
        }
    }

    private static void load(String modId, ModConfig.Type type, ForgeConfigSpec spec) {
        // Every type is read from runDir/config, so mod "examplemod" gets
        // run/config/examplemod-server.toml for SERVER. Forge reads the SERVER config from the
        // world's serverconfig folder instead.
        spec.load(runDir.resolve("config").resolve(modId + "-" + type.name().toLowerCase(Locale.ROOT) + ".toml"));
    }

    private static Object construct(Class<?> modClass, FMLJavaModLoadingContext context) {
        FMLJavaModLoadingContext.setCurrent(context);
        try {
            for (Constructor<?> constructor : modClass.getConstructors()) {
                if (Arrays.equals(constructor.getParameterTypes(), new Class<?>[] { FMLJavaModLoadingContext.class })) {
                    return constructor.newInstance(context);
                }
            }
            return modClass.getConstructor().newInstance();
        } catch (ReflectiveOperationException exception) {
            throw new IllegalStateException("Could not construct mod " + modClass.getName(), exception);
        } finally {
            FMLJavaModLoadingContext.setCurrent(null);
        }
    }

    /** modId to displayName from every META-INF/mods.toml on the class path. */
    private static Map<String, String> readModsToml() {
        Map<String, String> names = new LinkedHashMap<>();
        try {
            Enumeration<URL> files = ModLoader.class.getClassLoader().getResources("META-INF/mods.toml");
            while (files.hasMoreElements()) {
                String modId = null;
                String section = "";
                try (InputStream in = files.nextElement().openStream()) {
                    // This is a line scan, not a TOML parser as FML uses. Only key = value lines
                    // inside a [[mods]] section count, with bare or double-quoted values, so
                    // multi-line or single-quoted strings are not understood.
                    for (String line : new String(in.readAllBytes(), StandardCharsets.UTF_8).split("\n")) {
                        if (line.trim().startsWith("[")) {
                            section = line.replaceAll("#.*", "").trim();
                            modId = null;
                        }
                        String[] keyValue = line.split("=", 2);
                        if (keyValue.length < 2 || !section.equals("[[mods]]")) {
                            continue;
                        }
                        String key = keyValue[0].trim();
                        String value = keyValue[1].trim().replaceAll("^\"|\"\\s*(#.*)?$", "");
                        if (key.equals("modId")) {
                            modId = value;
                            names.put(modId, modId);
                        } else if (key.equals("displayName") && modId != null) {
                            names.put(modId, value);
                        }
                    }
                }
            }
        } catch (IOException exception) {
            throw new IllegalStateException("Could not read mods.toml", exception);
        }
        return names;
    }

    /** The folders and jars that hold a META-INF/mods.toml: the mod files, as FML finds them. */
    private static List<Path> modRoots() throws IOException, URISyntaxException {
        List<Path> roots = new ArrayList<>();
        for (URL file : Collections.list(ModLoader.class.getClassLoader().getResources("META-INF/mods.toml"))) {
            String url = file.toString();
            roots.add(url.startsWith("jar:")
                    ? Path.of(new URI(url.substring(4, url.indexOf("!/"))))
                    : Path.of(file.toURI()).getParent().getParent());
        }
        return roots;
    }

    /** Names of the mod files' classes whose bytes mention the Mod annotation or its subscriber. */
    private static List<String> annotatedClassNames() {
        List<String> names = new ArrayList<>();
        List<Path> roots;
        try {
            roots = modRoots();
        } catch (IOException | URISyntaxException exception) {
            throw new IllegalStateException("Could not find the mod files", exception);
        }
        for (Path root : roots) {
            String entry = root.toString();
            try {
                if (Files.isDirectory(root)) {
                    try (Stream<Path> files = Files.walk(root)) {
                        for (Path file : (Iterable<Path>) files::iterator) {
                            String relative = root.relativize(file).toString().replace(File.separatorChar, '/');
                            if (relative.endsWith(".class") && mentionsMod(Files.readAllBytes(file))) {
                                names.add(className(relative));
                            }
                        }
                    }
                } else if (entry.endsWith(".jar") && Files.isRegularFile(root)) {
                    try (ZipFile jar = new ZipFile(root.toFile())) {
                        for (ZipEntry zipEntry : Collections.list(jar.entries())) {
                            if (zipEntry.getName().endsWith(".class")) {
                                try (InputStream in = jar.getInputStream(zipEntry)) {
                                    if (mentionsMod(in.readAllBytes())) {
                                        names.add(className(zipEntry.getName()));
                                    }
                                }
                            }
                        }
                    }
                }
            } catch (IOException exception) {
                throw new IllegalStateException("Could not scan " + entry, exception);
            }
        }
        names.sort(null);
        return names;
    }

    private static String className(String path) {
        return path.substring(0, path.length() - ".class".length()).replace('/', '.');
    }

    private static boolean mentionsMod(byte[] bytes) {
        outer:
        for (int i = 0; i <= bytes.length - MOD_DESCRIPTOR.length; i++) {
            for (int j = 0; j < MOD_DESCRIPTOR.length; j++) {
                if (bytes[i + j] != MOD_DESCRIPTOR[j]) {
                    continue outer;
                }
            }
            return true;
        }
        return false;
    }
}
