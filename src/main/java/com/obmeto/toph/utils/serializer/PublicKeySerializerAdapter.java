/*
 * Gson deserializer that reads the "publicKey" string member of a JSON object and parses it with
 * KeyStoreManager.parsePublicKey; no serializer is defined, so keys are only read.
 */
package com.obmeto.toph.utils.serializer;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.obmeto.toph.security.CryptoApiException;
import com.obmeto.toph.security.KeyStoreManager;

import java.lang.reflect.Type;
import java.security.PublicKey;

/**
 * Public key from the "publicKey" field of a json object
 */
public class PublicKeySerializerAdapter implements JsonDeserializer<PublicKey> {

    @Override
    public final PublicKey deserialize(final JsonElement json, final Type typeOfT, final JsonDeserializationContext context) throws JsonParseException {
        // A CryptoApiException from parsing leaves this null and null is returned. Non-object
        // input or a missing member still throws before parsing.
        PublicKey        publicKey = null;
        try {
            String publicKeyString = json.getAsJsonObject().get("publicKey").getAsString();
            publicKey = KeyStoreManager.parsePublicKey(publicKeyString);
        } catch (CryptoApiException e) {
            //ignore
        }
        return publicKey;
    }
}
