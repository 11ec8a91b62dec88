/*
 * A lazily created singleton that runs the hook and root detectors and wraps each result in a
 * single-item RxJava Observable. The Observable maps the result through a mapper that holds this
 * manager and the context. Errors go to an ActionConsumer.
 */
package app.security2;

import android.content.Context;
import android.os.Build;

import app.util2.ActivationManager;

import com.guardsquare.dexguard.runtime.detection.HookDetector;
import com.guardsquare.dexguard.runtime.detection.RootDetector;
import com.obmeto.toph.api.ContextCheckMapper;
import app.appcode.flow.StepFunction;

import io.reactivex.Observable;

import api.review.ActionConsumer;

public final class DetectionManager {

    public static DetectionManager instance;
    public final int hookSeed;
    public final int hookFlags;
    public final int rootSeed;
    public final int rootFlags;
    public final ActivationManager hub;

    public DetectionManager(ActivationManager activationManager) {
        // The detector flags are offsets from the SDK level, fixed when the instance is built. On
        // SDK 30, for example, hookFlags is 302 and rootFlags is 846.
        int i = Build.VERSION.SDK_INT;
        this.hookSeed = i + 2720;
        this.hookFlags = i + 272;
        this.rootSeed = i + 544;
        this.rootFlags = i + 816;
        this.hub = activationManager;
    }

    /**
     * Only the first caller's ActivationManager is kept. Later arguments are ignored once the
     * instance exists.
     */
    public static synchronized DetectionManager getInstance(ActivationManager activationManager) {
        DetectionManager detectionManager;
        synchronized (DetectionManager.class) {
            if (instance == null) {
                instance = new DetectionManager(activationManager);
            }
            detectionManager = instance;
        }
        return detectionManager;
    }

    public final Observable observeHookStatus(Context context) {
        if (context != null) {
            // The detector runs as soon as this method is called, not on subscription, because
            // Observable.just receives an already computed value.
            return Observable.just(Integer.valueOf(HookDetector.isApplicationHooked(context, this.hookFlags))).map(new ContextCheckMapper(1, this, context)).doOnError(new ActionConsumer(this, 12));
        }
        // A null context throws right away instead of being emitted as a stream error.
        throw new NullPointerException("context");
    }

    public final Observable<Context> observeRootStatus(Context context) {
        if (context != null) {
            return Observable.just(Integer.valueOf(RootDetector.isDeviceRooted(context, this.rootFlags))).map(new StepFunction(2, this, context)).doOnError(new ActionConsumer(this, 12));
        }
        throw new NullPointerException("context");
    }
}
