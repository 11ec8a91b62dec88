package auth;

/**
 * The stored activation token: value is the token itself (set from the device id by
 * CachedTokenStore.setToken) and actRef the activation reference that removal commands are
 * matched against.
 */
public final class AuthToken {

    public String value;
    public String actRef;
}
