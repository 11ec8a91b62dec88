/*
 * A concrete subclass of GuardBase that adds no members and so inherits only its behavior.
 */
package app.security2;

public final class GuardImpl extends GuardBase {
}
