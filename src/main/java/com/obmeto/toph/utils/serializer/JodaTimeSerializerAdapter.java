/*
 * Gson adapter that stores a Joda DateTime as a JSON string and reads it back. serialize uses
 * DateTime.toString, which gives ISO-8601 text with the offset, and deserialize hands the string
 * to the DateTime constructor, which parses ISO text.
 */
package com.obmeto.toph.utils.serializer;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

import org.joda.time.DateTime;

/**
 * Serializing of joda time dtos
 */
public class JodaTimeSerializerAdapter implements JsonSerializer<DateTime>, JsonDeserializer<DateTime> {

    @Override
    public final JsonElement serialize(final DateTime src, final Type typeOfSrc, final JsonSerializationContext context) {
        return new JsonPrimitive(src.toString());
    }

    @Override
    public final DateTime deserialize(final JsonElement json, final Type typeOfT, final JsonDeserializationContext context) throws JsonParseException {
        // The parsed instant is the same, but the result carries the default time zone, not the
        // offset written in the string.
        return new DateTime(json.getAsString());
    }
}
