package app.payment.proxy;

import com.obmeto.toph.flow.nfc.AppsIterator;

import java.util.Iterator;

public final class AppsIterable implements java.lang.Iterable {

    public final AppsIterator apps;

    public AppsIterable(AppsIterator apps) {
        this.apps = apps;
    }

    @Override
    public final Iterator iterator() {
        // Returns the same iterator on every call, and it is not restarted.
        return apps;
    }

}
