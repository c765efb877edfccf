// Game stand-in (Minecraft 1.21.1 / NeoForge 21.1), not the real class.
package net.minecraft.world.level.storage;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.saveddata.SavedData;

/** Keeps each SavedData by name; save() writes them to tags in memory instead of files. */
public class DimensionDataStorage {
    private final Map<String, SavedData> cache = new HashMap<>();
    private final Map<String, CompoundTag> savedTags;

    public DimensionDataStorage(Map<String, CompoundTag> savedTags) {
        this.savedTags = savedTags;
    }

    @SuppressWarnings("unchecked")
    public <T extends SavedData> T computeIfAbsent(SavedData.Factory<T> factory, String name) {
        return (T) cache.computeIfAbsent(name, key -> savedTags.containsKey(key)
                ? factory.deserializer().apply(savedTags.get(key).copy(), null)
                : factory.constructor().get());
    }

    public void save() {
        cache.forEach((name, data) -> {
            savedTags.put(name, data.save(new CompoundTag(), null));
            data.setDirty(false);
        });
    }

    public Map<String, CompoundTag> savedTags() {
        return savedTags;
    }
}
