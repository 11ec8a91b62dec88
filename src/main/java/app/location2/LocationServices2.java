package app.location2;

public final class LocationServices2 {
    /**
     * Built once, when the class loads, under the name "LocationServices.API".
     * LocationSettingsClient passes it to its superclass.
     */
    public static final com.google.android.gms.common.api.a_2<com.google.android.gms.common.api.a_2.c_2.c_3> API;

    static {
        com.google.android.gms.common.api.a_2.f_2 key = new com.google.android.gms.common.api.a_2.f_2<>();
        PaymentFragment paymentFragment = new PaymentFragment();
        API = new com.google.android.gms.common.api.a_2<>("LocationServices.API", paymentFragment, key);
    }
}
