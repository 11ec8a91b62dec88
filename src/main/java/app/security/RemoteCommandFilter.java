/*
 * Predicate deciding whether a received RemoteCommand is accepted.
 */
package app.security;

public interface RemoteCommandFilter {
    boolean accept(RemoteCommand rcd);
}
