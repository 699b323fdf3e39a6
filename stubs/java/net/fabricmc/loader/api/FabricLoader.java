// Stand-in for Fabric Loader's FabricLoader: not the real loader. It knows the game directory and the mods
// whose fabric.mod.json is on the class path, and makes their entrypoints with the game's class loader.
package net.fabricmc.loader.api;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class FabricLoader {
    /** One mod, as its fabric.mod.json describes it. */
    public record Mod(String id, String name, JsonObject entrypoints, List<String> mixins) {}

    /**
     * Null until init runs, unlike Fabric Loader, whose instance exists from the start.
     */
    private static FabricLoader instance;

    private final Path gameDir;
    private final ClassLoader gameLoader;
    private final List<Mod> mods = new ArrayList<>();
    private final Map<String, List<Object>> entrypoints = new HashMap<>();

    private FabricLoader(Path gameDir, ClassLoader gameLoader) {
        this.gameDir = gameDir;
        this.gameLoader = gameLoader;
    }

    /** Called once by the launcher, before any game class loads. */
    public static void init(Path gameDir, ClassLoader gameLoader) throws IOException {
        instance = new FabricLoader(gameDir, gameLoader);
        for (URL url : Collections.list(FabricLoader.class.getClassLoader().getResources("fabric.mod.json"))) {
            try (InputStream in = url.openStream()) {
                JsonObject json = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
                List<String> mixins = new ArrayList<>();
                // Mixins entries must be strings in this stub; Fabric Loader also accepts objects
                // naming a config and environment, which throw here.
                if (json.has("mixins")) json.getAsJsonArray("mixins").forEach(config -> mixins.add(config.getAsString()));
                String id = json.get("id").getAsString();
                instance.mods.add(new Mod(id, json.has("name") ? json.get("name").getAsString() : id,
                        json.has("entrypoints") ? json.getAsJsonObject("entrypoints") : new JsonObject(), mixins));
            }
        }
    }

    public static FabricLoader getInstance() {
        return instance;
    }

    public Path getConfigDir() {
        return gameDir.resolve("config");
    }

    public List<Mod> mods() {
        return List.copyOf(mods);
    }

    public <T> List<T> getEntrypoints(String key, Class<T> type) {
        List<T> result = new ArrayList<>();
        for (Mod mod : mods) result.addAll(entrypoints(mod, key, type));
        return result;
    }

    /** An instance of each class the mod names under the key, made on the first call and kept, as the real loader does. */
    public <T> List<T> entrypoints(Mod mod, String key, Class<T> type) {
        List<Object> instances = entrypoints.computeIfAbsent(mod.id() + "/" + key, unused -> {
            List<Object> made = new ArrayList<>();
            JsonArray names = mod.entrypoints().has(key) ? mod.entrypoints().getAsJsonArray(key) : new JsonArray();
            for (JsonElement name : names) {
                try {
                    // Only plain class names work in this stub; Fabric Loader also takes entry
                    // objects with an adapter, and Class::member references.
                    made.add(Class.forName(name.getAsString(), true, gameLoader).getDeclaredConstructor().newInstance());
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException("Cannot create entrypoint " + name + " of " + mod.id(), e);
                }
            }
            return made;
        });
        return instances.stream().map(type::cast).toList();
    }
}
