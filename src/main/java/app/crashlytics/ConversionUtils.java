/*
 * Gathers stateless static helpers: one wires a composition property and wraps an initializer in a
 * StateHolder, several work with Bouncy Castle ASN.1 objects and provider algorithm registration,
 * two do small integer arithmetic, and the rest turn 1-based integer codes into constant names.
 * The class has no fields, so the methods share no state and may be called in any order. The name
 * lookups differ on an unknown code: stageName throws, while the others return the four-letter
 * text "null".
 */
package app.crashlytics;

import androidx.compose.ui.platform.d2_2;

import kotlin.jvm.internal.Intrinsics;

import compose.Composer;
import compose.InteractionSource;
import compose.StateHolder;

import inject.DependencyInjector;

import node.ConfigurationSetter;

import services.DefaultServiceProvider;

import ui.Modifier;

import java.util.Iterator;
import java.util.ServiceConfigurationError;

import kotlinx.coroutines.internal.k_2;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.ASN1OctetString;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.jcajce.provider.config.ConfigurableProvider;
import org.bouncycastle.util.Arrays;
import org.spongycastle.asn1.ASN1TaggedObject;

public final class ConversionUtils {

    /**
     * Runs injection on property with both contexts before enabling reuse on it, then returns a
     * new holder built from initializer; property itself is not kept in the result.
     */
    public static StateHolder newStateHolder(Composer property,
                               d2_2 platformContext,
                               ConfigurationSetter projectContext,
                               Composer initializer) {

        DependencyInjector.inject(property, platformContext, projectContext);
        property.enableReusing();
        return new StateHolder<>(initializer);

    }

    /**
     * Appends the tag number to the caller's builder, so the builder keeps the change, and returns
     * its whole contents; a builder holding "[" with tag 3 yields "[3".
     */
    public static String appendTagNumber(ASN1TaggedObject msg_, StringBuilder innerBuilder) {
        innerBuilder.append(msg_.getTagNo());
        return innerBuilder.toString();
    }



    /**
     * Appends the OID in its dotted text form to algorithm, registers the combined name with key
     * as its target, and returns a fresh builder seeded with value, while the caller's builder
     * stays extended; a builder holding "X." with OID 1.2.3 registers "X.1.2.3".
     */
    public static StringBuilder registerAlgorithmOid(StringBuilder algorithm, ASN1ObjectIdentifier oid, ConfigurableProvider configurableProvider, String key, String value) {
        algorithm.append(oid);
        configurableProvider.addAlgorithm(algorithm.toString(), key);
        return new StringBuilder().append(value);
    }



    /**
     * Registers value under the OID key with suffix1 through the three-argument addAlgorithm, then
     * returns a new builder holding only suffix2 for the caller to extend.
     */
    public static StringBuilder registerAlgorithmWithAlias(ConfigurableProvider configurableProvider,
                                                           String value,
                                                           ASN1ObjectIdentifier key,
                                                           String suffix1,
                                                           String suffix2) {

        configurableProvider.addAlgorithm(value, key, suffix1);
        return new StringBuilder().append(suffix2);
    }

    /**
     * Fails fast when receiver is null, with name as the message, before any index is recorded on
     * interactionSource.
     */
    public static void applyStep(Number number, Modifier receiver,
                                 String name,
                                 InteractionSource interactionSource,
                                 int index) {

        number.intValue();

        Intrinsics.checkNotNull(receiver,
                name);

        interactionSource.record(index);

    }

    /**
     * Reads the element at index as an octet string and returns a copy of its bytes, so writes to
     * the result leave the parsed sequence unchanged.
     */
    public static byte[] getOctetStringCopy(ASN1Sequence asn1Sequence, int index) {
        return Arrays.clone(ASN1OctetString.getInstance(asn1Sequence.getObjectAt(index)).getOctets());
    }

    /**
     * Accepts only codes 1 to 4 and returns them unchanged; any other value, zero and negatives
     * included, ends in a NullPointerException from throw null.
     */
    public static int validateCode(int minor) {
        switch (minor) {
            case 1:
            case 2:
            case 3:
                return minor;
            case 4:
                return minor;
        }
        throw null;
    }

    /**
     * Adds hash to the float's bit-pattern hash and multiplies by base, wrapping on int overflow;
     * value 0.0f, hash 5, base 31 gives (0 + 5) * 31 = 155, while -0.0f hashes differently from
     * 0.0f.
     */
    public static int hashFloat(float value,
                                int hash,
                                int base
                                ) {

        return (Float.hashCode(value) + hash) * base;

    }

    // Fixed provider list used instead of a ServiceLoader lookup.
    public static Iterator<k_2> ServiceLoader_load() {
        try {
            // Returns a one-element iterator holding a new DefaultServiceProvider, giving callers
            // the same iterator shape a ServiceLoader lookup would.
            return java.util.Arrays.asList(new k_2[]{new DefaultServiceProvider()}).iterator();
        } catch (Throwable t) {
            // Any failure while building the provider is rethrown as ServiceConfigurationError
            // with the original message and cause, the error type ServiceLoader iteration raises.
            throw new ServiceConfigurationError(t.getMessage(), t);
        }
    }

    /**
     * Multiplies before dividing so the truncating integer division loses less: 3, 5, 2, 1 gives
     * 15 / 2 + 1 = 8, whereas dividing first would give 7; a zero divisor throws
     * ArithmeticException.
     */
    public static int scaleAndOffset(int multiplier, int value, int divisor, int offset) {
        return multiplier * value / divisor + offset;
    }









    /**
     * Maps stage codes 1 to 14 to their names; any other code throws a NullPointerException
     * through throw null.
     */
    public static String stageName(int minor) {
        switch (minor) {
            case 1:
                return "ATT_INIT";
            case 2:
                return "SECURITY_CHECK";
            case 3:
                return "CODE_SET_1";
            case 4:
                return "CODE_SET_2";
            case 5:
                return "CODE_INPUT_OK";
            case 6:
                return "CODE_INPUT_INCORRECT";
            case 7:
                return "CODE_CHECK";
            case 8:
                return "CODE_VERIFY";
            case 9:
                return "WAIT_NETWORK";
            case 10:
                return "ATT_MESSAGE";
            case 11:
                return "CODE_NOT_EQUALS";
            case 12:
                return "CODE_EQUALS";
            case 13:
                return "PRESENTER_ERROR";
            case 14:
                return "RESTORE_STAGE";
            default:
                throw null;
        }
    }

    /**
     * Same code-to-name table as stageName, but an unknown code returns the text "null" instead of
     * throwing.
     */
    public static String stageDescription(int minor) {
        switch (minor) {
            case 1:
                return "ATT_INIT";
            case 2:
                return "SECURITY_CHECK";
            case 3:
                return "CODE_SET_1";
            case 4:
                return "CODE_SET_2";
            case 5:
                return "CODE_INPUT_OK";
            case 6:
                return "CODE_INPUT_INCORRECT";
            case 7:
                return "CODE_CHECK";
            case 8:
                return "CODE_VERIFY";
            case 9:
                return "WAIT_NETWORK";
            case 10:
                return "ATT_MESSAGE";
            case 11:
                return "CODE_NOT_EQUALS";
            case 12:
                return "CODE_EQUALS";
            case 13:
                return "PRESENTER_ERROR";
            case 14:
                return "RESTORE_STAGE";

            default:
                return "null";
        }
    }


    /**
     * Maps 1 to 3 to connection type names; other codes give the text "null", not a null
     * reference.
     */
    public static String connectionTypeName(int minor) {
        switch (minor) {
            case 1:
                return "CONTACTED";
            case 2:
                return "CONTACTLESS";
            case 3:
                return "UNKNOWN";

            default:
                return "null";
        }
    }

    /**
     * Maps 1 to 4 to size mode names, with the text "null" for any other code.
     */
    public static String sizeModeName(int minor) {
        switch (minor) {
            case 1:
                return "FIXED";
            case 2:
                return "WRAP_CONTENT";
            case 3:
                return "MATCH_CONSTRAINT";
            case 4:
                return "MATCH_PARENT";

            default:
                return "null";
        }
    }

    /**
     * Maps 1 and 2 to retry policy names; zero, negatives and anything above 2 give "null".
     */
    public static String retryPolicyName(int minor) {
        switch (minor) {
            case 1:
                return "EXPONENTIAL";
            case 2:
                return "LINEAR";


            default:
                return "null";
        }
    }

    /**
     * Maps install status codes 1 to 10 to names, where 1 is UNKNOWN; anything outside 1 to 10
     * gives the text "null".
     */
    public static String installStatusName(int minor) {
        switch (minor) {
            case 1:
                return "UNKNOWN";
            case 2:
                return "AVAILABLE";
            case 3:
                return "NOT_AVAILABLE";
            case 4:
                return "DOWNLOADING";
            case 5:
                return "DOWNLOADED";
            case 6:
                return "INSTALLING";
            case 7:
                return "INSTALLED";
            case 8:
                return "FAILED";
            case 9:
                return "CANCELED";
            case 10:
                return "NEED_UNKNOWN_SOURCE";
            default:
                return "null";
        }
    }
}
