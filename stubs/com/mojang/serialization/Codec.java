// Plain stand-in for DataFixerUpper's Codec: reads one value from a Gson JSON element.
package com.mojang.serialization;

import com.google.gson.JsonElement;

public interface Codec<A> {
    Codec<Float> FLOAT = JsonElement::getAsFloat;
    Codec<Integer> INT = JsonElement::getAsInt;
    Codec<String> STRING = JsonElement::getAsString;

    A read(JsonElement json);

    default MapCodec<A> fieldOf(String name) {
        return json -> {
            // A missing key throws here, where DataFixerUpper returns an error result.
            if (!json.has(name)) {
                throw new IllegalArgumentException("No key " + name + " in " + json);
            }
            return read(json.get(name));
        };
    }

    default MapCodec<A> optionalFieldOf(String name, A fallback) {
        return json -> json.has(name) ? read(json.get(name)) : fallback;
    }
}
