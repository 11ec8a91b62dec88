/*
 * Gson adapter that carries a certificate in JSON as one Base64 string. serialize Base64-encodes
 * the certificate's encoded bytes without line breaks, and deserialize decodes that string and
 * parses it again as an X.509 certificate. Both directions turn checked certificate exceptions
 * into IllegalStateException, so failures surface as unchecked errors and not as
 * JsonParseException.
 */
package com.obmeto.toph.utils.serializer;

import android.util.Base64;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.io.ByteArrayInputStream;
import java.lang.reflect.Type;
import java.security.cert.Certificate;
import java.security.cert.CertificateEncodingException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

/**
 * The type Certificate serializer adapter.
 */
public class CertificateSerializerAdapter implements JsonSerializer<Certificate>, JsonDeserializer<Certificate> {

    @Override
    public final Certificate deserialize(final JsonElement json, final Type typeOfT, final JsonDeserializationContext context) throws JsonParseException {
        // NO_WRAP matches the flag used in serialize. Decoding runs before the try block, so a
        // malformed Base64 string fails here with IllegalArgumentException, outside the
        // certificate error handling.
        ByteArrayInputStream publicStream = new ByteArrayInputStream(Base64.decode(json.getAsString(), Base64.NO_WRAP));

        CertificateFactory certificateFactory;
        X509Certificate      certificate;
        try {
            certificateFactory = CertificateFactory.getInstance("X.509");
            // The cast holds because an X.509 factory yields X509Certificate instances.
            certificate = (X509Certificate) certificateFactory.generateCertificate(publicStream);
        } catch (CertificateException e) {
            throw new IllegalStateException("cannot create certificate instance from json element data", e);
        }
        return certificate;
    }

    @Override
    public final JsonElement serialize(final Certificate src, Type typeOfSrc, JsonSerializationContext context) {
        String certificateString;
        try {
            certificateString = Base64.encodeToString(src.getEncoded(), Base64.NO_WRAP);
        } catch (CertificateEncodingException e) {
            throw new IllegalStateException("cannot encode certificate", e);
        }
        JsonElement jsonElement = new JsonPrimitive(certificateString);
        return jsonElement;
    }
}
