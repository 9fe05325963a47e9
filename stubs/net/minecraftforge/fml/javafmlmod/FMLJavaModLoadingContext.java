// Stand-in for the host's net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext.
package net.minecraftforge.fml.javafmlmod;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.config.ModConfig;

/** One per mod: its loading bus, its configs and its extension points (such as a config screen). */
public class FMLJavaModLoadingContext {
    private static FMLJavaModLoadingContext current;

    private final IEventBus modEventBus = new EventBus();
    private final Map<ModConfig.Type, ForgeConfigSpec> configs = new LinkedHashMap<>();
    private final Map<Class<?>, Supplier<?>> extensionPoints = new LinkedHashMap<>();

    /** The context of the mod being constructed. */
    public static FMLJavaModLoadingContext get() {
        return current;
    }

    /** Stand-in: makes this the context that get() returns while its mod is constructed. */
    public static void setCurrent(FMLJavaModLoadingContext context) {
        current = context;
    }
    public IEventBus getModEventBus() {
        return modEventBus;
    }

    public void registerConfig(ModConfig.Type type, ForgeConfigSpec spec) {
        configs.put(type, spec);
    }

    public <T> void registerExtensionPoint(Class<T> type, Supplier<T> supplier) {
        extensionPoints.put(type, supplier);
    }

    public Map<ModConfig.Type, ForgeConfigSpec> getConfigs() {
        return configs;
    }

    /** The registered extension point of that type, or null. */
    public <T> T getExtensionPoint(Class<T> type) {
        Supplier<?> supplier = extensionPoints.get(type);
        return supplier == null ? null : type.cast(supplier.get());
    }
}
