/*
 * Serves several unrelated callback interfaces from one class: a task failure listener, a Firebase
 * component factory, a version extractor, a Crashlytics JSON parser, a DNS lookup and a cursor
 * reducer. The int given to the constructor chooses the behaviour of create and parse, while the
 * other methods ignore it. LocationController uses kind 0 as the failure listener of its
 * location-updates task.
 */
package app.location;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.database.Cursor;
import android.util.Base64;
import android.util.JsonReader;

import com.google.android.datatransport.Encoding;
import com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore;
import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;
import com.google.firebase.components.Qualified;
import com.google.firebase.concurrent.ExecutorsRegistrar;
import com.google.firebase.crashlytics.internal.model.AutoValue_CrashlyticsReport_FilesPayload_File;
import com.google.firebase.crashlytics.internal.model.serialization.CrashlyticsReportJsonTransform;
import com.google.firebase.encoders.DataEncoder;
import com.google.firebase.messaging.FirebaseMessagingRegistrar;
import com.google.firebase.platforminfo.DefaultUserAgentPublisher;
import com.google.firebase.platforminfo.GlobalLibraryVersionRegistrar;
import com.google.firebase.platforminfo.LibraryVersion;
import com.google.firebase.platforminfo.LibraryVersionComponent;
import app.tasks.OnFailureListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ScheduledExecutorService;

import okhttp3.Dns;

public final class MultiTypeAdapter implements OnFailureListener, SQLiteEventStore.Function, LibraryVersionComponent.VersionExtractor<Context>, CrashlyticsReportJsonTransform.ObjectParser, Dns, ComponentFactory {

    // Selects which of the implemented callbacks this instance serves.
    public final int kind;

    /**
     * Empty, so any failure passed here is dropped with no logging and no state change.
     */
    @Override
    public void onFailure(Exception exception) {
    }

    public MultiTypeAdapter(int i) {
        this.kind = i;
    }

    @Override
    public Object create(ComponentContainer container) {
        // Kinds 0 and 1 return what other registrars supply. Every other kind builds a user-agent
        // publisher.
        switch (this.kind) {
            case 0:
                return (ScheduledExecutorService) ExecutorsRegistrar.b.get();
            case 1:
                return FirebaseMessagingRegistrar.a(container);
            default:
                {
                    // Collects every LibraryVersion component registered in the container without
                    // a qualifier.
                    Set set = container.setOf(Qualified.unqualified(LibraryVersion.class));
                    // Lazily creates the shared registrar.
                    GlobalLibraryVersionRegistrar registrar = GlobalLibraryVersionRegistrar.INSTANCE;
                    if (registrar == null) {
                        synchronized (GlobalLibraryVersionRegistrar.class) {
                            // Reads the instance again under the class lock, so two threads that
                            // both saw null create only one registrar.
                            registrar = GlobalLibraryVersionRegistrar.INSTANCE;
                            if (registrar == null) {
                                registrar = new GlobalLibraryVersionRegistrar();
                                GlobalLibraryVersionRegistrar.INSTANCE = registrar;
                            }
                        }
                    }
                    return new DefaultUserAgentPublisher(set, registrar);
                }
        }
    }

    @Override
    public String extract(Context context) {
        ApplicationInfo applicationInfo = context.getApplicationInfo();
        // An app with minSdkVersion 21 yields "21". When no ApplicationInfo is available, the
        // result is the empty string.
        return applicationInfo != null ? String.valueOf(applicationInfo.minSdkVersion) : "";
    }

    @Override
    public Object parse(JsonReader jsonReader) throws IOException {
        // Kind 3 reads one file entry, and every other kind delegates to the transform's own
        // parser.
        switch(this.kind) {
            default:
                return CrashlyticsReportJsonTransform.a(jsonReader);
            case 3:
                String str = null;
                byte[] bArr = null;
                DataEncoder encoder = CrashlyticsReportJsonTransform.CRASHLYTICS_REPORT_JSON_ENCODER;
                jsonReader.beginObject();
                // Keys may come in any order, and unknown keys are skipped so extra fields do not
                // stop parsing.
                while (jsonReader.hasNext()) {
                    String nextName = jsonReader.nextName();
                    nextName.getClass();
                    if (!nextName.equals("filename")) {
                        if (!nextName.equals("contents")) {
                            jsonReader.skipValue();
                        } else {
                            // contents holds Base64 text, which is decoded into raw bytes.
                            bArr = Base64.decode(jsonReader.nextString(), 2);
                            if (bArr == null) {
                                throw new NullPointerException("Null contents");
                            }
                        }
                    } else {
                        str = jsonReader.nextString();
                        if (str == null) {
                            throw new NullPointerException("Null filename");
                        }
                    }
                }
                jsonReader.endObject();
                // Collects the names of missing fields so they are reported together. For example,
                // {"filename":"a"} leaves bArr null and gives "Missing required properties:
                // contents".
                String str2 = "";
                if (str == null) {
                    str2 = str2 + " filename";
                }
                if (bArr == null) {
                    str2 = str2.concat(" contents");
                }
                // Both fields were present, so the file is built from the name and the decoded
                // bytes.
                if (str2.isEmpty()) {
                    return new AutoValue_CrashlyticsReport_FilesPayload_File(str, bArr);
                }
                throw new IllegalStateException("Missing required properties:".concat(str2));
        }
    }

    @Override
    public List lookup(String str) {
        // Delegates the lookup unchanged.
        return Dns.a(str);
    }

    // Joins the blob chunks of all cursor rows into one array.
    @Override
    public Object apply(Object obj) {
        Cursor cursor = (Cursor) obj;
        Encoding encoding = SQLiteEventStore.PROTOBUF_ENCODING;
        ArrayList arrayList = new ArrayList();
        // The first pass stores each row's column-0 blob and sums the lengths, so the result is
        // allocated once at its exact size.
        int n = 0;
        while (cursor.moveToNext()) {
            byte[] blob = cursor.getBlob(0);
            arrayList.add(blob);
            n += blob.length;
        }
        byte[] bArr2 = new byte[n];
        int n2 = 0;
        // The second pass copies the chunks in row order at a running offset. For example, 3- and
        // 5-byte blobs give 8 bytes with the second chunk starting at index 3, and an empty cursor
        // yields a zero-length array.
        for (int i = 0; i < arrayList.size(); ++i) {
            byte[] bArr3 = (byte[]) arrayList.get(i);
            System.arraycopy(bArr3, 0, bArr2, n2, bArr3.length);
            n2 += bArr3.length;
        }
        return bArr2;
    }
}
