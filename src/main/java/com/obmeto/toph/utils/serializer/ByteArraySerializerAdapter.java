package com.obmeto.toph.utils.serializer;

import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.obmeto.toph.utils.ByteArrayWrapper2;

import java.lang.reflect.Type;

/**
 * {@link com.obmeto.toph.utils.ByteArrayWrapper2} to {@link String} serializer
 */
public class ByteArraySerializerAdapter implements JsonSerializer<ByteArrayWrapper2> {

    @Override
    public final JsonElement serialize(final ByteArrayWrapper2 src, final Type typeOfSrc, final JsonSerializationContext context) {
        // Writes the wrapped bytes as one hex string. This adapter has no matching deserializer.
        return new JsonPrimitive(src.toHex());
    }
}
