// Stand-in for the host's net.minecraftforge.client.ConfigScreenHandler.
package net.minecraftforge.client;

import java.util.function.BiFunction;
import java.util.function.Function;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;

public class ConfigScreenHandler {
    /** A mod's config screen, built from the game and the screen it returns to. */
    public record ConfigScreenFactory(BiFunction<Minecraft, Screen, Screen> screenFunction) {
        public ConfigScreenFactory(Function<Screen, Screen> screenFunction) {
            this((minecraft, parent) -> screenFunction.apply(parent));
        }
    }
}
