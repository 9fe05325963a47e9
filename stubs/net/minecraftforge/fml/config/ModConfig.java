// Stand-in for the host's net.minecraftforge.fml.config.ModConfig.
package net.minecraftforge.fml.config;

public class ModConfig {
    /** Each type is one file, config/<modid>-<type>.toml; CLIENT is loaded on the client only. */
    public enum Type { COMMON, CLIENT, SERVER }
}
