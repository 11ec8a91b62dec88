/*
 * Implements the terminal side of an RSA-based mutual authentication with a card, plus the secure
 * messaging that follows it. performMutualAuth sends GET CHALLENGE and two MUTUAL AUTHENTICATE
 * commands over card. It then derives 16-byte encryption and MAC keys from the exchanged secrets
 * and seeds the 8-byte send sequence counter ssc, and wrapApdu and unwrapResponse depend on all
 * three. Each protected exchange runs in the order wrapApdu, card.sendApdu, unwrapResponse:
 * wrapping increments ssc, encrypts any command data into an 87 object, appends an 8E MAC and sets
 * counterPending, so the next unwrap increments ssc again and decrypts the reply. signRecord,
 * verifySignature and verifyCertificateChain sign certificate records with SHA1withRSA, check them
 * locally, or present them to the card with PSO VERIFY CERTIFICATE.
 */
package emv;

import android.smartcardio.CardException;

import codec.AsnDecoder;

import keys.PublicKeyData;

import reader.CardChannel;

import app.emv.kernel.TerminalSession;

import support.DesMacEngine;
import support.LogSink2;

import tlv.TlvUtil;

import util.LengthCalc;

import java.io.ByteArrayOutputStream;
import java.math.BigInteger;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Security;
import java.security.Signature;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.RSAPrivateKeySpec;
import java.security.spec.RSAPublicKeySpec;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import nspkterminal.terminal.TerminalException;

import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.bouncycastle.jce.spec.GOST28147ParameterSpec;
import org.bouncycastle.util.encoders.Hex;

/**
 * Instances keep mutable per-session state (keys, counter, pending flag), so one instance serves
 * one card channel in strict wrap, send, unwrap order.
 */
public final class SecureMessaging {
    public final LogSink2 logger;
    /**
     * Terminal secret that performMutualAuth encrypts under the card's public key; set once in the
     * constructor.
     */
    public final byte[] terminalRandom;

    /**
     * Session encryption key: the first 16 bytes of SHA-1(SK || 00000001). It stays null until
     * performMutualAuth succeeds, and the DESede code expands it to 24 bytes as K1 K2 K1.
     */
    public byte[] encKey;
    /**
     * Session MAC key: the first 16 bytes of SHA-1(SK || 00000002). It is consumed by computeMac
     * in the DESede path and by GOST28147MAC otherwise.
     */
    public byte[] macKey;

    /**
     * Selects DESede (true) or GOST 28147 (false) in wrapApdu and unwrapResponse. It also decides
     * whether a 97 Le object is always added (false) or only for a 5-byte command with nonzero Le
     * (true).
     */
    public final boolean useTripleDes;
    /**
     * Must be assigned before performMutualAuth or verifyCertificateChain, since both send APDUs
     * through it.
     */
    public CardChannel card;
    /**
     * Big-endian send sequence counter, seeded from the terminal signature. It is incremented once
     * per wrapped command and once per unwrapped reply, and its ECB encryption under encKey is the
     * CBC IV for both directions.
     */
    public byte[] ssc;
    /**
     * True only between a successful wrapApdu and the next unwrapResponse; this keeps replies to
     * plain commands from being parsed or from moving ssc.
     */
    public boolean counterPending;

    static {
        // Registers BouncyCastle once when the class loads, so the "BC" provider lookups and the
        // GOST algorithms below resolve.
        Security.addProvider(new BouncyCastleProvider());
    }

    /**
     * Returns an 8-byte MAC over apduData, which must already be padded to a multiple of 8 and be
     * at least 8 bytes long; any failure is rethrown as CardException.
     */
    public static byte[] computeMac(byte[] macKey, byte[] apduData, byte[] iv) throws CardException {
        
        int len = apduData.length;
        if (len == -1) len = apduData.length - 0;

        try {
            // single DES over all blocks but the last, triple DES over the last block
            byte[] leftKey = new byte[8];
            // macKey must hold at least 16 bytes, since both key arrays below are cut from it.
            System.arraycopy(macKey, 0, leftKey, 0, 8);

            DesMacEngine des3 = new DesMacEngine(3, leftKey, iv);
            // Two-key triple DES layout K1 K2 K1, as DESede expects for a 16-byte key.
            byte[] doubleDesKey = new byte[24];
            System.arraycopy(macKey, 0, doubleDesKey, 0, 16);
            System.arraycopy(macKey, 0, doubleDesKey, 16, 8);
            DesMacEngine des1 = new DesMacEngine(Cipher.ENCRYPT_MODE, doubleDesKey, iv);
            byte[] result = new byte[8];
            // An input of exactly 8 bytes skips this stage and goes through des1 only.
            if (len > 8) {
                int j = 0;
                byte[] data0 = des3.compute(apduData, j, len - 8);
                System.arraycopy(data0, data0.length - 8, result, 0, 8);
                // The last 8 output bytes of the first stage are handed to des1 before the final
                // block is computed.
                des1.update(result);

            }
            int i = 0;
            // The final block is always the last 8 bytes; for a 24-byte input, bytes 0..15 go to
            // des3 and bytes 16..23 to des1.
            byte[] data = des1.compute(apduData, i + len - 8, 8);
            System.arraycopy(data, data.length - 8, result, 0, 8);

            return result;
        } catch (Exception ex) {
            ex.printStackTrace();
            throw new CardException("MAC computation failed.");
        }
    }

    // writes the BER length at offset 17 and returns the offset after it
    public static int encodeLength(byte[] b, int len) {
        // j starts at the offset after the 82 form (bytes 17, 18, 19, so 20) and is moved for the
        // other forms. Examples: len 100 writes 64 at 17 and returns 18; len 200 writes 81 C8 and
        // returns 19; len 300 writes 82 01 2C and returns 20.
        int j = 20;
        if (len > 65535) {
            b[17] = (byte) 0x83;
            b[18] = (byte) (len >> 16);
            b[19] = (byte) (len >> 8);
            b[20] = (byte) len;
            j++;
        } else if (len > 255) {
            b[17] = (byte) 0x82;
            b[18] = (byte) (len >> 8);
            b[19] = (byte) len;
        } else if (len > 127) {
            b[17] = (byte) 0x81;
            j--;
            b[18] = (byte) len;
        } else {
            j--;
            j--;
            b[17] = (byte) len;
        }
        return j;
    }

    /**
     * Checks the SHA1withRSA signature on keyCertificate.extractRecord() with the public key in
     * pin (modulus, publicExponent). Arguments match signRecord's order, so verifySignature(a, b)
     * checks what signRecord(a, b) stored in a.cachedBytes. Any error yields false rather than an
     * exception.
     */
    public static boolean verifySignature(IccKeyRecord keyCertificate, IccKeyRecord pin) {
        try {
            boolean isVerified = false;

            // Security.addProvider returns -1 and changes nothing once BC is installed, so this
            // and the later registrations only build a throwaway provider object.
            Security.addProvider(new BouncyCastleProvider());
            RSAPublicKeySpec kspkey = new RSAPublicKeySpec(pin.modulus, pin.publicExponent);
            PublicKey rsakey = KeyFactory.getInstance("RSA", "BC").generatePublic(kspkey);
            byte[] message = keyCertificate.extractRecord();
            // A signature cached by signRecord takes priority over the one stored inside
            // certificateBlob.
            byte[] signature = keyCertificate.cachedBytes;
            if (signature == null) {
                // take the signature value from the stored certificate
                AsnDecoder decoder = new AsnDecoder(1);
                // Three decodes walk the TLV headers of certificateBlob from offset 2, using
                // decoder.consumed as the last value length. The third decoded position plus
                // decoder.consumed bound the bytes taken as the signature.
                int keyIdx = TlvUtil.decodeTlv(keyCertificate.certificateBlob, 2, decoder);
                int contentIdx = 2 + keyIdx;
                int bodyLength = TlvUtil.decodeTlv(keyCertificate.certificateBlob, contentIdx, decoder);
                int keyIdxOffset = 2 + bodyLength + decoder.consumed;
                keyIdx = TlvUtil.decodeTlv(keyCertificate.certificateBlob, keyIdxOffset, decoder);
                byte[] decoded = TlvUtil.subArray(keyCertificate.certificateBlob, keyIdx, decoder.consumed);
                signature = decoded;
            }
            try {
                Security.addProvider(new BouncyCastleProvider());
                Signature sig = Signature.getInstance("SHA1withRSA", "BC");
                sig.initVerify(rsakey);
                sig.update(message);
                // A mismatch returns false; exceptions such as a wrong signature length are
                // printed and also leave isVerified false.
                isVerified = sig.verify(signature);
            } catch (Exception e) {
                e.printStackTrace(System.out);
            }

            return isVerified;

        } catch (Exception e) {
            e.printStackTrace(System.out);
        }
        return false;

    }

    /**
     * Signs pin.extractRecord() with SHA1withRSA, using keyCertificate's modulus and
     * privateExponent, and logs the input, key and output in hex. The signature goes into
     * pin.cachedBytes, where verifySignature and verifyCertificateChain use it instead of parsing
     * certificateBlob. On error, cachedBytes is left unchanged.
     */
    public final void signRecord(IccKeyRecord pin, IccKeyRecord keyCertificate) {
        try {
            Security.addProvider(new BouncyCastleProvider());
        } catch (Exception e) {
            e.printStackTrace(System.out);
            return;
        }
        BigInteger modulus = keyCertificate.modulus;
        BigInteger privateExponent = keyCertificate.privateExponent;
        try {
            RSAPrivateKeySpec kspkey = new RSAPrivateKeySpec(modulus, privateExponent);
            PrivateKey rsakey = KeyFactory.getInstance("RSA", "BC").generatePrivate(kspkey);
            Signature sig = Signature.getInstance("SHA1withRSA", "BC");
            sig.initSign(rsakey);
            byte[] message = pin.extractRecord();
            sig.update(message);
            byte[] signatureBytes = sig.sign();
            byte[] encryptd = Hex.encode(message);
            logger.info("    входные данные(тело сертификата):\n      " + new String(encryptd));

            // BigInteger.toByteArray prepends a 00 sign byte when the magnitude's top bit is set;
            // a 1024-bit modulus, for example, yields 129 bytes, whose hex starts with 00.
            byte[] modulusd = Hex.encode((byte[]) modulus.toByteArray());
            String modul = new String(modulusd);
            byte[] prexpd = Hex.encode((byte[]) privateExponent.toByteArray());
            String encrp = new String(prexpd);
            // drop the leading sign byte
            if (modul.substring(0, 2).equals("00")) {
                modul = modul.substring(2);
            }
            if (encrp.substring(0, 2).equals("00")) {
                encrp = encrp.substring(2);
            }
            logger.info("    модуль ключа:\n      " + modul);
            logger.info("    экспонента закрытого ключа:\n      " + encrp);
            byte[] verification = Hex.encode(signatureBytes);
            logger.info("    выходные данные(подпись сертификата):\n      " + new String(verification));
            pin.cachedBytes = signatureBytes;
        } catch (Exception e) {
            e.printStackTrace(System.out);
        }
    }

    /**
     * Runs the authentication and key agreement in order: the terminal signs the card challenge
     * and sends that signature, then sends its own secret encrypted under the card key, then
     * decrypts the card secret from the reply. From these it derives encKey, macKey and ssc.
     * Returns true only after all three are set; failures are printed and return false.
     */
    public final boolean performMutualAuth(IccKeyRecord icc, TerminalSession aip) {

        // terminal private key
        PrivateKey privateKey;
        try {
            KeyFactory fact = KeyFactory.getInstance("RSA");
            // icc supplies the terminal's own RSA private key here, which signs the challenge and
            // later decrypts the card's reply.
            RSAPrivateKeySpec privSpec = new RSAPrivateKeySpec(icc.modulus, icc.privateExponent);

            privateKey = fact.generatePrivate(privSpec);
        } catch (InvalidKeySpecException ex) {
            Logger.getLogger(SecureMessaging.class.getName()).log(Level.SEVERE, null, ex);
            return false;
        } catch (NoSuchAlgorithmException ex) {
            Logger.getLogger(SecureMessaging.class.getName()).log(Level.SEVERE, null, ex);
            return false;
        }

        // Holds terminalRandom, the secret encrypted and sent to the card in the second command.
        byte[] privDecModulus = this.terminalRandom;

        try {
            logger.info(
                    "\n6. Терминал запрашивает случайное число у приложения:\n");
            System.out.println("GET CHALLENGE");
            // Only the first 16 bytes of the reply are used; the status word after them is not
            // checked.
            byte[] getChallenge = Hex.decode("0084000010");
            byte[] resp1 = this.card.sendApdu(getChallenge);

            logger.info(
                    "случайное число приложения: " + new String(Hex.encode(resp1, 0, 16)));
            System.out.println();
            System.out.println();
            KeyFactory fact = KeyFactory.getInstance("RSA");

            Signature sig = Signature.getInstance("SHA1withRSA");
            sig.initSign(privateKey);
            sig.update(resp1, 0, 16);
            // The terminal signature; besides being sent, its first 8 bytes seed ssc at the end of
            // this method.
            byte[] digSigCMAC = sig.sign();
            logger.info(
                    "7. Терминал вычисляет цифровую подпись (TS) случайного числа карты UN ICC с использованием своего приватного ключа S TERM:");
            logger.info("    входные данные(случайное число):\n      " + new String(Hex.encode(resp1, 0, 16)));
            logger.info("    ключ:\n      закрытый Ключ терминала (TERM), см. выше");
            logger.info("    выходные данные(подпись):\n      " + new String(Hex.encode(digSigCMAC)));
            logger.info("\n8. Терминал отправляет значение цифровой подписи (TS) приложению первой командой MUTUAL AUTHENTICATE:");
            // Command layout is CLA 10, INS 82, P1 00, P2 16, Lc, then the signature. CLA bit 0x10
            // is ISO 7816-4 command chaining. Because Lc is a single byte, the signature, and so
            // the terminal modulus, must not exceed 255 bytes.
            byte[] cmd = new byte[(5 + digSigCMAC.length)];
            int resp = 0;
            cmd[resp++] = (byte) 16;
            cmd[resp++] = (byte) -126;
            byte[] dest1 = cmd;
            int n = resp + 1;
            dest1[n - 1] = 0;
            dest1 = cmd;
            resp = n + 1;
            dest1[resp - 1] = (byte) 22;
            dest1 = cmd;
            n = resp + 1;
            dest1[n - 1] = (byte) digSigCMAC.length;
            System.arraycopy(digSigCMAC, 0, cmd, n, digSigCMAC.length);
            System.out.println("\nMUTUAL (EXTERNAL) AUTHENTICATE - TERMINAL (RSA) #1");
            System.out.println();
            // The card's reply to the first command is not examined.
            this.card.sendApdu(cmd);
            System.out.println();
            System.out.println();
            logger.info("9. Терминал создаёт свой секрет SV TERM (случайное число): " + new String(Hex.encode((byte[]) privDecModulus)));
            Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");

            // startSession must fill aip.publicKeyData with the card public key used to encrypt
            // the terminal secret.
            aip.startSession(true, new byte[0], false);
            PublicKeyData pubKeyGen = aip.publicKeyData;

            byte[] modulusData = pubKeyGen.getModulus();
            byte[] expData = pubKeyGen.getExponent();
            // A leading zero byte keeps BigInteger from reading a modulus whose top bit is set,
            // for example one starting with 0xC3, as a negative number.
            byte[] shift2 = new byte[modulusData.length + 1];
            System.arraycopy(modulusData, 0, shift2, 1, modulusData.length);

            modulusData = shift2;
            BigInteger modulus = new BigInteger(modulusData);
            BigInteger exponent = new BigInteger(expData);
            RSAPublicKeySpec rsaPubKeySpec = new RSAPublicKeySpec(modulus, exponent);
            // Mode 1 is Cipher.ENCRYPT_MODE.
            rsa.init(1, fact.generatePublic(rsaPubKeySpec));
            // PKCS#1 v1.5 needs at least 11 bytes of overhead, so the 16-byte secret fits any card
            // modulus of 27 bytes or more.
            byte[] encTerminalRandom = rsa.doFinal(privDecModulus, 0, privDecModulus.length);

            logger.info(
                    "\n10. Терминал зашифровывает свой секрет SV TERM (случайное число) "
                    + "на открытом ключе приложения P ICC-TERM-AUTH  (или P ICC), "
                    + "используя алгоритм RSA в режиме шифрования, паддинг соответствует стандарту PKCS1:");
            logger.info("    входные данные(случайное число терминала SV TERM):\n      "
                    + new String(Hex.encode((byte[]) privDecModulus, 0, privDecModulus.length)));
            logger.info("    ключ:\n      открытый Ключ аутентификации с терминалом (ICC-TERM-AUTH), см. выше");
            logger.info("    выходные данные(зашифрованные):\n      " + new String(Hex.encode(encTerminalRandom)));
            logger.info("\n11. Терминал отправляет зашифрованное значение приложению второй командой MUTUAL AUTHENTICATE:");
            // The second command uses CLA 00, which ends the chain, with the same INS, P1 and P2;
            // its one-byte Lc limits the card modulus to 255 bytes.
            byte[] cmd2 = new byte[(5 + encTerminalRandom.length)];
            int i = 0;
            byte[] dest2 = cmd2;
            int i2 = i + 1;
            dest2[i] = (byte) 0;
            dest2 = cmd2;
            i = i2 + 1;
            dest2[i2] = (byte) -126;
            dest2 = cmd2;
            i2 = i + 1;
            dest2[i] = (byte) 0;
            dest2 = cmd2;
            i = i2 + 1;
            dest2[i2] = (byte) 22;
            dest2 = cmd2;
            i2 = i + 1;
            dest2[i] = (byte) encTerminalRandom.length;
            System.arraycopy(encTerminalRandom, 0, cmd2, i2, encTerminalRandom.length);
            System.out.println("\nMUTUAL (EXTERNAL) AUTHENTICATE - TERMINAL (RSA) #2");
            System.out.println();
            byte[] resp3 = this.card.sendApdu(cmd2);
            System.out.println();
            System.out.println();
            // Mode 2 is Cipher.DECRYPT_MODE; the reply minus its two status bytes is decrypted
            // with the terminal private key.
            rsa.init(2, privateKey);
            byte[] cardRandomEncrypted = rsa.doFinal(resp3, 0, resp3.length - 2);

            System.out.println("comp(ESV ICC - секрет (случайное число) карты) = " + new String(Hex.encode(cardRandomEncrypted)));
            // The decrypted card secret must hold at least 32 bytes: bytes 0..15 and 16..31 are
            // XORed byte by byte into SK (for example 0x5A ^ 0x0F = 0x55), and anything past byte
            // 31 is ignored.
            byte[] cardRandomPart1 = TlvUtil.subArray(cardRandomEncrypted, 0, 16);
            System.out.println("Kifd = " + new String(Hex.encode(cardRandomPart1)));
            byte[] cardRandomPart2 = TlvUtil.subArray(cardRandomEncrypted, 16, 16);
            System.out.println("Kic = " + new String(Hex.encode(cardRandomPart2)));
            byte[] skBytes = new byte[16];
            for (int i2r1 = 0; i2r1 < skBytes.length; i2r1++) {
                skBytes[i2r1] = (byte)(cardRandomPart1[i2r1] ^ cardRandomPart2[i2r1]);
            }
            System.out.println("SK = " + new String(Hex.encode(skBytes)));
            MessageDigest sha1 = MessageDigest.getInstance("SHA1");
            //kenc=B(sha1(sk+00000001),16)
            byte[] temp1 = new byte[20];
            // The 20-byte SHA-1 input is SK followed by a 4-byte big-endian counter; bytes 16..18
            // stay zero from allocation, and only the last byte distinguishes the two keys.
            System.arraycopy(skBytes, 0, temp1, 0, 16);
            temp1[19] = (byte) 1;
            sha1.reset();
            sha1.update(temp1);
            byte[] shaRes = sha1.digest();

            encKey = TlvUtil.subArray(shaRes, 0, 16);
            //kmac=B(sha1(sk+00000002),16)
            byte[] temp2 = new byte[20];
            System.arraycopy(skBytes, 0, temp2, 0, 16);
            temp2[19] = (byte) 2;
            sha1.reset();
            sha1.update(temp2);
            shaRes = sha1.digest();
            macKey = TlvUtil.subArray(shaRes, 0, 16);

            // A fresh counter replaces any earlier one, so wrapping and unwrapping restart from
            // this value after each authentication.
            ssc = new byte[8];
            System.arraycopy(digSigCMAC, 0, ssc, 0, 8);

            logger.debug("SM COUNTER: " + new String(Hex.encode(ssc, 0, 8)).toUpperCase());

            return true;
        } catch (Exception ex) {
            ex.printStackTrace(System.out);
        }
        return false;
    }

    /**
     * Reverses wrapApdu on the card's reply. While counterPending is set, it increments ssc,
     * decrypts the 87 object, strips its padding, and returns the plaintext followed by the status
     * word from the 99 object. Replies to unwrapped commands come back unchanged.
     */
    public final byte[] unwrapResponse(byte[] response) {
        if (!counterPending) {
            return response;
        }
        // Cleared first, so a second call for the same reply does not move ssc again.
        counterPending = false;
        // increment the send sequence counter
        for (int j = 7; j >= 0; j--) {
            // Carry runs from the last byte upward: ...00 FF becomes ...01 00, and all FF wraps to
            // all zero.
            if (ssc[j] != -1) {
                ssc[j] = (byte) (ssc[j] + 1);
                break;
            }
            ssc[j] = (byte) 0;
        }
        // ssc has already moved even when the reply is only a status word, which is then returned
        // as is.
        if (response.length > 2) {
            int dataField = 0;
            // Returned when the reply has no 99 object with at least two value bytes.
            int sw = 0x6F06;
            int respDataLen = 0;
            byte[] error = null;
            int len = response.length - 2;
            int i2;
            // Walks one-byte tags over the reply without its status word. i2 ends on the last
            // length byte, so the value starts at i2 + 1 and the next tag sits at i2 + 1 +
            // dataField; only short lengths and the 81 form are read, and an object running past
            // len ends the walk. For 87 09 01 followed by 8 bytes, then 99 02 90 00, the 99 tag is
            // found at 11.
            for (int i = 0; i < len; i = i2 + 1 + dataField) {
                i2 = i + 1;
                if (i2 >= len) {
                    break;
                }
                byte tag = response[i];
                dataField = response[i2] & 255;
                if (dataField == 129) {
                    if (i2 + 1 >= len) {
                        break;
                    }
                    dataField = response[i2 + 1] & 255;
                    i2++;
                }
                if (i2 + dataField >= len) {
                    break;
                }
                // (byte) -103 is tag 0x99; its first two value bytes become the returned status
                // word.
                if (tag == (byte) -103) {
                    if (dataField >= 2) {
                        sw = ((response[i2 + 1] & 255) << 8) | (response[i2 + 2] & 255);
                    }
                } else if (tag == (byte) -121 && dataField > 0) {
                    if (this.useTripleDes) {
                        try {
                            SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DESede");
                            byte[] k16 = this.encKey;
                            byte[] k24 = new byte[24];
                            System.arraycopy(k16, 0, k24, 0, 16);
                            System.arraycopy(k16, 0, k24, 16, 8);
                            SecretKey secKey = keyFactory.generateSecret(new DESedeKeySpec(k24));
                            Cipher cipher = Cipher.getInstance("DESede/ECB/NoPadding", "BC");
                            cipher.init(1, secKey);
                            // The IV is ssc encrypted in ECB under the same key, matching how
                            // wrapApdu encrypts.
                            byte[] iv = cipher.doFinal(this.ssc);

                            Cipher cipher1 = Cipher.getInstance("DESede/CBC/NoPadding", "BC");
                            cipher1.init(2, secKey, new IvParameterSpec(iv));
                            // skip the padding indicator byte
                            error = cipher1.doFinal(response, i2 + 2, dataField - 1);
                            // Strips ISO padding by scanning back for the rightmost 0x80 byte,
                            // whose index becomes the plaintext length; for example, AA BB 80 00
                            // 00 00 00 00 gives 2. Without a 0x80 byte the length is 0, and a
                            // value length minus one that is not a multiple of 8 makes NoPadding
                            // decryption throw, leaving no data.
                            respDataLen = dataField - 1;
                            do {
                                respDataLen--;
                            } while (respDataLen >= 0 && error[respDataLen] != (byte) -128);
                            if (respDataLen < 0) {
                                respDataLen = 0;
                            }
                        } catch (Exception e) {
                            e.printStackTrace(System.out);
                        }
                    } else {
                        try {
                            SecretKeyFactory factory = SecretKeyFactory.getInstance("DESede");
                            SecretKey secKey = factory.generateSecret(new SecretKeySpec(this.encKey, "GOST28147"));

                            Cipher cipher = Cipher.getInstance("GOST28147/ECB/NoPadding", "BC");
                            cipher.init(1, secKey, new GOST28147ParameterSpec((byte[]) null));
                            byte[] iv = cipher.doFinal(this.ssc);

                            Cipher cipher1 = Cipher.getInstance("GOST28147/CBC/NoPadding", "BC");
                            cipher1.init(2, secKey, new GOST28147ParameterSpec((byte[]) null, (byte[]) iv));
                            error = cipher1.doFinal(response, i2 + 2, dataField - 1);
                            respDataLen = dataField - 1;
                            do {
                                respDataLen--;
                            } while (respDataLen >= 0 && error[respDataLen] != (byte) -128);
                            if (respDataLen < 0) {
                                respDataLen = 0;
                            }
                        } catch (Exception e) {
                            e.printStackTrace(System.out);
                        }
                    }
                }
            }
            // The result is plaintext plus two status bytes; without a decrypted 87 object, only
            // the status word is returned.
            byte[] ret = new byte[(respDataLen + 2)];
            if (respDataLen > 0) {
                System.arraycopy(error, 0, ret, 0, respDataLen);
                System.out.println("Unwrapped response: " + new String(Hex.encode(error, 0, respDataLen)));
            }
            ret[respDataLen] = (byte) (sw >> 8);
            ret[respDataLen + 1] = (byte) sw;
            System.out.println("Unwrapped SW: " + String.format("%04x", new Object[]{Integer.valueOf(sw)}));
            return ret;
        }
        return response;
    }

    /**
     * Presents one certificate to the card in two chained PSO VERIFY CERTIFICATE commands: first
     * the body from extractRecord, then the signature object. Returns true only when both replies
     * end in 90 00, and a failed first command stops before the second.
     */
    public final boolean verifyCertificateChain(IccKeyRecord rsakey) throws TerminalException {
        byte[] toenc;
        byte[] signature;
        System.out.println("    Данные сертификата:\n      " + new String(Hex.encode(rsakey.certificateBlob)));
        toenc = rsakey.extractRecord();
        byte[] signature1 = rsakey.cachedBytes;
        // A signature cached by signRecord is wrapped here; otherwise the signature object is cut
        // from certificateBlob.
        if (signature1 != null) {
            // wrap the cached signature into a 5F37 object
            ByteArrayOutputStream st = new ByteArrayOutputStream();
            int offs = 0;

            byte[] tmp = new byte[6];
            tmp[offs++] = (byte) 0x5F;
            tmp[offs++] = (byte) 0x37;

            // Examples: a 128-byte signature gives 5F 37 81 80 and a 64-byte one gives 5F 37 40.
            // tmp is sized for the longest form, 5F 37 83 plus three length bytes.
            int bodyLen = rsakey.cachedBytes.length;
            if (bodyLen > 65535) {
                tmp[offs++] = (byte) 0x83;
                tmp[offs++] = (byte) (bodyLen >> 16);
                tmp[offs++] = (byte) (bodyLen >> 8);
                tmp[offs++] = (byte) bodyLen;
            } else if (bodyLen > 255) {
                tmp[offs++] = (byte) 0x82;
                tmp[offs++] = (byte) (bodyLen >> 8);
                tmp[offs++] = (byte) bodyLen;
            } else if (bodyLen > 127) {
                tmp[offs++] = (byte) 0x81;
                tmp[offs++] = (byte) bodyLen;
            } else {
                tmp[offs++] = (byte) bodyLen;
            }

            st.write(tmp, 0, offs);
            st.write(rsakey.cachedBytes, 0, rsakey.cachedBytes.length);
            signature = st.toByteArray();

        } else {
            AsnDecoder dec = new AsnDecoder(1);
            // The slice length adds the header span (valueOffset - signatureOffset) to
            // dec.consumed, so the second command carries the whole object, as the cached branch
            // builds it.
            int bodyOffset = TlvUtil.decodeTlv(rsakey.certificateBlob, 2, dec) + 2;
            int signatureOffset = TlvUtil.decodeTlv(rsakey.certificateBlob, bodyOffset, dec) + dec.consumed;
            int valueOffset = TlvUtil.decodeTlv(rsakey.certificateBlob, signatureOffset + 2, dec);
            signature = TlvUtil.subArray(rsakey.certificateBlob, signatureOffset, valueOffset - signatureOffset + dec.consumed);

        }
        System.out.println("    Тело сертификата:\n      " + new String(Hex.encode(toenc)));
        System.out.println("    Подпись сертификата:\n      " + new String(Hex.encode(signature)));
        System.out.println();

        // CLA 10 chains this command to the next, and INS 2A is PERFORM SECURITY OPERATION. The
        // single Lc byte limits the certificate body to 255 bytes.
        byte[] seq = new byte[toenc.length + 5];
        int i = 0 + 1;

        seq[0] = (byte) 0x10;
        seq[i++] = (byte) 0x2A;
        seq[i++] = (byte) 0x00;
        seq[i++] = (byte) 0xBE;
        seq[i++] = (byte) toenc.length;
        System.arraycopy(toenc, 0, seq, i, toenc.length);

        System.out.println("PSO: VERIFY CERTIFICATE #1");
        System.out.println();

        byte[] resp1 = this.card.sendApdu(seq);

        System.out.println();
        System.out.println();
        // Any status other than 90 00 ends the chain here with false.
        if (resp1[resp1.length - 2] != (byte) 0x90 || resp1[resp1.length - 1] != (byte) 0x00) {
            return false;
        }
        byte[] signatureBody = signature;
        seq = new byte[signatureBody.length + 5];
        i = 0 + 1;

        // CLA 00 closes the chain; the signature object must also fit a one-byte Lc.
        seq[0] = (byte) 0;
        seq[i++] = (byte) 0x2A;
        seq[i++] = (byte) 0x00;
        seq[i++] = (byte) 0xBE;
        seq[i++] = (byte) signatureBody.length;
        System.arraycopy(signatureBody, 0, seq, i, signatureBody.length);

        System.out.println("PSO: VERIFY CERTIFICATE #2");
        System.out.println();

        resp1 = this.card.sendApdu(seq);

        System.out.println();
        System.out.println();

        // (byte) -112 is 0x90, so this checks for 90 00.
        return resp1[resp1.length - 2] == (byte) -112 && resp1[resp1.length - 1] == (byte) 0;
    }

    /**
     * Turns a plain APDU into a secure-messaging one: header, 87 object with encrypted data, 97
     * object with Le where it applies, and an 8E object with 4 MAC bytes, with Lc rewritten. Only
     * commands whose CLA has a bit of 0x0C set are wrapped. Returns null on failure, and needs
     * encKey, macKey and ssc from performMutualAuth.
     */
    public final byte[] wrapApdu(byte[] apdu) {

        // Reset first, so a pass-through or a failed wrap never makes unwrapResponse parse the
        // next reply.
        this.counterPending = false;
        // CLA bits that signal secure messaging
        int cla = 12;
        if ((apdu[0] & cla) == 0) {
            return apdu;
        }
        System.out.println("Wrapping APDU: " + new String(Hex.encode(apdu)));
        int i;
        byte[] dataField;
        int resp;
        byte[] data;
        byte[] mac;
        int wrappedLength;
        try {
            // increment the send sequence counter
            for (i = 7; i >= 0; i--) {
                if (this.ssc[i] != (byte) -1) {
                    this.ssc[i] = (byte) (this.ssc[i] + 1);
                    break;
                } else {
                    this.ssc[i] = (byte) 0;
                }
            }
            SecretKeyFactory keyFactory;
            Cipher cipher;
            Mac mac1;
            if (this.useTripleDes) {
                cipher = Cipher.getInstance("DESede/CBC/NoPadding");
                keyFactory = SecretKeyFactory.getInstance("DESede");
                // A command longer than 5 bytes is taken to carry apdu[4] data bytes; a bare
                // 5-byte command gets no 87 object.
                if (apdu.length > 5) {
                    byte[] k24 = new byte[24];
                    System.arraycopy(this.encKey, 0, k24, 0, 16);
                    System.arraycopy(this.encKey, 0, k24, 16, 8);
                    Cipher des3 = Cipher.getInstance("DESede/ECB/NoPadding");
                    SecretKey secKey = keyFactory.generateSecret(new DESedeKeySpec(k24));
                    des3.init(1, secKey);
                    byte[] iv = des3.doFinal(this.ssc);
                    cipher.init(1, secKey, new IvParameterSpec(iv));
                    // Padding always adds 0x80 and then zeros up to a multiple of 8: Lc 3 gives 8
                    // bytes, and Lc 8 gives 16, because an aligned length gains a full block.
                    dataField = new byte[(((apdu[4] & 255) + 8) / 8) * 8];
                    System.arraycopy(apdu, 5, dataField, 0, apdu[4] & 255);
                    dataField[apdu[4] & 255] = Byte.MIN_VALUE;
                    dataField = cipher.doFinal(dataField);
                } else {
                    dataField = null;
                }
            } else {
                keyFactory = SecretKeyFactory.getInstance("DESede", "BC");
                if (apdu.length > 5) {
                    SecretKey secKey_1 = keyFactory.generateSecret(new SecretKeySpec(this.encKey, "GOST28147"));
                    Cipher ecbCipher = Cipher.getInstance("GOST28147/ECB/NoPadding", "BC");
                    ecbCipher.init(1, secKey_1, new GOST28147ParameterSpec((byte[]) null));
                    byte[] iv_enc = (byte[]) ecbCipher.doFinal(this.ssc);
                    new IvParameterSpec(iv_enc);
                    Cipher cbcCipher = Cipher.getInstance("GOST28147/CBC/NoPadding", "BC");
                    cbcCipher.init(1, secKey_1, new GOST28147ParameterSpec((byte[]) null, iv_enc));
                    byte[] dataField2 = new byte[(((apdu[4] & 255) + 8) / 8) * 8];
                    System.arraycopy(apdu, 5, dataField2, 0, apdu[4] & 255);
                    dataField2[apdu[4] & 255] = Byte.MIN_VALUE;
                    dataField = cbcCipher.doFinal(dataField2);
                } else {
                    dataField = null;
                }
            }
            // True for a 5-byte command with nonzero Le; only then does the DESede path add a 97
            // object.
            boolean z = apdu[4] != (byte) 0 && apdu.length == 5;
            // MAC input: counter, header, padding, then the 87/97 objects
            data = new byte[300];
            // Layout is ssc in bytes 0..7, CLA INS P1 P2 in 8..11, and 80 00 00 00 in 12..15, so
            // objects start at 16, where encodeLength expects the 87 tag.
            System.arraycopy(this.ssc, 0, data, 0, 8);
            int resp2 = 0 + 8;
            System.arraycopy(apdu, 0, data, resp2, 4);
            resp = resp2 + 4;
            resp2 = resp + 1;
            data[resp] = Byte.MIN_VALUE;
            resp = resp2 + 1;
            data[resp2] = (byte) 0;
            resp2 = resp + 1;
            data[resp] = (byte) 0;
            resp = resp2 + 1;
            data[resp2] = (byte) 0;
            if (dataField != null) {
                data[resp] = (byte) -121;
                // The length counts the 01 indicator byte plus the ciphertext; for 8 ciphertext
                // bytes, encodeLength writes 09 at 17 and returns 18.
                resp = encodeLength(data, dataField.length + 1);
                int i3 = resp + 1;
                data[resp] = (byte) 1;
                resp = i3;
                System.arraycopy(dataField, 0, data, i3, dataField.length);
                resp += dataField.length;
            }
            // GOST path: MACs the whole buffer with GOST28147MAC, keeps 4 MAC bytes, and appends a
            // trailing Le byte of 00.
            if (!this.useTripleDes) {
                // the Le object is always present here
                resp2 = resp + 1;
                data[resp] = (byte) -105;
                resp = resp2 + 1;
                data[resp2] = (byte) 1;
                // Le comes from a 5-byte command, from the last byte when the command is Lc + 6
                // bytes long, and is 0 otherwise.
                if (apdu.length == 5) {
                    data[resp] = apdu[4];
                } else if (apdu.length == (apdu[4] & 255) + 6) {
                    data[resp] = apdu[apdu.length - 1];
                } else {
                    data[resp] = (byte) 0;
                }
                resp++;
                SecretKey macSecKey = keyFactory.generateSecret(new SecretKeySpec(this.macKey, "GOST28147"));
                mac1 = Mac.getInstance("GOST28147MAC", "BC");
                mac1.init(macSecKey);
                mac1.update(data, 0, resp);
                byte[] gostMac = mac1.doFinal();
                // The buffer holds resp bytes; the returned part is the 5-byte header, the objects
                // (resp - 16), 8E 04 with the MAC (6), and the 00 Le, i.e. resp - 4 bytes.
                byte[] result = new byte[resp - 8 + 1 + 6 + 1];
                System.arraycopy(apdu, 0, result, 0, 5);
                System.arraycopy(data, 16, result, 5, resp - 16);
                i = resp - 16 + 5;
                result[i] = (byte) -114;
                result[i + 1] = (byte) 4;
                System.arraycopy(gostMac, 0, result, i + 2, 4);
                i += 6;
                // The new Lc counts every byte after the header up to the end of the MAC.
                result[4] = (byte) (i - 5);
                result[i] = (byte) 0;
                this.counterPending = true;
                return TlvUtil.subArray(result, 0, i + 1);
            }
            if (z) {
                resp2 = resp + 1;
                data[resp] = (byte) -105;
                resp = resp2 + 1;
                data[resp2] = (byte) 1;
                resp2 = resp + 1;
                data[resp] = apdu[4];
                resp = resp2;
            }
            Cipher.getInstance("DES/CBC/NoPadding");
            Cipher.getInstance("DESede/CBC/NoPadding");
            byte[] macKeyLeft = new byte[8];
            System.arraycopy(this.macKey, 0, macKeyLeft, 0, 8);
            byte[] macKey24 = new byte[24];
            System.arraycopy(this.macKey, 0, macKey24, 0, 16);
            System.arraycopy(this.macKey, 0, macKey24, 16, 8);
            // ISO padding of the MAC input: resp 27 gives a 32-byte buffer with 0x80 at 27 and
            // zeros after it, and resp 16 gives 24 bytes.
            byte[] pad = new byte[((resp + 8) / 8) * 8];
            System.arraycopy(data, 0, pad, 0, resp);
            pad[resp] = Byte.MIN_VALUE;
            logger.debug("SM SK MAC: " + new String(Hex.encode(this.macKey)).toUpperCase());
            logger.debug("SM MAC DATA: " + new String(Hex.encode(pad)).toUpperCase());

            // The counter enters the MAC through the first 8 bytes of the data rather than through
            // the IV.
            mac = computeMac(this.macKey, pad, new byte[8]);
            wrappedLength = LengthCalc.sum(resp, -8, 1, 6);
        } catch (Exception ex) {
            ex.printStackTrace(System.out);
            return null;
        }
        byte[] wrapped = new byte[wrappedLength];
        try {
            System.arraycopy(apdu, 0, wrapped, 0, 5);
            // Skips the 16-byte ssc and padded header, copying only the objects after the original
            // 5-byte header.
            System.arraycopy(data, 16, wrapped, 5, resp - 16);
            // resp - 11 equals 5 + (resp - 16), the end of the copied objects. With Lc 3, resp is
            // 27, the objects end at 16, 8E 04 and the MAC fill 16..21, and Lc becomes 17; unlike
            // the GOST path, no trailing Le byte follows.
            resp -= 11;
            i = resp + 1;
            wrapped[resp] = (byte) -114;
            resp = i + 1;
            wrapped[i] = (byte) 4;
            System.arraycopy(mac, 0, wrapped, resp, 4);
            resp += 4;
            wrapped[4] = (byte) (resp - 5);
            // Set only after a successful wrap, which arms unwrapResponse for the matching reply.
            this.counterPending = true;
            return TlvUtil.subArray(wrapped, 0, resp);
        } catch (Exception ex) {
            ex.printStackTrace(System.out);
        }
        return null;
    }

    /**
     * Fixes terminalRandom, selects DESede and clears counterPending; card has to be assigned
     * separately before any exchange.
     */
    public SecureMessaging() {
        org.bouncycastle.util.encoders.Hex.decode("D8CCE29FF809CA82A81695AD44E536EC");
        org.bouncycastle.util.encoders.Hex.decode("D38F2C78499F2BB9D503D71C66405AB42F2D8D68397512DC65B76CE05C54157C");
        org.bouncycastle.util.encoders.Hex.decode("0D76A481C0DA18CB56F8116E8EFEBDF4");
        org.bouncycastle.util.encoders.Hex.decode("122CA90430DF0DE09182D50CE617C0B745CDD847EB43FE5C8F7C07FD0A8E04AA");
        org.bouncycastle.util.encoders.Hex.decode("A000000432900001");
        new BigInteger("00E929C273AF6E5F029EF3E1BA56CAE3AF355DADBB9AD6282DA50D44B004D5C059B089B4A5815211B31B15CC2D9529C249939554DB971019098F03A467CBD57F472F8BCBB7C0F1708277F437F41588676981F9F45DC17E60A760E7FEA05995AACF", 16);
        new BigInteger("03", 16);
        terminalRandom = org.bouncycastle.util.encoders.Hex.decode("000102030405060708090A0B0C0D0E0F");
        org.bouncycastle.util.encoders.Hex.decode("000102030405060708090A0B0C0D0E0F");
        useTripleDes = true;
        counterPending = false;
        logger = new LogSink2();
    }

}
