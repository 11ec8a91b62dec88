package com.obmeto.toph.kernel.visa.utils;

import com.obmeto.toph.utils.HexConverter;
import com.payneteasy.tlv.BerTlv;

import java.util.HashMap;
import java.util.Map;

/** Card data gathered by the Visa kernel, keyed by the tag in upper-case hex. */
public class StateFields {
    private final Map<String, byte[]> fields;

    public StateFields() {
        fields = new HashMap<>();
    }

    /** A copy of the given fields; null gives none. */
    public StateFields(Map<String, byte[]> fields) {
        this.fields = fields == null ? new HashMap<>() : new HashMap<>(fields);
    }

    public Map<String, byte[]> getFields() {
        return fields;
    }

    public byte[] get(String tag) {
        return fields.get(tag.toUpperCase());
    }

    public boolean hasTag(String tag) {
        return fields.containsKey(tag.toUpperCase());
    }

    public void addTag(String tag, byte[] value) {
        fields.put(tag.toUpperCase(), value);
    }

    /** Adds each primitive object under the template, at any depth. */
    public void addTagChilds(BerTlv template) {
        if (template == null || !template.isConstructed()) {
            return;
        }
        for (BerTlv child : template.getValues()) {
            if (child.isConstructed()) {
                addTagChilds(child);
            } else {
                addTag(HexConverter.byteArrayToHexString(child.getTag().bytes), child.getBytesValue());
            }
        }
    }
}
