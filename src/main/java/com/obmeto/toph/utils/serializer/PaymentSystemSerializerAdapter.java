/*
 * Gson adapter that maps a PaymentSystem to and from a JSON string. serialize writes the value
 * returned by getValue, and deserialize looks the string up through PaymentSystem.get, so a round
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

import app.util2.PaymentConfig.PaymentSystem;

/**
 * The Payment system serializer adapter.
 */
public class PaymentSystemSerializerAdapter implements JsonSerializer<PaymentSystem>, JsonDeserializer<PaymentSystem> {
    @Override
    public final PaymentSystem deserialize(final JsonElement json, final Type typeOfT, final JsonDeserializationContext context) throws JsonParseException {
        // getAsString throws when the element is a JSON null, object or array; what comes back for
        // an unmatched string is decided by PaymentSystem.get.
        return PaymentSystem.get(json.getAsString());
    }

    @Override
    public final JsonElement serialize(final PaymentSystem src, final Type typeOfSrc, final JsonSerializationContext context) {
        final JsonElement jsonElement = new JsonPrimitive(src.getValue());
        return jsonElement;
    }
}
