// Game stand-in (Minecraft 1.21.1 / NeoForge 21.1), not the real class.
package net.minecraft.locale;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

/** en_us only: the game's own chat line plus each loaded mod's assets/<modid>/lang/en_us.json. */
public class Language {
    private static final Language INSTANCE = new Language();
    private final Map<String, String> storage = new HashMap<>(Map.of("chat.type.text", "<%s> %s"));

    public static Language getInstance() {
        return INSTANCE;
    }

    public String getOrDefault(String key) {
        return storage.getOrDefault(key, key);
    }

    public void loadNamespace(String namespace) {
        String path = "assets/" + namespace + "/lang/en_us.json";
        try (InputStream in = Language.class.getClassLoader().getResourceAsStream(path)) {
            if (in == null) {
                return;
            }
            for (Map.Entry<String, JsonElement> entry : JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject().entrySet()) {
                storage.put(entry.getKey(), entry.getValue().getAsString());
            }
        } catch (IOException ex) {
            // A read failure is rethrown here; the game's client language logs it and keeps
            // loading the other files.
            throw new UncheckedIOException(ex);
        }
    }
}
