/*
 * Creates a Gson set up for the app's wire formats. It uses a fixed pattern for java.util.Date
 * values and custom adapters for Joda DateTime, PublicKey, Certificate, ByteArray and two
 * PaymentConfig types. Each get() builds a new Gson, and InstanceHolder shares only the provider
 * itself.
 */
package provider;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.obmeto.toph.utils.ByteArray;
import com.obmeto.toph.utils.serializer.ByteArraySerializerAdapter;
import com.obmeto.toph.utils.serializer.CertificateSerializerAdapter;
import com.obmeto.toph.utils.serializer.JodaTimeSerializerAdapter;
import com.obmeto.toph.utils.serializer.PaymentKernelSerializerAdapter;
import com.obmeto.toph.utils.serializer.PaymentSystemSerializerAdapter;
import com.obmeto.toph.utils.serializer.PublicKeySerializerAdapter;

import java.security.PublicKey;
import java.security.cert.Certificate;

import org.joda.time.DateTime;

import app.util2.PaymentConfig;

public final class GsonProvider implements javax.inject.Provider {
   public static final class InstanceHolder {
      public static final GsonProvider INSTANCE = new GsonProvider();
   }

   @Override
   public final Object get() {
      // registerTypeAdapter matches the exact declared type. A field declared as a concrete key or
      // certificate class, rather than PublicKey or Certificate, does not reach these adapters.
      Gson gson = new GsonBuilder()
         .setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSSSSZZ")
         .registerTypeAdapter(DateTime.class, new JodaTimeSerializerAdapter())
         .registerTypeAdapter(PublicKey.class, new PublicKeySerializerAdapter())
         .registerTypeAdapter(Certificate.class, new CertificateSerializerAdapter())
         .registerTypeAdapter(ByteArray.class, new ByteArraySerializerAdapter())
         .registerTypeAdapter(PaymentConfig.ChipKernel.class, new PaymentKernelSerializerAdapter())
         .registerTypeAdapter(PaymentConfig.PaymentSystem.class, new PaymentSystemSerializerAdapter())
         .create();
      if (gson == null) {
         throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
      } else {
         return gson;
      }
   }
}
