/*
 * Describes one crash upload as an annotated request with a fixed URL and a set of headers. Some
 * headers come from app configuration in the constructor, some from an event body in populate, and
 * the token is added by setToken. The event body itself is the payload.
 */
package crash.upload;

import com.huawei.agconnect.crash.internal.bean.DeviceInfo;
import com.huawei.agconnect.crash.internal.bean.EventBody;
import com.huawei.agconnect.https.annotation.Body;
import com.huawei.agconnect.https.annotation.Header;
import com.huawei.agconnect.https.annotation.Url;

import agconnect.AGConnectInstance;
import agconnect.AgcOptions;

public final class CrashUploadRequest {
    @Url
    private String url = "https://localhost/v1/crashlogs";
    @Header("sdkVersion")
    private String sdkVersion = "1.9.0.300";
    @Header("sdkPlatform")
    private String sdkPlatform = "Android";
    @Header("App-Id")
    private String appId;
    @Header("x-hasdk-productid")
    private String productId;
    @Header("x-hasdk-clientid")
    private String clientId;
    @Header("x-hasdk-resourceid")
    private String resourceId;
    @Header("App-Ver")
    private String appVer;
    @Header("Sdk-Name")
    private String sdkName;
    @Header("Sdk-Ver")
    private String sdkVer;
    @Header("Device-Type")
    private String deviceType;
    @Header("Request-Id")
    private String requestId;
    @Header("x-hasdk-token")
    private String token;

    @Body
    private EventBody eventBody;

    public CrashUploadRequest() {
        // Reads app identifiers from the global options, so the global instance must be available
        // before any request is built.
        final AgcOptions options = AGConnectInstance.getInstance().getOptions();
        this.appId = options.getValue("client/app_id");
        this.productId = options.getValue("client/product_id");
        this.resourceId = options.getValue("service/analytics/resource_id");
        this.clientId = options.getValue("client/client_id");
        this.sdkName = "agconnect-crash";
    }

    /**
     * Call before upload; if getHeader, getEvent or getDeviceInfo returns null, this throws
     * NullPointerException.
     */
    public final void populate(EventBody body) {
        eventBody = body;
        requestId = body.getHeader().getRequestid();
        DeviceInfo deviceInfo = body.getEvent().getDeviceInfo();
        appVer = deviceInfo.getAppver();
        sdkVer = deviceInfo.getLibver();
        deviceType = deviceInfo.getModel();
    }

    /**
     * TokenFetchListener fills this in once a token arrives; until then the token header is unset.
     */
    public final void setToken(String token) {
        this.token = token;
    }
}
