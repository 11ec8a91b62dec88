/*
 * Turns a key source and a style registry into the ordered ButtonFactory array that the pad
 * renders. buildKeys first takes a map from PadButton to byte arrays from keySource, and when
 * shuffled is set it reuses the order recorded in keyOrder on later builds. It then walks keyTypes
 * cell by cell. Cells whose type maps to ordinal 0 consume the next map entry, and ordinals 1 to 3
 * get the OK, cancel or back style through createKey. pinStyles and keySource must both be set
 * before buildKeys is called.
 */
package pinpad;

import functions.KeyZipFunction;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;

import mapping.PaymentTypeMapper;
import pinpad.PadButtons.PadButton;
import pinpad.buttons.ButtonFactory;
import pinpad.buttons.ImageButtonFactory;
import pinpad.buttons.TextButtonFactory;
import pinstyles.IconPinStyle;
import pinstyles.PinStyle;
import pinstyles.PinStyleRegistry;
import pinstyles.TextPinStyle;
import support.PinKeySource;

public final class PinPadLayout {

    public PinKeySource keySource;

    // Key type of each pad cell, in display order
    public final int[] keyTypes = new int[] {
            1,
            1,
            1,
            1,
            1,
            1,
            1,
            1,
            1,
            3,
            1,
            2,
            4,
    };

    /**
     * When true, the key order is fixed on the first build and reused afterwards; when false,
     * generateKeys decides it on every build.
     */
    public boolean shuffled;

    public PinStyleRegistry pinStyles;

    /**
     * Filled only on the first shuffled build and never cleared here, so getting a new shuffled
     * order needs it emptied from outside.
     */
    public final LinkedHashSet keyOrder = new LinkedHashSet();

    /**
     * Returns one factory per keyTypes entry whose mapped ordinal is 0 to 3; other ordinals add
     * nothing, so the array can be shorter than keyTypes.
     */
    public final ButtonFactory[] buildKeys() {
        List keys = new ArrayList();
        HashMap<PadButton, PinStyle> styles = this.pinStyles.styles;
        LinkedHashMap keyMap;
        if (this.shuffled) {
            LinkedHashSet keyOrder = this.keyOrder;
            if (keyOrder.isEmpty()) {
                keyMap = this.keySource.generateKeys();
                keyOrder.addAll(keyMap.keySet());
            } else {
                // Keep the order chosen on the first build
                LinkedHashMap keysMap = this.keySource.keysInOrder();
                // Rebuilds the map in the recorded order with values from keysInOrder; a recorded
                // key absent from that map ends up stored with a null value.
                keyMap = new LinkedHashMap();
                Iterator iterator = keyOrder.iterator();
                while (iterator.hasNext()) {
                    PadButton key = (PadButton) iterator.next();
                    Object value = keysMap.get(key);
                    keyMap.putIfAbsent(key, value);
                }
            }
        } else {
            keyMap = this.keySource.generateKeys();
        }
        int count = this.keyTypes.length;

        for (int i = 0; i < count; i++) {
            int type = this.keyTypes[i];
            int ordinal = PaymentTypeMapper.ordinal(type);
            if (ordinal != 0) {
                if (ordinal != 1) {
                    if (ordinal != 2) {
                        if (ordinal == 3) {
                            PinStyle pinStyle = (PinStyle) styles.get(PadButton.BUTTON_BACK);
                            ButtonFactory keyFactory = createKey(type, pinStyle);
                            keys.add(keyFactory);
                        }
                    } else {
                        PinStyle pinStyle = (PinStyle) styles.get(PadButton.BUTTON_CANCEL);
                        ButtonFactory keyFactory = createKey(type, pinStyle);
                        keys.add(keyFactory);
                    }
                } else {
                    PinStyle pinStyle = (PinStyle) styles.get(PadButton.BUTTON_OK);
                    ButtonFactory keyFactory = createKey(type, pinStyle);
                    keys.add(keyFactory);
                }
            } else {
                // Digit cells consume the map in iteration order: if it starts with BUTTON_7 then
                // BUTTON_2, the first such cell gets BUTTON_7 and the next BUTTON_2. Fewer entries
                // than ordinal-0 cells make next() throw NoSuchElementException.
                PadButton key = (PadButton) keyMap.keySet().iterator().next();
                byte[] keyData = (byte[]) keyMap.remove(key);
                PinStyle pinStyle = (PinStyle) styles.get(key);
                ButtonFactory keyFactory;
                if (pinStyle == null) {
                    throw new IllegalStateException("PinStyle is null: ");
                }
                // The style's own type picks the factory: ordinal 0 gives an ImageButtonFactory, 1
                // gives a TextButtonFactory, and anything else throws.
                ordinal = PaymentTypeMapper.ordinal(pinStyle.type);

                if (ordinal != 0) {
                    if (ordinal != 1) {
                        throw new IllegalStateException("Unexpected value: " + KeyZipFunction.name(pinStyle.type));
                    }

                    keyFactory = new TextButtonFactory(keyData, (TextPinStyle) pinStyle);
                } else {
                    keyFactory = new ImageButtonFactory(keyData, (IconPinStyle) pinStyle);
                }
                keys.add(keyFactory);

            }

        }
        return (ButtonFactory[]) keys.toArray(new ButtonFactory[0]);
    }

    /**
     * Uses the same dispatch on style type as the digit branch, but the factory receives the
     * cell's key type instead of key bytes; a null style throws IllegalStateException.
     */
    public static ButtonFactory createKey(int keyType, PinStyle pinStyle) {
        ButtonFactory keyFactory;
        if (pinStyle == null) {
            throw new IllegalStateException("PinStyle is null: ");
        } else {
            int ordinal = PaymentTypeMapper.ordinal(pinStyle.type);
            if (ordinal != 0) {
                if (ordinal != 1) {
                    throw new IllegalStateException("Unexpected value: " + KeyZipFunction.name(pinStyle.type));
                } else {

                    keyFactory = new TextButtonFactory(keyType, (TextPinStyle) pinStyle);
                }
            } else {

                keyFactory = new ImageButtonFactory(keyType, (IconPinStyle) pinStyle);

            }
        }
        return keyFactory;
    }

}
