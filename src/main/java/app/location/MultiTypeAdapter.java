package app.location;

import app.tasks.OnFailureListener;

/**
 * Failure listener for location update requests. Its library-internal callbacks (Firebase
 * components, Crashlytics report parsing, transport storage, DNS) are left to the libraries
 * themselves.
 */
public final class MultiTypeAdapter implements OnFailureListener {

    // Selects which of the implemented callbacks this instance serves.
    public final int kind;

    /**
     * Deliberately empty. Used with kind 0 as the failure listener for location update requests,
     * whose errors are ignored.
     */
    @Override
    public void onFailure(Exception exception) {
    }

    public MultiTypeAdapter(int i) {
        this.kind = i;
    }
}
