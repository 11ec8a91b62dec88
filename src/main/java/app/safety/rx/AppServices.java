/*
 * Lazily builds and caches the platform services: the SMS provider, notifications, remote config
 * and location. Each getter checks Google services first and Huawei services only as a fallback.
 * The result is stored in a holder so later calls reuse it, and the getter throws
 * IllegalStateException when neither platform is available. Both platform helpers are process-wide
 * singletons created by whichever getter runs first, with whatever context it had. The coroutine
 * context runs on the main dispatcher under a supervisor job, with a handler that drops uncaught
 * errors.
 */
package app.safety.rx;


import android.app.Service;
import android.content.Context;
import android.util.Log;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.Lifecycle;

import app.adapters.LocationTracker;
import app.location.LocationController;
import app.push.notification.InitializeCoroutine;
import app.setup.GeolocationSettingsHelper;
import app.setup.SettingsWarningAction;
import app.setup.SettingsWarningRetry;
import app.setup.ProviderHolder;
import app.setup.ServiceHolder;
import app.setup.SmsSessionHolder;

import by.melrano.service.gms.notification.GoogleNotificationService;
import by.melrano.service.hms.notification.HuaweiNotificationService;

import com.obmeto.toph.TophApp;

import crash.GoogleServicesHelper;

import gms.config.GmsRemoteConfig;

import hms.HuaweiServicesHelper;

import io.reactivex.subjects.PublishSubject;

import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.ReflectionFactory;
import kotlin.reflect.KCallable;
import kotlin.reflect.KProperty;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CompletableJob;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.SupervisorKt;

import by.melrano.service.core.NotificationService;
import remoteconfig.RemoteConfigService;
import remoteconfig.RemoteConfigSource;
import services.SmsProvider;
import app.location.SettingsNavigator;
import app.geo.PermissionState;
import services.reset.ResetDataService;
import services.state.StateHolder;

public final class AppServices implements CoroutineScope
{
    /**
     * Descriptors for the three lazily built services. getServiceInstance2, getNotificationService2
     * and getRemoteConfigService2 read indexes 0, 1 and 2 for the property name in their errors, so
     * this order must stay.
     */
    public static final KProperty<Object>[] $$delegatedProperties;
    /**
     * Not set in this class. Until something assigns it, getLocationService returns null instead
     * of throwing.
     */
    public GeolocationSettingsHelper geolocationHelper;
    public final ProviderHolder serviceInstanceHolder;
    public final ServiceHolder notificationHolder;
    public final SmsSessionHolder remoteConfigHolder;
    /**
     * Created fresh for each instance.
     */
    public final PublishSubject<Boolean> booleanSubject;
    public final StateHolder stateHolder;
    /**
     * Built with a null StateHolder, so its serviceHolder is null from the start.
     */
    public ServiceCoroutineScope scope;
    
    static {
        final KProperty[] properties = new KProperty[3];
        final PropertyReference1Impl serviceInstance = new PropertyReference1Impl(AppServices.class, "serviceInstance", "getServiceInstance()Lby/melrano/service/core/ServiceInstance;", 0);
        final ReflectionFactory factory = new ReflectionFactory();
        factory.getClass();
        properties[0] = serviceInstance;
        final PropertyReference1Impl notificationService = new PropertyReference1Impl(AppServices.class, "notificationService", "getNotificationService()Lby/melrano/service/core/NotificationService;", 0);
        factory.getClass();
        properties[1] = notificationService;
        final PropertyReference1Impl remoteConfigService = new PropertyReference1Impl(AppServices.class, "remoteConfigService", "getRemoteConfigService()Lby/melrano/service/core/RemoteConfigService;", 0);
        factory.getClass();
        properties[2] = remoteConfigService;
        $$delegatedProperties = properties;
    }
    
    /**
     * Each holder gets the application's base context, not the activity. The reset-flag store is
     * handed only to the remote-config holder. Lifecycle callbacks are registered last, once every
     * field they might read is set.
     */
    public AppServices(final TophApp tophApp) {
        Intrinsics.checkNotNullParameter(tophApp, "app");
        this.serviceInstanceHolder = new ProviderHolder(tophApp.getBaseContext());
        final ResetFlagStore resetFlagStore = new ResetFlagStore(tophApp.getBaseContext());
        this.notificationHolder = new ServiceHolder(tophApp.getBaseContext());
        this.remoteConfigHolder = new SmsSessionHolder(tophApp.getBaseContext(), resetFlagStore);
        final PublishSubject<Boolean> create = PublishSubject.create();
        Intrinsics.checkNotNullExpressionValue(create, "create<Boolean>()");
        this.booleanSubject = create;
        // No StateHolder implementation is built in this version, so the safety coroutines take
        // their no-service branch.
        this.stateHolder = null;
        this.scope = new ServiceCoroutineScope(null);
        tophApp.registerActivityLifecycleCallbacks(new ActivityLifecycleObserver(this));
    }
    
    @Override
    public final CoroutineContext getCoroutineContext() {
        // Every call builds a new SupervisorJob. Coroutines launched through separate calls
        // therefore share no parent job, and one failing does not cancel the others.
        final CompletableJob job = SupervisorKt.SupervisorJob(null);
        final CoroutineDispatcher defaultDispatcher = Dispatchers.getDefault();
        return job.plus(Dispatchers.getMain()).plus(new ServiceExceptionHandler());
    }
    
    /**
     * The result is cached on the helper, not on this class, so a new helper starts the platform
     * choice again. The Google helper singleton may be created here with the activity as its
     * context if no other getter has run first.
     */
    public final PermissionState getLocationService() {
        final GeolocationSettingsHelper helper = this.geolocationHelper;
        PermissionState locationService;
        if (helper != null) {
            if (helper.locationService == null) {
                final ComponentActivity activity = helper.activity;
                Intrinsics.checkNotNullParameter(activity, "context");
                if (GoogleServicesHelper.instance == null) {
                    GoogleServicesHelper.instance = new GoogleServicesHelper(activity);
                }
                final GoogleServicesHelper google = GoogleServicesHelper.instance;
                final boolean googleAvailable = google != null && google.isAvailable();
                final SettingsNavigator locationListener = helper.locationListener;
                final Lifecycle lifecycle = helper.lifecycle;
                // Google services win when both are present; Huawei is checked only as the
                // fallback. LocationTracker works on GMS location, LocationController on HMS.
                if (googleAvailable) {
                    helper.locationService = new LocationTracker(activity, lifecycle, locationListener, new SettingsWarningAction(helper));
                } else {
                    if (HuaweiServicesHelper.instance == null) {
                        HuaweiServicesHelper.instance = new HuaweiServicesHelper(activity);
                    }
                    final HuaweiServicesHelper huawei = HuaweiServicesHelper.instance;
                    if (huawei != null && huawei.isAvailable()) {
                        helper.locationService = new LocationController(activity, lifecycle, locationListener, new SettingsWarningRetry(helper));
                    }
                }
            }
            locationService = helper.locationService;
            // Reached with null only when neither platform is available, and then every later call
            // retries the detection before throwing again.
            if (locationService == null) {
                throw new IllegalStateException("Property " + "locationService" + " should be initialized before get.");
            }
        } else {
            locationService = null;
        }
        return locationService;
    }
    
    /**
     * Reads descriptor 1 only to name the property in the error. The chosen service stays in
     * notificationHolder for all later calls.
     */
    public final NotificationService getNotificationService2() {
        final KProperty<Object>[] properties = AppServices.$$delegatedProperties;
        final KCallable property = properties[1];
        final ServiceHolder holder = this.notificationHolder;
        holder.getClass();
        Intrinsics.checkNotNullParameter(property, "property");
        if (holder.service == null) {
            final Context context = holder.context;
            Intrinsics.checkNotNullParameter(context, "context");
            if (GoogleServicesHelper.instance == null) {
                GoogleServicesHelper.instance = new GoogleServicesHelper(context);
            }
            final GoogleServicesHelper google = GoogleServicesHelper.instance;
            if (google != null && google.isAvailable()) {
                // The Google notification service comes from its own lazy singleton, so every
                // holder shares the same object.
                holder.service = (GoogleNotificationService)GoogleNotificationService.serviceLazy.getValue();
            } else {
                if (HuaweiServicesHelper.instance == null) {
                    HuaweiServicesHelper.instance = new HuaweiServicesHelper(context);
                }
                final HuaweiServicesHelper huawei = HuaweiServicesHelper.instance;
                if (huawei != null && huawei.isAvailable()) {
                    final HuaweiNotificationService value = (HuaweiNotificationService)HuaweiNotificationService.serviceLazy.getValue();
                    value.getClass();
                    final String tag = value.logTag;
                    Log.d(tag, "Initializing HuaweiNotificationService");
                    try {
                        // Huawei initialization is launched as a coroutine on the service itself
                        // and runs in the background. If the launch throws, the error is only
                        // logged and the service is still stored and returned.
                        BuildersKt.launch(value, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new InitializeCoroutine(value, context, null));
                    } catch (final Throwable e) {
                        Log.e(tag, "Error initializing", e);
                    }
                    holder.service = value;
                }
            }
        }
        final Service service = holder.service;
        if (service == null) {
            throw new IllegalStateException("Property " + property.getName() + " should be initialized before get.");
        }
        return (NotificationService)service;
    }
    
    /**
     * Both config implementations receive the holder's reset-data service, which lets either one
     * read or change the reset flag kept by ResetFlagStore.
     */
    public final RemoteConfigSource getRemoteConfigService2() {
        final KCallable property = AppServices.$$delegatedProperties[2];
        final SmsSessionHolder holder = this.remoteConfigHolder;
        holder.getClass();
        Intrinsics.checkNotNullParameter(property, "property");
        if (holder.configService == null) {
            final Context context = holder.context;
            Intrinsics.checkNotNullParameter(context, "context");
            if (GoogleServicesHelper.instance == null) {
                GoogleServicesHelper.instance = new GoogleServicesHelper(context);
            }
            final GoogleServicesHelper google = GoogleServicesHelper.instance;
            final boolean googleAvailable = google != null && google.isAvailable();
            final ResetDataService resetDataService = holder.resetDataService;
            if (googleAvailable) {
                holder.configService = new GmsRemoteConfig(resetDataService);
            } else {
                if (HuaweiServicesHelper.instance == null) {
                    HuaweiServicesHelper.instance = new HuaweiServicesHelper(context);
                }
                final HuaweiServicesHelper huawei = HuaweiServicesHelper.instance;
                if (huawei != null && huawei.isAvailable()) {
                    holder.configService = new RemoteConfigService(resetDataService);
                }
            }
        }
        final RemoteConfigSource configService = holder.configService;
        if (configService == null) {
            throw new IllegalStateException("Property " + property.getName() + " should be initialized before get.");
        }
        return configService;
    }
    
    /**
     * Here the platform helper singleton itself is stored as the SMS provider, not a separate
     * object. The inner null checks repeat the outer ones, and the singleton is already set by the
     * time they run.
     */
    public final SmsProvider getServiceInstance2() {
        final KProperty<Object>[] properties = AppServices.$$delegatedProperties;
        final KCallable property = properties[0];
        final ProviderHolder holder = this.serviceInstanceHolder;
        holder.getClass();
        Intrinsics.checkNotNullParameter(property, "property");
        if (holder.instance == null) {
            final Context context = holder.context;
            Intrinsics.checkNotNullParameter(context, "context");
            if (GoogleServicesHelper.instance == null) {
                GoogleServicesHelper.instance = new GoogleServicesHelper(context);
            }
            final GoogleServicesHelper google = GoogleServicesHelper.instance;
            if (google != null && google.isAvailable()) {
                if (GoogleServicesHelper.instance == null) {
                    GoogleServicesHelper.instance = new GoogleServicesHelper(context);
                }
                holder.instance = GoogleServicesHelper.instance;
            } else {
                if (HuaweiServicesHelper.instance == null) {
                    HuaweiServicesHelper.instance = new HuaweiServicesHelper(context);
                }
                final HuaweiServicesHelper huawei = HuaweiServicesHelper.instance;
                if (huawei != null && huawei.isAvailable()) {
                    if (HuaweiServicesHelper.instance == null) {
                        HuaweiServicesHelper.instance = new HuaweiServicesHelper(context);
                    }
                    // The Huawei singleton is cached only when it reports itself available.
                    // Otherwise the holder stays null and the getter throws below.
                    holder.instance = HuaweiServicesHelper.instance;
                }
            }
        }
        final SmsProvider instance = holder.instance;
        if (instance == null) {
            throw new IllegalStateException("Property " + property.getName() + " should be initialized before get.");
        }
        return instance;
    }
}
