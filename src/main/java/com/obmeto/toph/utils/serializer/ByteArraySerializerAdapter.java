/*
 * Gson serializer that writes a ByteArray as one JSON string primitive taken from its getString
 * value; no deserializer is defined, so reading that string back needs another adapter.
 */
package com.obmeto.toph.utils.serializer;

import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.obmeto.toph.utils.ByteArray;

import java.lang.reflect.Type;

/**
 * {@link com.obmeto.toph.utils.ByteArray} to {@link String} serializer
 */
public class ByteArraySerializerAdapter implements JsonSerializer<ByteArray> {

    @Override
    public final JsonElement serialize(final ByteArray src, final Type typeOfSrc, final JsonSerializationContext context) {
        return new JsonPrimitive(src.getString());
    }
}
