/*
 * Generic marker interface with a nested callback that receives a Kotlin Result, which carries
 * either a value or a failure.
 */
package callback;

import kotlin.Result;

public interface Listener<T> {

    interface ResultCallback<T> {
        void accept(Result<T> result);
    }
}
