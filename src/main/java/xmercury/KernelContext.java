package xmercury;

import java.util.HashMap;
import java.util.Map;

import ru.jalnovio.mirKernel.APDUHandler;
import ru.jalnovio.nspkutils.emv.CA;

/** One kernel run: the card link, the terminal data, the card data read so far and the state. */
public class KernelContext {
    public final APDUHandler apduHandler;
    public final TagStore dataStore;
    public final CA ca;
    public final KernelState kernelState = new KernelState();
    public final Map<TagKey, byte[]> cardData = new HashMap<>();
    public boolean checkPassed;

    public KernelContext(APDUHandler apduHandler, TagStore dataStore, CA ca) {
        this.apduHandler = apduHandler;
        this.dataStore = dataStore;
        this.ca = ca;
    }

    public byte[] card(String tag) {
        return cardData.get(new TagKey(tag, TagType.BINARY, "", ""));
    }

    /** A value for a data object list: the kernel's own data, then card data, then terminal data. */
    public byte[] value(String tag) {
        byte[] own = dataStore.find(new TagLookup(tag, 0), kernelState, false);
        if (own != null) {
            return own;
        }
        byte[] card = card(tag);
        return card != null ? card : dataStore.find(new TagLookup(tag, 0), kernelState, true);
    }
}
