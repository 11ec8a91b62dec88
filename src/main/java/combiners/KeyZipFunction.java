package combiners;

import io.reactivex.functions.BiFunction;

/**
 * Zips the key check with the public key load and passes on the key.
 */
public final class KeyZipFunction implements BiFunction {
    @Override
    public final Object apply(Object checked, Object publicKey) {
        return publicKey;
    }
}
