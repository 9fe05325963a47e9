/*
 * Drives the client settings screen through clicks at fixed points, key names and typed text, then
 * checks the shared ClientConfig values, the text of the saved config file, and which screen the
 * config hub opens. useDefaults copies every value that values() lists into saved, in that order,
 * and then applies DEFAULTS, so each test starts from known settings. restore writes the copy back
 * and saves the spec. DEFAULTS, saved and set all depend on the index order of values(): element i
 * of a list always goes to config value i.
 */
package net.daldefen.tutorialmod.client;

import static net.daldefen.tutorialmod.config.ClientConfig.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.daldefen.tutorialmod.HostTest;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraftforge.common.ForgeConfigSpec;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** J16: the client settings screen and the mod list's config hub. Restores the shared client config after each test. */
class ClientSettingsTest extends HostTest {
    // Points on the settings screen (480x270): the appearance rows start at (18, 48), the sound rows at (282, 48),
    // 34 px apart; a sound row's "-" box is at x 384-398 and its "+" box at 440-454; the key row is at y 188-218.
    private static final int DIAMOND_ROW_Y = 160, XP_ROW_Y = 95, DEFAULT_SOUND_ROW_Y = 60;
    /**
     * Filled in the order of values(). JUnit makes a new test instance for each test method by
     * default, so this list starts empty every time and does not grow from one test to the next.
     */
    private final List<Object> saved = new ArrayList<>();

    /** Starts from the defaults and puts the shared config back afterwards. */
    @BeforeEach
    void useDefaults() {
        // The copy has to be taken before set(DEFAULTS). If the order were reversed, restore would
        // write back the defaults instead of the values the config held before the test.
        for (ForgeConfigSpec.ConfigValue<?> value : values()) saved.add(value.get());
        set(DEFAULTS);
    }

    @AfterEach
    void restore() {
        set(saved);
        // Saving after the values are set back puts the restored values into the config file as
        // well, because the first test changes that file and reads it back.
        SPEC.save();
    }

    @Test
    void settingsAreChosenPreviewedAndSavedAndTheHubOpensBothScreens() throws Exception {
        // Appearance rows start at y 48 and are 34 px apart, so they begin at 48, 82, 116, 150 and
        // so on. The click at (100, 160) lands in the row that begins at 150. Sound rows use the
        // same spacing, so y 95 falls in the second sound row (82–116), and x 447 lies inside its
        // "+" box (440–454).
        run("!inventory", "!click Edit");
        assertInstanceOf(ClientConfigScreen.class, host.minecraft.f_91080_, "the inventory's Edit button opens the settings");
        host.minecraft.click(100, DIAMOND_ROW_Y);
        String sound = capture(() -> host.minecraft.click(447, XP_ROW_Y));
        assertTrue(sound.contains("[sound] minecraft:entity.experience_orb.pickup 0.30"), "the XP sound is previewed at its raised volume: " + sound);
        // The point (300, 200) is inside the key row, which spans y 188–218.
        host.minecraft.click(300, 200);
        assertTrue(run("!screen").contains("Press a key"), "the key row waits for a key");
        run("!key R", "!click HUD");
        String inventory = run("!click Done");
        assertInstanceOf(InventoryScreen.class, host.minecraft.f_91080_, "Done returns to the inventory");
        // On a 480×270 screen, "0$" is 12 px wide and the margin is 8 px. That gives x = 480 − 12
        // − 8 = 460 and y = 270 − 9 − 8 = 253.
        assertTrue(inventory.contains("text 460,253 0$"), "the HUD moved to the bottom right: " + inventory);

        assertEquals("minecraft:diamond", SHOP_ICON_ITEM.get());
        // Only the icon preset was clicked, yet the border colour also changed. Choosing a preset
        // therefore sets its colours along with the icon.
        assertEquals("62D9F5", SHOP_BORDER_COLOR.get());
        assertEquals(0.3, TRANSACTION_SOUND_XP_VOLUME.get(), 1e-9);
        assertEquals("xp", TRANSACTION_SOUND.get());
        String file = Files.readString(configFile());
        for (String line : List.of("shopIconItem = \"minecraft:diamond\"", "transactionSound = \"xp\"", "quickSellCursorKey = 82", "creditsHudPosition = \"bottom_right\"")) {
            assertTrue(file.contains(line), "the client config file holds " + line + ":\n" + file);
        }

        // This second half reopens the settings from the mod list's hub. Reset should then put
        // back every default, including the corner the first half changed.
        run("!mods", "!click Client");
        assertInstanceOf(ClientConfigScreen.class, host.minecraft.f_91080_, "the hub's Client button opens the settings");
        run("!click Reset");
        assertEquals(DEFAULT_SHOP_ICON_ITEM, SHOP_ICON_ITEM.get());
        assertEquals(DEFAULT_TRANSACTION_SOUND, TRANSACTION_SOUND.get());
        assertEquals(DEFAULT_TRANSACTION_SOUND_XP_VOLUME, TRANSACTION_SOUND_XP_VOLUME.get(), 1e-9);
        assertEquals(DEFAULT_QUICK_SELL_CURSOR_KEY, QUICK_SELL_CURSOR_KEY.get());
        assertEquals(DEFAULT_CREDITS_HUD_POSITION, CREDITS_HUD_POSITION.get());
        assertTrue(run("!screen").contains("HUD: Bottom Left"), "the reset screen shows the default corner");
        // Escape leaves the settings screen and returns to the hub, where the Server button can
        // then be clicked.
        run("!esc", "!click Server");
        assertInstanceOf(ServerConfigScreen.class, host.minecraft.f_91080_, "the hub's Server button opens the Server Config screen");
    }

    @Test
    void escapeCancelsKeyCaptureVolumesStayInRangeAndGapsSelectNothing() {
        run("!inventory", "!click Edit");
        host.minecraft.click(300, 200);
        String afterEscape = run("!esc");
        assertInstanceOf(ClientConfigScreen.class, host.minecraft.f_91080_, "Escape while capturing does not close the screen");
        assertFalse(afterEscape.contains("Press a key"), "Escape ends the capture");
        assertEquals(DEFAULT_QUICK_SELL_CURSOR_KEY, QUICK_SELL_CURSOR_KEY.get(), "Escape keeps the old key");

        // y 60 is inside the first sound row (48–82), and x 390 is inside its "-" box (384–398).
        // Five clicks are more than enough to reach zero, so the assertion checks that the volume
        // clamps at 0. The twelve "+" clicks below check that it clamps at 1.0 in the same way.
        for (int i = 0; i < 5; i++) host.minecraft.click(390, DEFAULT_SOUND_ROW_Y);
        assertEquals(0.0, TRANSACTION_SOUND_BUTTON_VOLUME.get(), 1e-9, "the volume stops at 0%");
        assertTrue(run("!screen").contains(" 0%"), "shows 0%");
        for (int i = 0; i < 12; i++) host.minecraft.click(447, DEFAULT_SOUND_ROW_Y);
        assertEquals(1.0, TRANSACTION_SOUND_BUTTON_VOLUME.get(), 1e-9, "the volume stops at 100%");

        // y 80 falls just before the second row, which starts at 82.
        host.minecraft.click(100, 80);
        run("!click Done");
        assertEquals(DEFAULT_SHOP_ICON_ITEM, SHOP_ICON_ITEM.get(), "a click in the gap between rows selects no preset");

        // These values are set directly, before the screen reopens. An icon that matches a preset
        // replaces the stored border colour "#123456" with that preset's colour.
        SHOP_ICON_ITEM.set("minecraft:emerald");
        SHOP_BORDER_COLOR.set("#123456");
        run("!click Edit", "!click Done");
        assertEquals("2FB05F", SHOP_BORDER_COLOR.get(), "an icon matching a preset selects that preset, colours and all");
    }

    /**
     * The order here must match values() entry for entry. Shifting one entry would store a default
     * in the wrong setting.
     */
    private static final List<Object> DEFAULTS = List.of(DEFAULT_SHOP_ICON_ITEM, DEFAULT_SHOP_BORDER_COLOR,
            DEFAULT_SHOP_HOVER_BORDER_COLOR, DEFAULT_QUICK_SELL_EMPTY_BORDER_COLOR, DEFAULT_TRANSACTION_SOUND,
            DEFAULT_TRANSACTION_SOUND_BUTTON_VOLUME, DEFAULT_TRANSACTION_SOUND_XP_VOLUME,
            DEFAULT_TRANSACTION_SOUND_VILLAGER_VOLUME, DEFAULT_TRANSACTION_SOUND_AMETHYST_VOLUME,
            DEFAULT_QUICK_SELL_CURSOR_KEY, DEFAULT_CREDITS_HUD_POSITION);

    /**
     * The cast is unchecked because each value has a wildcard type, so nothing here checks that an
     * element fits its setting. The list must have at least as many elements as values() returns,
     * or list.get throws.
     */
    @SuppressWarnings("unchecked")
    private static void set(List<Object> list) {
        List<ForgeConfigSpec.ConfigValue<?>> values = values();
        for (int i = 0; i < values.size(); i++) ((ForgeConfigSpec.ConfigValue<Object>) values.get(i)).set(list.get(i));
    }

    /**
     * Defines the index order that DEFAULTS, saved and set all depend on.
     */
    private static List<ForgeConfigSpec.ConfigValue<?>> values() {
        return List.of(SHOP_ICON_ITEM, SHOP_BORDER_COLOR, SHOP_HOVER_BORDER_COLOR,
                QUICK_SELL_EMPTY_BORDER_COLOR, TRANSACTION_SOUND, TRANSACTION_SOUND_BUTTON_VOLUME,
                TRANSACTION_SOUND_XP_VOLUME, TRANSACTION_SOUND_VILLAGER_VOLUME,
                TRANSACTION_SOUND_AMETHYST_VOLUME, QUICK_SELL_CURSOR_KEY, CREDITS_HUD_POSITION);
    }

    /** The file the stand-in loaded the client config from. */
    private static Path configFile() throws ReflectiveOperationException {
        // Reads the private "file" field of ForgeConfigSpec by reflection. If no field has that
        // name, getDeclaredField throws NoSuchFieldException, which the method declares.
        Field file = ForgeConfigSpec.class.getDeclaredField("file");
        file.setAccessible(true);
        return (Path) file.get(SPEC);
    }
}
