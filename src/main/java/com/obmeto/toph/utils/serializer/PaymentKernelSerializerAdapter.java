/*
 * Gson adapter that maps a ChipKernel to and from a JSON string. serialize writes the value
 * returned by getValue, and deserialize looks the string up through ChipKernel.get, so a round
 * trip works only where get accepts what getValue produces.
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

import app.util2.PaymentConfig.ChipKernel;

/**
 * The type Payment kernel serializer adapter.
 */
public class PaymentKernelSerializerAdapter implements JsonSerializer<ChipKernel>, JsonDeserializer<ChipKernel> {
    @Override
    public final ChipKernel deserialize(final JsonElement json, final Type typeOfT, final JsonDeserializationContext context) throws JsonParseException {
        // getAsString throws when the element is a JSON null, object or array; what comes back for
        // an unmatched string is decided by ChipKernel.get.
        return ChipKernel.get(json.getAsString());
    }

    @Override
    public final JsonElement serialize(final ChipKernel src, final Type typeOfSrc, final JsonSerializationContext context) {
        final JsonElement jsonElement = new JsonPrimitive(src.getValue());
        return jsonElement;
    }
}
