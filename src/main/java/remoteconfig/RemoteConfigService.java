/*
 * Serves string settings from Huawei AGConnect remote config and lets callers refresh or reset
 * them. The constructor takes the AGConnectConfig instance and applies the bundled XML defaults,
 * so reads have those values to fall back on. Every getter lowercases an upper-case key, reads the
 * value as a string and trims it. invalidate clears the config, resets data through
 * ResetDataService and applies the defaults again. fetchConfig wraps work done by TaskAdapter in
 * an RxJava Single.
 */
package remoteconfig;

import android.util.Log;

import com.huawei.agconnect.remoteconfig.AGConnectConfig;

import io.reactivex.Single;

import java.util.Locale;

import app.adapters.TaskAdapter;

import services.reset.ResetDataService;



import kotlin.jvm.internal.Intrinsics;

import ru.melrano.taponphone.R;

import kotlin.text.StringsKt;

/**
 * RemoteConfigService: A class that wraps the AGConnectConfig API to access remote configuration values
 * (returned trimmed). Also provides methods to fetch and reset the remote configuration.
 */
public final class RemoteConfigService
        implements RemoteConfigSource {
    public final AGConnectConfig remoteConfig;
    public final ResetDataService resetDataService;

    public RemoteConfigService(ResetDataService resetDataService) {
        // A null resetDataService throws here rather than later in invalidate.
        Intrinsics.checkNotNullParameter(resetDataService, "resetDataService");
        this.resetDataService = resetDataService;
        AGConnectConfig instance = AGConnectConfig.getInstance();
        Intrinsics.checkNotNullExpressionValue(instance, "getInstance()");
        remoteConfig = instance;

        remoteConfig.applyDefault(R.xml.remote_config_defaults);
    }

    @Override
    public final String getPinUrl() {
        String lowerCase = "PIN_URL".toLowerCase(Locale.ROOT);
        Intrinsics.checkNotNullExpressionValue(lowerCase, "this as java.lang.String).toLowerCase(Locale.ROOT)");
        String value = remoteConfig.getValueAsString(lowerCase);
        // Throws if the config gives back null, so callers never receive null.
        Intrinsics.checkNotNullExpressionValue(value, "remoteConfig.getValueAsS\u2026PIN_URL.name.lowercase())");
        // Trimming drops surrounding whitespace from the stored value, so "  abc" followed by a
        // newline becomes "abc"; inner spaces stay.
        return StringsKt.trim((CharSequence) value).toString();
    }

    @Override
    public final String getWebsiteUpdateUrl() {
        String lowerCase = "WEBSITE_UPDATE_URL".toLowerCase(Locale.ROOT);
        Intrinsics.checkNotNullExpressionValue(lowerCase, "this as java.lang.String).toLowerCase(Locale.ROOT)");
        String value = remoteConfig.getValueAsString(lowerCase);
        Intrinsics.checkNotNullExpressionValue(value, "remoteConfig.getValueAsS\u2026ATE_URL.name.lowercase())");
        return StringsKt.trim((CharSequence) value).toString();
    }

    @Override
    public final String getPinningHash() {
        String lowerCase = "PINNING_HASH".toLowerCase(Locale.ROOT);
        Intrinsics.checkNotNullExpressionValue(lowerCase, "this as java.lang.String).toLowerCase(Locale.ROOT)");
        String value = remoteConfig.getValueAsString(lowerCase);
        Intrinsics.checkNotNullExpressionValue(value, "remoteConfig.getValueAsS\u2026NG_HASH.name.lowercase())");
        return StringsKt.trim((CharSequence) value).toString();
    }

    @Override
    public final String getBackendUrl() {
        String lowerCase = "BACKEND_URL".toLowerCase(Locale.ROOT);
        Intrinsics.checkNotNullExpressionValue(lowerCase, "this as java.lang.String).toLowerCase(Locale.ROOT)");
        String value = remoteConfig.getValueAsString(lowerCase);
        Intrinsics.checkNotNullExpressionValue(value, "remoteConfig.getValueAsS\u2026END_URL.name.lowercase())");
        return StringsKt.trim((CharSequence) value).toString();
    }

    @Override
    public final String getPinPinningHash() {
        // Key pin_pinning_hash, distinct from the pinning_hash key read by getPinningHash.
        String lowerCase = "PIN_PINNING_HASH".toLowerCase(Locale.ROOT);
        Intrinsics.checkNotNullExpressionValue(lowerCase, "this as java.lang.String).toLowerCase(Locale.ROOT)");
        String value = remoteConfig.getValueAsString(lowerCase);
        Intrinsics.checkNotNullExpressionValue(value, "remoteConfig.getValueAsS\u2026NG_HASH.name.lowercase())");
        return StringsKt.trim((CharSequence) value).toString();
    }

    @Override
    public final void invalidate() {
        // Steps run in this order: the stored config is cleared, ResetDataService resets its data,
        // a debug line is logged, and only then are the bundled defaults applied again, so later
        // reads fall back to remote_config_defaults.
        remoteConfig.clearAll();
        resetDataService.reset();
        Log.d("HuaweiRemoteConfigService", "RemoteConfig reset successfully");
        remoteConfig.applyDefault(R.xml.remote_config_defaults);
    }

    @Override
    public final Single<Boolean> fetchConfig() {
        // Single.create is lazy: the TaskAdapter body runs on each subscription, so nothing
        // happens until a caller subscribes, and subscribing twice runs it twice.
        Single create = Single.create(new TaskAdapter(this, 4));
        Intrinsics.checkNotNullExpressionValue(create, "create { emitter ->\n    \u2026              }\n        }");
        return create;
    }
}
