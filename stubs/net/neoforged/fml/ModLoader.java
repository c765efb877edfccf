// Game stand-in (Minecraft 1.21.1 / NeoForge 21.1), not the real class.
package net.neoforged.fml;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.lang.reflect.Constructor;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.locale.Language;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.event.IModBusEvent;
import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.registries.RegisterEvent;

/**
 * Stand-in for the loader: finds each META-INF/neoforge.mods.toml on the class path, constructs the
 * @Mod classes beside it for that mod id and side, then posts the registration events in the game's order.
 * Loads once per JVM.
 */
public final class ModLoader {
    private static final Pattern MOD_ID = Pattern.compile("modId\\s*=\\s*\"([^\"]+)\"");
    private static Dist loadedDist;

    private ModLoader() {
    }

    public static synchronized void load(Dist dist) {
        if (loadedDist != null) {
            return;
        }
        loadedDist = dist;
        try {
            for (URL toml : Collections.list(ModLoader.class.getClassLoader().getResources("META-INF/neoforge.mods.toml"))) {
                Path root = Path.of(toml.toURI()).getParent().getParent();
                // A section counts only if it starts exactly with mods]] and holds a quoted modId;
                // NeoForge reads the file with a full TOML parser.
                for (String section : new String(readAll(toml), StandardCharsets.UTF_8).split("\\[\\[")) {
                    Matcher matcher = MOD_ID.matcher(section);
                    if (section.startsWith("mods]]") && matcher.find()) {
                        loadMod(matcher.group(1), root, dist);
                    }
                }
            }
        } catch (IOException ex) {
            throw new UncheckedIOException(ex);
        } catch (URISyntaxException | ReflectiveOperationException ex) {
            throw new IllegalStateException("Mod loading failed", ex);
        }
        // Only these five registries get a RegisterEvent, in this order; NeoForge posts one for
        // every registry.
        List<Registry<?>> order = List.of(BuiltInRegistries.BLOCK, BuiltInRegistries.ITEM, BuiltInRegistries.BLOCK_ENTITY_TYPE,
                BuiltInRegistries.MENU, BuiltInRegistries.CREATIVE_MODE_TAB);
        for (Registry<?> registry : order) {
            postToMods(new RegisterEvent(registry.key(), registry));
        }
        postToMods(new RegisterPayloadHandlersEvent());
        if (dist.isClient()) {
            postToMods(new RegisterMenuScreensEvent());
        }
    }

    private static void loadMod(String modId, Path root, Dist dist) throws IOException, ReflectiveOperationException {
        IEventBus modBus = BusBuilder.builder().markerType(IModBusEvent.class).build();
        ModContainer container = new ModContainer(modId, modBus);
        ModList.get().containers.put(modId, container);
        Language.getInstance().loadNamespace(modId);
        List<Class<?>> modClasses = new ArrayList<>();
        try (Stream<Path> files = Files.walk(root)) {
            for (Path file : (Iterable<Path>) files.filter(f -> f.toString().endsWith(".class"))::iterator) {
                String name = root.relativize(file).toString().replace(file.getFileSystem().getSeparator(), ".").replaceAll("\\.class$", "");
                Class<?> type = Class.forName(name, false, ModLoader.class.getClassLoader());
                Mod mod = type.getAnnotation(Mod.class);
                if (mod != null && mod.value().equals(modId) && Arrays.asList(mod.dist()).contains(dist)) {
                    modClasses.add(type);
                }
            }
        }
        // The common entry point is constructed before any side-only one.
        modClasses.sort(Comparator.comparingInt(type -> type.getAnnotation(Mod.class).dist().length == 1 ? 1 : 0));
        for (Class<?> type : modClasses) {
            // Takes the first public constructor and passes null for any parameter that is not
            // IEventBus, ModContainer or Dist; NeoForge requires exactly one public constructor
            // and rejects other parameter types.
            Constructor<?> constructor = type.getConstructors()[0];
            Object[] args = Arrays.stream(constructor.getParameterTypes())
                    .map(p -> p == IEventBus.class ? modBus : p == ModContainer.class ? container : p == Dist.class ? dist : null)
                    .toArray();
            constructor.newInstance(args);
        }
    }

    private static void postToMods(net.neoforged.bus.api.Event event) {
        for (ModContainer container : ModList.get().containers.values()) {
            container.getEventBus().post(event);
        }
    }

    private static byte[] readAll(URL url) throws IOException {
        try (InputStream in = url.openStream()) {
            return in.readAllBytes();
        }
    }
}
