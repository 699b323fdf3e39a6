// Stand-in for Minecraft's language (the game's en_us translations): read from assets/<namespace>/lang/
// en_us.json for minecraft and each mod on the class path. A missing key reads as the key itself.
package net.minecraft;

import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.fabricmc.loader.api.FabricLoader;

final class Translations {
    /**
     * Only %s, %n$s and %% match, so %d stays literal here; Minecraft rejects other specifiers and
     * shows the translation raw.
     */
    private static final Pattern ARGUMENT = Pattern.compile("%(?:(\\d+)\\$)?s|%%");
    private static Map<String, String> english;

    private Translations() {}

    /** The translation of key, with %s filled from args in order, %n$s from the n-th, and %% as %. */
    static String format(String key, Object[] args) {
        Matcher matcher = ARGUMENT.matcher(english().getOrDefault(key, key));
        StringBuilder result = new StringBuilder();
        int next = 0;
        while (matcher.find()) {
            if (matcher.group().equals("%%")) {
                matcher.appendReplacement(result, "%");
                continue;
            }
            int index = matcher.group(1) != null ? Integer.parseInt(matcher.group(1)) - 1 : next++;
            // A missing argument gives an empty string here, where Minecraft falls back to the raw
            // translation.
            Object arg = index < args.length ? args[index] : "";
            matcher.appendReplacement(result, Matcher.quoteReplacement(
                    arg instanceof class_2561 text ? text.getString() : String.valueOf(arg)));
        }
        matcher.appendTail(result);
        return result.toString();
    }

    private static synchronized Map<String, String> english() {
        if (english == null) {
            english = new HashMap<>();
            List<String> namespaces = new ArrayList<>(List.of("minecraft"));
            if (FabricLoader.getInstance() != null) {
                FabricLoader.getInstance().mods().forEach(mod -> namespaces.add(mod.id()));
            }
            try {
                for (String namespace : namespaces) {
                    for (URL url : Collections.list(Translations.class.getClassLoader()
                            .getResources("assets/" + namespace + "/lang/en_us.json"))) {
                        try (InputStream in = url.openStream()) {
                            JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject()
                                    .entrySet().forEach(entry -> english.put(entry.getKey(), entry.getValue().getAsString()));
                        }
                    }
                }
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        return english;
    }
}
