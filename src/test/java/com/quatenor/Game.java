/*
 * Runs the launcher as a child Java process on this JVM's classpath, feeds it a command script on
 * standard input and returns everything it printed, while each instance owns a fresh temporary
 * game directory. Tests then read the settings file that the run left under config/quatenor.json,
 * either whole or as one saved slot of a named profile.
 */
package com.quatenor;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

/** Plays the stand-in game as a player does: the launcher in a child process, fed a command script. */
final class Game {
    final Path dir;

    Game() throws IOException {
        dir = Files.createTempDirectory("quatenor-game");
    }

    /** Runs the commands, one a line, in this game directory and returns what the game printed. */
    String run(String script) throws IOException, InterruptedException {
        Process process = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(),
                "-cp", System.getProperty("java.class.path"), "net.fabricmc.loader.impl.launch.Launcher",
                "--gameDir", dir.toString()).redirectError(ProcessBuilder.Redirect.INHERIT).start();
        // The whole script is written and the stream closed before any output is read, so the
        // child reaches end of input. Reading all output before waitFor keeps a full pipe from
        // stalling the child.
        try (OutputStream in = process.getOutputStream()) {
            in.write(script.getBytes(StandardCharsets.UTF_8));
        }
        String output = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        process.waitFor();
        return output;
    }

    Path configFile() {
        return dir.resolve("config/quatenor.json");
    }

    JsonObject config() throws IOException {
        return JsonParser.parseString(Files.readString(configFile())).getAsJsonObject();
    }

    /** The saved slot of the named profile. */
    JsonObject slot(String profileId, int slot) throws IOException {
        for (var profile : config().getAsJsonArray("profiles")) {
            if (profile.getAsJsonObject().get("id").getAsString().equals(profileId)) {
                return profile.getAsJsonObject().getAsJsonArray("slots").get(slot).getAsJsonObject();
            }
        }
        throw new AssertionError("no profile " + profileId);
    }
}
