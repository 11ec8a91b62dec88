/*
 * Derives a KeysetInfo summary from a Keyset: the primary key id, then one KeyInfo per key in list
 * order carrying its type URL, output prefix type, key material type and key id. Nothing of the
 * key data is copied beyond its type URL, so the result describes the keys without holding their
 * material. An empty key list yields a KeysetInfo with only the primary key id set.
 */
package app.tink;

import com.google.crypto.tink.shaded.protobuf.w_2;

import proto.KeyMaterialType;
import proto.Keyset;
import proto.KeysetInfo;
import proto.OutputPrefixType;

import java.nio.charset.Charset;

public final class KeysetConverter {
    public static final int DEFAULT_ID = 0;

    static {
        Charset.forName("UTF-8");
    }

    public static KeysetInfo toKeyset(Keyset cyphertextKeyset) {
        w_2.a_2 keyboardKeysKeyBuilder = KeysetInfo.newBuilder();
        int primaryKeyId = cyphertextKeyset.getPrimaryKeyId();
        keyboardKeysKeyBuilder.j();
        KeysetInfo.setPrimaryKeyId((KeysetInfo)keyboardKeysKeyBuilder.b, primaryKeyId);
        for (Keyset.Key key : cyphertextKeyset.getKeyList()) {
            w_2.a_2 keyboardKeyKeyBuilder =
                    KeysetInfo.KeyInfo.newBuilder();
            String typeUrl = key.getKeyData().getTypeUrl();
            keyboardKeyKeyBuilder.j();
            KeysetInfo.KeyInfo.setTypeUrl((KeysetInfo.KeyInfo)keyboardKeyKeyBuilder.b, typeUrl);
            OutputPrefixType outputPrefixType = key.getOutputPrefixType();
            keyboardKeyKeyBuilder.j();
            KeysetInfo.KeyInfo.setOutputPrefixType((KeysetInfo.KeyInfo)keyboardKeyKeyBuilder.b, outputPrefixType);
            KeyMaterialType keyMaterialType = key.getKeyMaterialType();
            keyboardKeyKeyBuilder.j();
            KeysetInfo.KeyInfo.setKeyMaterialType((KeysetInfo.KeyInfo)keyboardKeyKeyBuilder.b, keyMaterialType);
            int keyId = key.getKeyId();
            keyboardKeyKeyBuilder.j();
            KeysetInfo.KeyInfo.setKeyId((KeysetInfo.KeyInfo)keyboardKeyKeyBuilder.b, keyId);
            KeysetInfo.KeyInfo keyProto = (KeysetInfo.KeyInfo)keyboardKeyKeyBuilder.h();
            keyboardKeysKeyBuilder.j();
            // Each KeyInfo is completed and appended inside the loop, so the output order matches
            // getKeyList().
            KeysetInfo.addKeyInfo((KeysetInfo)keyboardKeysKeyBuilder.b, keyProto);
        }
        return (KeysetInfo)keyboardKeysKeyBuilder.h();
    }
}
