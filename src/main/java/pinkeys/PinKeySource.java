package pinkeys;

/**
 * A PIN pad button that can describe itself as a key once it has been laid out.
 */
public interface PinKeySource {

    /**
     * The key for this button; offset is added to the button's top and bottom, as the pad image
     * starts that far below the button container.
     */
    PinKey createKey(int offset);
}
