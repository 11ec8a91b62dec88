/*
 * Sends one crash upload request to the collector URL at a given index and reports the outcome
 * through a completion source that the caller supplies. upload builds or reuses a shared OkHttp
 * client whose interceptors rewrite the request's scheme and host to the collector URL and
 * compress the body. It then runs the request on the HTTP thread pool. Success and failure
 * listeners run on a single upload thread, and the failure listener may call upload again with the
 * next index, so collectorUrls must be set, with the index in range, before the first call.
 */
package crash.upload;

import android.content.Context;
import android.text.TextUtils;

import app.tasks.TaskCompletionSource;

import com.huawei.agconnect.common.api.Client;
import com.huawei.agconnect.common.api.Logger;

import http.HttpExecutors;
import http.HttpRequest;
import http.RequestCallable;
import http.RequestClient;

import converter.BodyConverter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.zip.Deflater;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.Buffer;
import okio.BufferedSink;
import okio.DeflaterSink;
import okio.Okio;
import okio.RealBufferedSink;

import tasks.impl.CallableRunnable;
import tasks.impl.TaskImpl;

import appcontext.AppContextHolder;
import appcontext.AppContextWrapper;

public final class CrashBackend {

    public static final BodyConverter converter = new BodyConverter();
    /**
     * Single thread on which the success and failure listeners of every upload run, so completions
     * and retries are handled one at a time.
     */
    public static final ExecutorService uploadExecutor = Executors.newSingleThreadExecutor();
    public static final CrashBackend instance = new CrashBackend();

    /**
     * Built lazily on the first upload and reused by all later calls; its region interceptor holds
     * the collector URL from that first call.
     */
    public OkHttpClient httpClient;

    /**
     * TokenFetchListener assigns this before calling upload; while it is still the empty list,
     * get(index) in upload throws IndexOutOfBoundsException.
     */
    public List<String> collectorUrls = Collections.emptyList();

    /**
     * Returns taskSource's task at once; that task completes only when the asynchronous request
     * succeeds or the failure and retry chain ends.
     */
    public TaskImpl upload(final int index, final Context context, CrashUploadRequest data, final TaskCompletionSource taskSource) {
        String collectorUrl = this.collectorUrls.get(index);
        String[] regions = new String[] {"drcn", "drru", "dra", "dre", "habackupde"};
        // Only logs which of the listed tokens appear in the URL; routing is not affected.
        if (!TextUtils.isEmpty(collectorUrl)) {
            for(int i = 0;i < regions.length;i++) {
                String region = regions[i];
                if (collectorUrl.contains(region))
                    Logger.d("CrashBackend", "upload data collector region is " + region);
            }
        }
        if (this.httpClient == null) {
            final List interceptors = new ArrayList();
            interceptors.add(new CrashBackend.RegionInterceptor(collectorUrl));
            interceptors.add(new CrashBackend.DeflateInterceptor());
            this.httpClient = Client.build(context, interceptors);
        }
        OkHttpClient client = this.httpClient;
        // If the build left the field null, this call uses a plain client without the rewrite and
        // compression interceptors, and the next call tries to build again.
        if (client == null) {
            client = new OkHttpClient();
        }
        ThreadPoolExecutor threadPool = HttpExecutors.instance.threadPool;
        HttpRequest.Builder builder = new HttpRequest.Builder<>(data, converter);
        AppContextWrapper contextWrapper;
        // The wrapper singleton is created under its lock, so concurrent uploads share one
        // instance built from the first caller's context.
        synchronized (AppContextWrapper.lock) {
            if (AppContextWrapper.instance == null) {
                AppContextWrapper.instance = new AppContextWrapper(context);
            }
            contextWrapper = AppContextWrapper.instance;
        }
        AppContextHolder holder = AppContextHolder.instance;
        // The holder keeps the first wrapper it receives; later calls do not replace it.
        if (holder.contextWrapper == null) {
            holder.contextWrapper = contextWrapper;
        }
        RequestClient requestClient = new RequestClient(client, threadPool);
        RequestCallable callable = new RequestCallable(requestClient, builder);
        Executor executor = requestClient.executor;
        TaskCompletionSource callSource = new TaskCompletionSource<>();
        try {
            // If the executor rejects the runnable, the exception fails callSource right away, so
            // it still reaches the failure listener below.
            executor.execute(new CallableRunnable(callSource, callable));
        } catch (Exception e) {
            callSource.setException(e);
        }
        TaskImpl callTask = callSource.task;
        // A successful call completes taskSource with null, while a failure is mapped or retried
        // by UploadFailureListener using the same taskSource.
        callTask.addOnSuccessListener(uploadExecutor, new UploadSuccessListener(taskSource));
        callTask.addOnFailureListener(uploadExecutor, new UploadFailureListener(this, taskSource, index, collectorUrl, context, data));
        return taskSource.task;
    }

    /**
     * Adds a Content-Encoding header and replaces the body with a compressed, fully buffered copy,
     * keeping the original method.
     */
    public static final class DeflateInterceptor implements Interceptor {

        @Override
        public Response intercept(Chain chain) throws IOException {
            Request original = chain.request();
            Request.Builder requestBuilder = original.newBuilder().header("Content-Encoding", "deflater");
            // Compression runs here, inside the BufferedRequestBody constructor, before
            // chain.proceed sends anything.
            Request request = requestBuilder.method(original.method(), new BufferedRequestBody(new DeflateRequestBody(original.body()))).build();
            return chain.proceed(request);
        }
    }
//Region 修改url地址前缀
    public static final class RegionInterceptor implements Interceptor {
        public final String host;

        public RegionInterceptor(String host) {
            this.host = host;
        }

        @Override
        public Response intercept(Chain chain) throws IOException {
        // 获取当前请求
            Request originalRequest = chain.request();
        // 获取原始的URL
            String originalUrl = originalRequest.url().scheme() + "://"+originalRequest.url().host();
        // 新的主机名
            String newHost = "https://"+this.host;
        // 替换URL中的主机名
            String newUrl = originalRequest.url().toString().replace(originalUrl, newHost);
        // 创建新的请求
            Request newRequest = originalRequest.newBuilder()
                    .url(newUrl)
                    .build();
            return chain.proceed(newRequest);
        }


    }

    /**
     * Streams the wrapped body through a Deflater; the length is reported as unknown (-1) because
     * the compressed size is only known after writing.
     */
    public static final class DeflateRequestBody extends RequestBody {
        public final RequestBody body;
        /**
         * Each instance owns its own Deflater, which writeTo uses.
         */
        public final Deflater deflater = new Deflater();

        public DeflateRequestBody(RequestBody body) {
            this.body = body;
        }

        public long contentLength() {
            return -1L;
        }

        public MediaType contentType() {
            // Reports JSON whatever the wrapped body's own type is.
            return MediaType.parse("application/json");
        }

        public void writeTo(BufferedSink sink) throws IOException {
            DeflaterSink deflatedSink = new DeflaterSink(sink, this.deflater);
            java.util.logging.Logger logger = Okio.a;
            RealBufferedSink realSink = new RealBufferedSink(deflatedSink);
            this.body.writeTo(realSink);
            // Closing the buffered sink finishes the compressed stream into sink; without it the
            // compressed output would be incomplete.
            realSink.close();
        }
    }

    /**
     * Holds the compressed body in memory so the content length comes from the buffered data
     * instead of being unknown.
     */
    public static final class BufferedRequestBody extends RequestBody {
        public RequestBody body = null;
        public Buffer buffer = null;

        /**
         * Compression runs eagerly; an IOException from the wrapped body is thrown out of
         * DeflateInterceptor.intercept.
         */
        public BufferedRequestBody(DeflateRequestBody body) throws IOException {
            this.body = body;
            this.buffer = new Buffer();
            this.body.writeTo(this.buffer);
        }

        public long contentLength() {
            return this.buffer.b;
        }

        /**
         * Delegates, so the type reported is the application/json of DeflateRequestBody.
         */
        public MediaType contentType() {
            return this.body.contentType();
        }

        public void writeTo(BufferedSink sink) throws IOException {
            sink.X(this.buffer.A());
        }
    }
}
