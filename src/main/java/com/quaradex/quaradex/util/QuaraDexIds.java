package com.quaradex.quaradex.util;

import net.minecraft.resources.ResourceLocation;

public final class QuaraDexIds {
    private QuaraDexIds() {
    }

    /**
     * Builds an id in the "quaradex" namespace; for example, id("radio") gives quaradex:radio.
     */
    public static ResourceLocation id(String path) {
        return ResourceLocation.fromNamespaceAndPath("quaradex", path);
    }
}
