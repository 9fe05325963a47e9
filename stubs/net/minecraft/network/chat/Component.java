// Stand-in for the host's net.minecraft.network.chat.Component.
package net.minecraft.network.chat;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.util.List;
import java.util.Locale;
import net.minecraft.ChatFormatting;

/** Chat text: own text, a style and sibling components appended after it. */
public interface Component {
    /** getStyle */
    Style m_7383_();

    /** getSiblings */
    List<Component> m_7360_();

    /** The plain text of this component followed by that of its siblings. */
    String getString();

    /** copy: same text and style, its own list of the same siblings */
    MutableComponent m_6881_();

    /** literal */
    static MutableComponent m_237113_(String text) {
        return new MutableComponent(text);
    }

    /** empty */
    static MutableComponent m_237119_() {
        return new MutableComponent("");
    }

    /** translatable: no language files here, so the text is the key */
    static MutableComponent m_237115_(String key) {
        // Serializes as a plain "text" field, not as the "translate" field the game writes.
        return new MutableComponent(key);
    }

    /** The JSON chat format: {"text":..., "color":..., "bold":true, ..., "extra":[siblings]}. */
    class Serializer {
        private static final ChatFormatting[] FORMATS = {ChatFormatting.BOLD, ChatFormatting.ITALIC,
                ChatFormatting.UNDERLINE, ChatFormatting.STRIKETHROUGH, ChatFormatting.OBFUSCATED};
        private static final String[] FORMAT_KEYS = {"bold", "italic", "underlined", "strikethrough", "obfuscated"};

        /** toJson */
        public static String m_130703_(Component component) {
            return toTree(component).toString();
        }

        /** fromJson */
        public static MutableComponent m_130701_(String json) {
            return fromTree(JsonParser.parseString(json));
        }

        private static JsonObject toTree(Component component) {
            JsonObject json = new JsonObject();
            json.addProperty("text", component instanceof MutableComponent m ? m.text : component.getString());
            Style style = component.m_7383_();
            if (style.m_131135_() != null) json.addProperty("color", style.m_131135_().toString());
            for (int i = 0; i < FORMATS.length; i++) if (style.has(FORMATS[i])) json.addProperty(FORMAT_KEYS[i], true);
            if (!component.m_7360_().isEmpty()) {
                JsonArray extra = new JsonArray();
                for (Component sibling : component.m_7360_()) extra.add(toTree(sibling));
                json.add("extra", extra);
            }
            return json;
        }

        private static MutableComponent fromTree(JsonElement element) {
            if (element.isJsonPrimitive()) return m_237113_(element.getAsString());
            // A JSON array fails here, while the game reads an array as its first element with the
            // rest appended.
            JsonObject json = element.getAsJsonObject();
            // A missing "text" gives empty text here, while the game throws a JsonParseException
            // for an object with no content field.
            MutableComponent component = m_237113_(json.has("text") ? json.get("text").getAsString() : "");
            Style style = Style.f_131099_;
            if (json.has("color")) {
                String color = json.get("color").getAsString();
                style = style.m_131148_(color.startsWith("#") ? TextColor.m_131266_(Integer.parseInt(color.substring(1), 16))
                        : TextColor.m_131270_(ChatFormatting.valueOf(color.toUpperCase(Locale.ROOT))));
            }
            for (int i = 0; i < FORMATS.length; i++)
                if (json.has(FORMAT_KEYS[i]) && json.get(FORMAT_KEYS[i]).getAsBoolean()) style = style.m_131157_(FORMATS[i]);
            component.m_6270_(style);
            if (json.has("extra")) for (JsonElement sibling : json.getAsJsonArray("extra")) component.m_7220_(fromTree(sibling));
            return component;
        }
    }
}
