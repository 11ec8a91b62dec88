/*
 * Holds one shared untyped map and an interface that derives a string from AgcOptions.
 */
package agconnect;

import java.util.HashMap;

public final class Instances {

    public static final HashMap registry = new HashMap();

    public interface Resolver {
        String resolve(AgcOptions options);
    }
}
