package app.location2;

public final class EmptyResult {
    public EmptyResult() {
    }

    /**
     * The value is ignored. Both constructors produce the same empty object.
     */
    public EmptyResult(int value) {
        this();
    }
}
