/*
 * Runs the Huawei notification service's start-up work as a Kotlin suspend lambda. It stores an
 * HmsInstanceId for the captured context on the service, then reads the app id from ServicesConfig
 * into service.pendingToken. When both the id and the instance are present, it fetches an HCM push
 * token into service.token. Finally it logs both values and asks the service to subscribe to a
 * topic. The lambda returns nothing useful: its results live in fields of the shared service
 * object, which later code reads.
 */
package app.push.notification;

import android.content.Context;
import android.util.Log;

import by.melrano.service.hms.notification.HuaweiNotificationService;

import com.huawei.hms.aaid.HmsInstanceId;

import config.ServicesConfig;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.DebugMetadata;
import coroutines.SuspendFunctionLambda;

import kotlin.ResultKt;

import kotlin.jvm.functions.Function2;

import kotlin.Unit;

import java.util.ArrayList;
import java.util.HashMap;

@DebugMetadata(c = "by.melrano.service.hms.notification.HuaweiNotificationService$initialize$1", f = "HuaweiNotificationService.kt", l = {}, m = "invokeSuspend")
public final class InitializeCoroutine extends SuspendFunctionLambda implements Function2 {
    public final Context context;

    public final HuaweiNotificationService service;

    @Override
    public final Object invokeSuspend(Object obj) {
        try {
            Unit result = Unit.INSTANCE;

            // Rethrows if the resumed value carries a failure, so a failed resume stops before any
            // service field is written.
            ResultKt.throwOnFailure(obj);
            Context context = this.context;
            // This must run before the token lookup below, which reads the instance back from the
            // service field rather than from a local.
            this.service.instanceId = HmsInstanceId.getInstance(context);
            HuaweiNotificationService service = this.service;

            HashMap map = new HashMap();
            ArrayList list = new ArrayList();
            ServicesConfig config = new ServicesConfig(context, null, map, list);

            // pendingToken holds the app id, not a token; when the config has no entry the null
            // default leads to a null token below.
            service.pendingToken = config.getString("client/app_id", null);
            StringBuilder appIdMessage = new StringBuilder("AppId: ");

            String appId = service.pendingToken;
            appIdMessage.append(appId);
            String appIdText = appIdMessage.toString();
            Log.d(service.logTag, appIdText);
            String currentAppId = service.pendingToken;
            String token;

            // A missing app id or instance gives a null token, which overwrites any token the
            // service held before.
            if (currentAppId != null) {
                HmsInstanceId instanceId = service.instanceId;
                if (instanceId != null) {
                    token = instanceId.getToken(currentAppId, "HCM");
                } else {
                    token = null;
                }
            } else {
                token = null;
            }

            service.token = token;
            StringBuilder tokenMessage = new StringBuilder("Token: ");
            // the push token itself is kept out of the log
            tokenMessage.append(service.token != null ? "<hidden>" : null);
            String tokenText = tokenMessage.toString();
            Log.d(service.logTag, tokenText);
            // The subscription is requested even when no token was obtained.
            service.subscribeToTopic(context, 3, "PROM_TOPIC");
            return result;
        } catch (Throwable thrown) {
            // Any throwable, including a checked exception from getToken, leaves invokeSuspend
            // unwrapped.
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        InitializeCoroutine self = this;
        HuaweiNotificationService service = self.service;
        Context context = self.context;

        Continuation continuation = (Continuation) obj2;
        InitializeCoroutine coroutine = new InitializeCoroutine(service, context, continuation);

        // The first argument is ignored; each call builds a fresh instance from the captured
        // service and context and runs its body at once.
        return coroutine.invokeSuspend(Unit.INSTANCE);
    }

    public InitializeCoroutine(HuaweiNotificationService service, Context context, Continuation<? super InitializeCoroutine> continuation) {
        // The arity 2 matches the two arguments taken by invoke.
        super(2, continuation);
        this.service = service;
        this.context = context;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        HuaweiNotificationService service = this.service;
        Context context = this.context;
        InitializeCoroutine coroutine = new InitializeCoroutine(service, context, (Continuation) completion);

        return (Continuation<Unit>) (Continuation) coroutine;
    }

    // rethrows checked exceptions (such as from getToken) without wrapping them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
