package scope;

import app.setup.SessionScope;

/**
 * Holds the coroutine scope of the current payment session. The amount screen's presenter replaces
 * it each time it is created.
 */
public final class ScopeProvider {

    public static final ScopeProvider instance = new ScopeProvider();

    public SessionScope scope;
}
