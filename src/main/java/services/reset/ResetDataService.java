package services.reset;

/**
 * The flag that asks the remote config to be fetched afresh: set by reset, cleared by clear.
 * ResetFlagStore keeps it in encrypted preferences.
 */
public interface ResetDataService {

    void clear();

    boolean isReset();

    void reset();
}
