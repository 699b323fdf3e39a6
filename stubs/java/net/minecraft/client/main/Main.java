// Stand-in for Minecraft's client main: the stand-in game's console, its keyboard, mouse and window.
// Reads one command a line from standard input; after each command one client tick runs.
package net.minecraft.client.main;

import com.terraformersmc.modmenu.gui.ModsScreen;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_239;
import net.minecraft.class_2960;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_339;
import net.minecraft.class_342;
import net.minecraft.class_3675;
import net.minecraft.class_4189;
import net.minecraft.class_437;
import net.minecraft.class_6862;
import net.minecraft.class_746;
import net.minecraft.class_7923;
import net.minecraft.class_7924;
import net.minecraft.class_9323;
import net.minecraft.class_9331;
import net.minecraft.class_9334;

public final class Main {
    private Main() {}

    /**
     * Ignores args, which the game's main parses for launch options such as the username and game
     * directory.
     */
    public static void main(String[] args) throws IOException {
        class_310 client = new class_310();
        client.start();
        BufferedReader input = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = input.readLine()) != null; ) {
            line = line.strip();
            if (line.isEmpty() || line.startsWith("#")) continue;
            System.out.println("> " + line);
            String[] words = line.split("\\s+");
            String rest = line.substring(words[0].length()).strip();
            int ticks = 1;
            try {
                switch (words[0]) {
                    case "world" -> client.joinWorld(null);
                    case "join" -> client.joinWorld(rest);
                    case "leave" -> client.leaveWorld();
                    case "hold" -> player(client).mainHand = stack(words);
                    case "spectator" -> player(client).spectator = rest.equals("on");
                    case "cooldown" -> player(client).cooldownProgress = Float.parseFloat(rest);
                    case "look" -> {
                        player(client);
                        client.field_1765 = new class_239(class_239.class_240.valueOf(rest.toUpperCase(Locale.ROOT)));
                    }
                    case "attack" -> client.method_1536();
                    case "mine" -> client.method_1590(true);
                    case "key" -> press(client, rest);
                    case "tick" -> ticks += Integer.parseInt(rest);
                    case "hud" -> {
                        System.out.println("hud:");
                        client.renderHud().drawn.forEach(drawn -> System.out.println("  " + drawn));
                    }
                    case "f1" -> client.field_1690.field_1842 = !client.field_1690.field_1842;
                    case "size" -> client.resize(Integer.parseInt(words[1]), Integer.parseInt(words[2]));
                    case "screen" -> printScreen(client);
                    case "click" -> {
                        class_437 open = screen(client);
                        List<class_339> widgets = client.renderScreen().widgets;
                        int number = Integer.parseInt(rest);
                        if (number < 1 || number > widgets.size()) throw new IllegalArgumentException("no widget " + number);
                        open.click(widgets.get(number - 1));
                    }
                    case "type" -> {
                        if (!(screen(client).focused() instanceof class_342 field)) {
                            throw new IllegalStateException("no text field has the focus");
                        }
                        field.method_1852(rest);
                    }
                    case "esc" -> screen(client).method_25419();
                    case "open" -> client.method_1507(switch (rest) {
                        case "accessibility" -> new class_4189(client.field_1755, client.field_1690);
                        case "modmenu" -> new ModsScreen(client.field_1755);
                        default -> throw new IllegalArgumentException("open accessibility|modmenu");
                    });
                    case "clipboard" -> {
                        if (rest.isEmpty()) System.out.println("clipboard: " + client.field_1774.method_1460());
                        else client.field_1774.method_1455(rest);
                    }
                    case "quit" -> {
                        return;
                    }
                    default -> throw new IllegalArgumentException("unknown command " + words[0]);
                }
            } catch (RuntimeException e) {
                System.out.println("error: " + e.getMessage());
            }
            for (int i = 0; i < ticks; i++) client.tick();
        }
    }

    private static class_746 player(class_310 client) {
        if (client.field_1724 == null) throw new IllegalStateException("not in a world");
        return client.field_1724;
    }

    private static class_437 screen(class_310 client) {
        if (client.field_1755 == null) throw new IllegalStateException("no screen is open");
        return client.field_1755;
    }

    /** hold <item id> [<component id>=<value> …] [#<tag> …]; an unknown id is registered with the tags. */
    private static class_1799 stack(String[] words) {
        class_2960 id = class_2960.method_12829(words[1]);
        if (id == null) throw new IllegalArgumentException("invalid item id " + words[1]);
        Set<class_6862<class_1792>> tags = new HashSet<>();
        Map<class_9331<?>, Object> components = new HashMap<>();
        for (int i = 2; i < words.length; i++) {
            if (words[i].startsWith("#")) {
                tags.add(class_6862.method_40092(class_7924.field_41197, class_2960.method_12829(words[i].substring(1))));
            } else {
                String[] component = words[i].split("=", 2);
                String value = component[1];
                components.put(class_9334.byId(class_2960.method_12829(component[0])), value.matches("-?\\d+")
                        ? (Object) Integer.parseInt(value) : value.equals("true") || value.equals("false") ? (Object) Boolean.parseBoolean(value) : value);
            }
        }
        class_1792 item = class_7923.field_41178.method_10250(id)
                ? class_7923.field_41178.method_63535(id) : class_7923.field_41178.register(id, new class_1792(), tags);
        return new class_1799(item, new class_9323(components));
    }

    /** A binding by its translation key, or every binding on a keyboard key. */
    private static void press(class_310 client, String name) {
        int code = class_3675.method_15981(name).method_1444();
        int pressed = 0;
        for (class_304 binding : client.field_1690.keyBindings) {
            if (binding.translationKey().equals(name) || code >= 0 && binding.code() == code) {
                binding.press();
                pressed++;
            }
        }
        if (pressed == 0) System.out.println("no binding on " + name);
    }

    private static void printScreen(class_310 client) {
        class_437 open = screen(client);
        class_332 graphics = client.renderScreen();
        System.out.println("screen: " + open.title().getString());
        graphics.texts.forEach(text -> System.out.println("  text: " + text));
        for (int i = 0; i < graphics.widgets.size(); i++) {
            System.out.println("  [" + (i + 1) + "] " + graphics.widgets.get(i).describe());
        }
    }
}
