package app.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.Base64;
import android.util.JsonReader;

import report.BinaryImage;
import report.CrashReport;

import com.google.android.datatransport.runtime.synchronization.SynchronizationException;
import com.obmeto.toph.SessionTimeoutTracker;
import com.obmeto.toph.TophApp;
import com.obmeto.toph.api.ToPhClient;
import com.obmeto.toph.api.entity.DataEntities;
import com.obmeto.toph.flow.MvpActivity;
import com.obmeto.toph.flow.appcode.AppCodeActivity;

import app.heartbeat.LibraryVersionRegistrar;

import kotlin.jvm.internal.Intrinsics;

import db.ReportJsonCodec;

import encoding.ProtoDataEncoder;

import io.reactivex.functions.Predicate;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.StringWriter;
import java.nio.charset.Charset;
import java.util.List;

import json.JsonDataEncoder;

import mapping.ValueMapper;

import messages.ClientMessage;

import navigation.Screen;

import persistence.EventStore;
import persistence.ResultContract;

import signature.XRequestSignatureBuilder;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import transform.ReportSerializer;

import transport.PayloadEncoding;
import transport.PayloadTransformer;

/**
 * Single class that implements many callback interfaces. The mode passed to the constructor
 * decides which branch apply, parse and onFailure take.
 */
public final class ModalAdapter implements OnFailureListener, ValueMapper, EventStore.Mapper,
        LibraryVersionRegistrar.LibraryNameProvider, ReportJsonCodec.ObjectParser, PayloadTransformer,
        SuccessContinuation, SessionTimeoutTracker.SessionTimeoutListener, Predicate {
    /**
     * Fixed at construction. A given instance always takes the same branch.
     */
    public final int mode;

    /**
     * Does nothing for activities that are not MvpActivity. Clears the "needReattestate" setting
     * before moving to the app code check, and the extra asks that screen to finish once the check
     * is done.
     */
    public final void onSessionTimeout(Activity activity){
        int i = TophApp.sessionCount;
        if(activity instanceof MvpActivity){
            MvpActivity mvpActivity = (MvpActivity)activity;
            mvpActivity.tokenManager.flagStore.putBoolean("needReattestate", false);
            Bundle bundle = new Bundle(1);
            bundle.putBoolean("com.obmeto.toph.flow.appcode.AppCodeActivity.finish_after_check_extra", true);
            mvpActivity.moveToFlow(AppCodeActivity.class, Screen.ACTIVITY_APP_CODE_CHECK, false, bundle, 3);
            return;
        }
    }

    @Override
    public final Object apply(Object obj){
        // Mode 2 lists transport contexts, 3 always throws, 4 advances a cursor, 8 turns a
        // CrashReport into JSON bytes, and any other mode encodes a ClientMessage.
        switch (mode) {
            case 2: {
                SQLiteDatabase sQLiteDatabase = (SQLiteDatabase) obj;
                PayloadEncoding encoding = EventStore.DEFAULT_ENCODING;
                // The join keeps only contexts that have at least one event. DISTINCT makes a
                // context with many events appear once.
                return (List) EventStore.mapCursor(sQLiteDatabase.rawQuery(
                     "SELECT distinct t._id, t.backend_name, t.priority, t.extras FROM transport_contexts AS t, events AS e WHERE e.context_id = t._id",
                    new String[0]), new ResultContract(1));
            }
            case 3: {
                Throwable th = (Throwable) obj;
                PayloadEncoding encoding = EventStore.DEFAULT_ENCODING;
                // Never returns. The given throwable becomes the cause.
                throw new SynchronizationException("Timed out while trying to acquire the lock.", th);
              }
              case 4: {
                return Boolean.valueOf(((Cursor) obj).moveToNext());
              }
              case 8: {
                CrashReport jsonPO = (CrashReport) obj;
                ReportSerializer.INSTANCE.getClass();
                JsonDataEncoder encoder = ReportJsonCodec.ENCODER;
                // Fails fast with NullPointerException if the shared encoder is null.
                encoder.getClass();
                StringWriter stringWriter = new StringWriter();
                // An IOException is swallowed, so the result holds whatever was written before the
                // failure, possibly nothing.
                try {
                    encoder.encode(stringWriter, jsonPO);
                } catch (IOException e) {
                }
                return stringWriter.toString().getBytes(Charset.forName("UTF-8"));
            }
            default: {
                ClientMessage message = (ClientMessage) obj;
                // Forces a NullPointerException on a null message before any bytes are written.
                message.getClass();
                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                try {
                    XRequestSignatureBuilder.ENCODER.encode(byteArrayOutputStream, message);
                } catch (IOException e) {
                }
                // As with mode 8, an encoding failure yields a partial or empty array rather than
                // an exception.
                return byteArrayOutputStream.toByteArray();
              }
        }
    }

    @Override
  public final String getVersion(Context context) {
    ApplicationInfo applicationInfo = context.getApplicationInfo();
    // Returns an empty string when no ApplicationInfo is available. Otherwise returns the target
    // SDK in decimal, e.g. 34 becomes "34".
    return applicationInfo != null ? String.valueOf(applicationInfo.targetSdkVersion) : "";
  }

  @Override
  public final Object parse(JsonReader jsonReader) throws IOException {
      // Mode 6 reads a whole report. Every other mode reads one binary image object.
      switch (mode) {
          case 6:
              return ReportJsonCodec.parseReport(jsonReader);
          default: {
              JsonDataEncoder encoder = ReportJsonCodec.ENCODER;
              BinaryImage.Builder builder = new BinaryImage.Builder();
              jsonReader.beginObject();
              while (jsonReader.hasNext()) {
                  String key = jsonReader.nextName();
                  switch (key) {
                      case "name": {
                          String name = jsonReader.nextString();
                          // A JSON null name is rejected rather than stored.
                          if (name == null) {
                              throw new NullPointerException("Null name");
                          }
                          builder.name = name;
                          continue;
                      }
                      case "size":
                          builder.size = jsonReader.nextLong();
                          continue;
                      case "uuid": {
                          // Flag 2 is Base64.NO_WRAP. The decoded bytes are read as text with
                          // CrashReport.CHARSET.
                          byte[] bytes = Base64.decode(jsonReader.nextString(), 2);
                          builder.uuid = new String(bytes, CrashReport.CHARSET);
                          continue;
                      }
                      case "baseAddress":
                          builder.baseAddress = jsonReader.nextLong();
                          continue;
                      default:
                          // Unknown keys are skipped so extra fields do not break parsing.
                          jsonReader.skipValue();
                          continue;
                  }
              }
              jsonReader.endObject();
              return builder.build();
          }
      }
  }

  @Override
  public final Task then(Object obj) {
      // Ignores its input and always yields an already completed result holding null.
      return Tasks.forResult(null);
  }

    @Override
  public final void onFailure(Exception e) {
      // Mode 0 only checks for null and swallows the exception. Every other mode rethrows it
      // unchanged, even when it is checked.
      switch (mode) {
          case 0:
              Intrinsics.checkNotNullParameter(e, "it");
              return;
          default:
              Intrinsics.checkNotNullExpressionValue(e, "it");
              throw sneakyThrow(e);
      }
  }

  @Override
  public final boolean test(Object obj) {
      DataEntities.Transaction transaction = (DataEntities.Transaction) obj;
      int counter = ToPhClient.counter;
      // Accepts every transaction except those still PROCESSING.
      return transaction.status != DataEntities.TransactionStatus.PROCESSING;
  }

    public ModalAdapter(int i){
            this.mode = i;
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
