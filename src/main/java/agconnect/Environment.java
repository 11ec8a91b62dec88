/*
 * Holds one shared Sdk object, created when the class loads, plus a one-method completion
 * callback.
 */
package agconnect;

import core.Sdk;

public abstract class Environment {

    public static final Sdk sdk = new Sdk();

    public interface FinishListener {
        void onFinish();
    }
}
