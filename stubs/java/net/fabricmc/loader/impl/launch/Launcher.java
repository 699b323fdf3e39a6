// Stand-in for Fabric Loader's launcher: not the real loader. It reads every fabric.mod.json on the class
// path, hands their mixin configs to the real Mixin library, and starts the stand-in game through a class
// loader that passes each game, stand-in and mod class through Mixin's transformer.
package net.fabricmc.loader.impl.launch;

import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Path;
import java.util.List;

import net.fabricmc.loader.api.FabricLoader;

import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;
import org.spongepowered.asm.service.MixinService;

public final class Launcher {
    /** Loaded by the launcher's own class loader, and so shared with the game. */
    private static final List<String> PARENT_FIRST = List.of("java.", "javax.", "jdk.", "sun.", "com.sun.",
            "net.fabricmc.loader.", "org.spongepowered.", "org.objectweb.asm.", "com.google.", "org.slf4j.",
            "org.joml.", "it.unimi.dsi.", "org.jetbrains.", "org.intellij.");

    private Launcher() {}

    public static void main(String[] args) throws Exception {
        Path gameDir = Path.of("");
        for (int i = 0; i + 1 < args.length; i++) {
            if (args[i].equals("--gameDir")) gameDir = Path.of(args[i + 1]);
        }
        GameClassLoader loader = new GameClassLoader(Launcher.class.getClassLoader());
        FabricLoader.init(gameDir.toAbsolutePath(), loader);

        MixinBootstrap.init();
        for (FabricLoader.Mod mod : FabricLoader.getInstance().mods()) {
            mod.mixins().forEach(Mixins::addConfiguration);
        }
        MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.CLIENT);
        StandInMixinService service = (StandInMixinService) MixinService.getService();
        service.enterDefaultPhase();
        loader.transformer = service.transformer();

        Thread.currentThread().setContextClassLoader(loader);
        Class.forName("net.minecraft.client.main.Main", true, loader)
                .getMethod("main", String[].class).invoke(null, (Object) args);
    }

    /** Defines every class outside PARENT_FIRST itself, after Mixin has transformed its bytes. */
    static final class GameClassLoader extends ClassLoader {
        static { registerAsParallelCapable(); }

        private IMixinTransformer transformer;

        GameClassLoader(ClassLoader parent) {
            super("game", parent);
        }

        @Override
        protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
            if (PARENT_FIRST.stream().anyMatch(name::startsWith)) return super.loadClass(name, resolve);
            synchronized (getClassLoadingLock(name)) {
                Class<?> loaded = findLoadedClass(name);
                if (loaded == null) {
                    byte[] bytes = readClass(getParent(), name);
                    if (bytes == null) return super.loadClass(name, resolve);
                    if (transformer != null) bytes = transformer.transformClassBytes(name, name, bytes);
                    loaded = defineClass(name, bytes, 0, bytes.length);
                }
                if (resolve) resolveClass(loaded);
                return loaded;
            }
        }
    }

    /** The untransformed bytes of a class from the launcher's class path, or null when it has none. */
    static byte[] readClass(ClassLoader source, String name) throws ClassNotFoundException {
        try (InputStream in = source.getResourceAsStream(name.replace('.', '/') + ".class")) {
            return in == null ? null : in.readAllBytes();
        } catch (IOException e) {
            throw new ClassNotFoundException(name, e);
        }
    }
}
