package app.update4;

import com.huawei.agconnect.remoteconfig.ConfigValues;

import app.tasks.OnSuccessListener;

import io.reactivex.SingleEmitter;

import remoteconfig.RemoteConfigService;

/**
 * Task callback chosen by kind. Kind 1 is RemoteConfigService's fetch: the fetched values are
 * applied, the reset flag is cleared and the emitter gets true.
 */
public final class TaskCallbacks implements OnSuccessListener {
    public final int kind;
    public final Object primary;
    public final Object secondary;

    public TaskCallbacks(int kind, Object primary, Object secondary) {
        this.kind = kind;
        this.primary = primary;
        this.secondary = secondary;
    }

    @Override
    public final void onSuccess(Object obj) {
        RemoteConfigService configService = (RemoteConfigService) primary;
        SingleEmitter emitter = (SingleEmitter) secondary;
        configService.remoteConfig.apply((ConfigValues) obj);
        configService.resetDataService.clear();
        emitter.onSuccess(Boolean.TRUE);
    }
}
