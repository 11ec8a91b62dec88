package app.safety.rx;

import ah.a0_2;
import ah.c0_2;
import ah.i1_2;
import ah.l0_2;

import android.app.Service;
import android.content.Context;
import android.util.Log;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.k_2;

import app.adapters.LocationTracker;
import app.location.LocationController;
import app.push.notification.InitializeCoroutine;
import app.setup.GeolocationSettingsHelper;
import app.setup.GmsLocationCallback;
import app.setup.HmsLocationCallback;
import app.setup.ProviderHolder;
import app.setup.ServiceHolder;
import app.setup.SmsSessionHolder;

import by.melrano.service.gms.notification.GoogleNotificationService;
import by.melrano.service.hms.notification.HuaweiNotificationService;

import com.obmeto.toph.TophApp;

import crash.GoogleServicesHelper;

import gms.config.GmsRemoteConfig;

import hms.HuaweiServicesHelper;
import hms.config.HmsRemoteConfig;

import io.reactivex.subjects.PublishSubject;

import kotlinx.coroutines.internal.l_2;

import rg.i_2;
import rg.q_2;
import rg.x_2;
import rg.y_2;

import services.core.NotificationService;
import remoteconfig.RemoteConfigService;
import services.core.ServiceInstance;
import services.location.LocationListener;
import services.location.LocationService;
import services.reset.ResetDataService;

public final class AppServices implements c0_2
{
    /**
     * Descriptors for the three lazily built services. getServiceInstance, getNotificationService
     * and getRemoteConfigService read indexes 0, 1 and 2 for the property name in their errors, so
     * this order must stay.
     */
    public static final xg.g<Object>[] $$delegatedProperties;
    public GeolocationSettingsHelper geolocationHelper;
    public final ProviderHolder serviceInstanceHolder;
    public final ServiceHolder notificationHolder;
    public final SmsSessionHolder remoteConfigHolder;
    public final PublishSubject<Boolean> booleanSubject;
    public final ChannelFactory stateHolder;
    public ServiceCoroutineScope scope;
    
    static {
        final xg.g[] properties = new xg.g[3];
        final q_2 serviceInstance = new q_2(AppServices.class, "serviceInstance", "getServiceInstance()Lby/melrano/service/core/ServiceInstance;", 0);
        final y_2 factory = x_2.a;
        factory.getClass();
        properties[0] = serviceInstance;
        final q_2 notificationService = new q_2(AppServices.class, "notificationService", "getNotificationService()Lby/melrano/service/core/NotificationService;", 0);
        factory.getClass();
        properties[1] = notificationService;
        final q_2 remoteConfigService = new q_2(AppServices.class, "remoteConfigService", "getRemoteConfigService()Lby/melrano/service/core/RemoteConfigService;", 0);
        factory.getClass();
        properties[2] = remoteConfigService;
        $$delegatedProperties = properties;
    }
    
    /**
     * Each holder gets the base context, and only the remote config holder receives the
     * ResetFlagStore. The lifecycle observer is registered last, after every field is set.
     */
    public AppServices(final TophApp tophApp) {
        i_2.f(tophApp, "app");
        this.serviceInstanceHolder = new ProviderHolder(tophApp.getBaseContext());
        final ResetFlagStore resetFlagStore = new ResetFlagStore(tophApp.getBaseContext());
        this.notificationHolder = new ServiceHolder(tophApp.getBaseContext());
        this.remoteConfigHolder = new SmsSessionHolder(tophApp.getBaseContext(), resetFlagStore);
        final PublishSubject<Boolean> create = PublishSubject.create();
        i_2.e(create, "create<Boolean>()");
        this.booleanSubject = create;
        this.stateHolder = new ChannelFactory();
        // The scope is built with no holder; ServiceCoroutineScope only stores it.
        this.scope = new ServiceCoroutineScope(null);
        tophApp.registerActivityLifecycleCallbacks(new ActivityLifecycleObserver(this));
    }
    
    @Override
    public final kg.f_2 M() {
        // Builds a new context on every call. Uncaught failures go to ServiceExceptionHandler,
        // which drops them.
        final i1_2 job = a8.f_2.j();
        final kotlinx.coroutines.scheduling.c_2 defaultDispatcher = l0_2.a;
        return job.g(l_2.a).g(new ServiceExceptionHandler());
    }
    
    /**
     * Returns null while geolocationHelper is unset. Once it is set, this throws
     * IllegalStateException if neither Google nor Huawei services are available. The service that
     * gets built is cached in the helper and never rebuilt.
     */
    public final LocationService getLocationService() {
        final GeolocationSettingsHelper helper = this.geolocationHelper;
        LocationService locationService;
        if (helper != null) {
            if (helper.locationService == null) {
                final ComponentActivity activity = helper.activity;
                i_2.f(activity, "context");
                // The shared GoogleServicesHelper keeps the context of whichever caller creates it
                // first; on this path that is the activity.
                if (GoogleServicesHelper.instance == null) {
                    GoogleServicesHelper.instance = new GoogleServicesHelper(activity);
                }
                final GoogleServicesHelper google = GoogleServicesHelper.instance;
                final boolean googleAvailable = google != null && google.isAvailable();
                final LocationListener locationListener = helper.locationListener;
                final k_2 lifecycle = helper.lifecycle;
                // Google services win when both are present; Huawei is checked only as the
                // fallback.
                if (googleAvailable) {
                    helper.locationService = new LocationController(activity, lifecycle, locationListener, new GmsLocationCallback(helper));
                } else {
                    if (HuaweiServicesHelper.instance == null) {
                        HuaweiServicesHelper.instance = new HuaweiServicesHelper(activity);
                    }
                    final HuaweiServicesHelper huawei = HuaweiServicesHelper.instance;
                    if (huawei != null && huawei.isAvailable()) {
                        helper.locationService = new LocationTracker(activity, lifecycle, locationListener, new HmsLocationCallback(helper));
                    }
                }
            }
            locationService = helper.locationService;
            if (locationService == null) {
                throw new IllegalStateException(a0_2.c("Property ", "locationService", " should be initialized before get."));
            }
        } else {
            locationService = null;
        }
        return locationService;
    }
    
    public final NotificationService getNotificationService() {
        final xg.g<Object>[] properties = AppServices.$$delegatedProperties;
        final xg.a_2 property = properties[1];
        final ServiceHolder holder = this.notificationHolder;
        holder.getClass();
        i_2.f(property, "property");
        // The service is built once per holder, and later calls return the cached one.
        if (holder.service == null) {
            final Context context = holder.context;
            i_2.f(context, "context");
            if (GoogleServicesHelper.instance == null) {
                GoogleServicesHelper.instance = new GoogleServicesHelper(context);
            }
            final GoogleServicesHelper google = GoogleServicesHelper.instance;
            if (google != null && google.isAvailable()) {
                holder.service = (GoogleNotificationService)GoogleNotificationService.instance$delegate.getValue();
            } else {
                if (HuaweiServicesHelper.instance == null) {
                    HuaweiServicesHelper.instance = new HuaweiServicesHelper(context);
                }
                final HuaweiServicesHelper huawei = HuaweiServicesHelper.instance;
                if (huawei != null && huawei.isAvailable()) {
                    final HuaweiNotificationService value = (HuaweiNotificationService)HuaweiNotificationService.instance$delegate.getValue();
                    value.getClass();
                    final String tag = value.tag;
                    Log.d(tag, "Initializing HuaweiNotificationService");
                    // A failure while starting InitializeCoroutine is only logged. The Huawei
                    // service is still cached, so initialization is not retried.
                    try {
                        ah.f_2.g(value, null, 0, new InitializeCoroutine(value, context, null), 3);
                    } catch (final Throwable e) {
                        Log.e(tag, "Error initializing", e);
                    }
                    holder.service = value;
                }
            }
        }
        final Service service = holder.service;
        // Reached on every call while neither Google nor Huawei services are available.
        if (service == null) {
            throw new IllegalStateException("Property " + property.getName() + " should be initialized before get.");
        }
        return (NotificationService)service;
    }
    
    public final RemoteConfigService getRemoteConfigService() {
        final xg.a_2 property = AppServices.$$delegatedProperties[2];
        final SmsSessionHolder holder = this.remoteConfigHolder;
        holder.getClass();
        i_2.f(property, "property");
        if (holder.configService == null) {
            final Context context = holder.context;
            i_2.f(context, "context");
            if (GoogleServicesHelper.instance == null) {
                GoogleServicesHelper.instance = new GoogleServicesHelper(context);
            }
            final GoogleServicesHelper google = GoogleServicesHelper.instance;
            final boolean googleAvailable = google != null && google.isAvailable();
            // Both backends get the same ResetFlagStore that was passed in at construction.
            final ResetDataService resetDataService = holder.resetDataService;
            if (googleAvailable) {
                holder.configService = new GmsRemoteConfig(resetDataService);
            } else {
                if (HuaweiServicesHelper.instance == null) {
                    HuaweiServicesHelper.instance = new HuaweiServicesHelper(context);
                }
                final HuaweiServicesHelper huawei = HuaweiServicesHelper.instance;
                if (huawei != null && huawei.isAvailable()) {
                    holder.configService = new HmsRemoteConfig(resetDataService);
                }
            }
        }
        final RemoteConfigService configService = holder.configService;
        if (configService == null) {
            throw new IllegalStateException("Property " + property.getName() + " should be initialized before get.");
        }
        return configService;
    }
    
    /**
     * The availability helper itself becomes the service instance, so the Google or Huawei
     * singleton also serves as this property's value.
     */
    public final ServiceInstance getServiceInstance() {
        final xg.g<Object>[] properties = AppServices.$$delegatedProperties;
        final xg.a_2 property = properties[0];
        final ProviderHolder holder = this.serviceInstanceHolder;
        holder.getClass();
        i_2.f(property, "property");
        if (holder.instance == null) {
            final Context context = holder.context;
            i_2.f(context, "context");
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
                    holder.instance = HuaweiServicesHelper.instance;
                }
            }
        }
        final ServiceInstance instance = holder.instance;
        if (instance == null) {
            throw new IllegalStateException("Property " + property.getName() + " should be initialized before get.");
        }
        return instance;
    }
}
