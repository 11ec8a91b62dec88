/*
 * Implements the Hsm interface in software for tests, serving RSA keys by string id and offering
 * SHA-1 hashing, SHA1withRSA signing and raw RSA public-key operations. Key ids map to hex modulus
 * constants in GetPublic and to PKCS#8 private-key blobs in GetPrivate, while id A0 stands for a
 * key pair generated on demand. Open must run first so the generator exists; GetPrivate("A0") then
 * creates a key and stores it in randomRSA, which GetPublic("A0") reads back. GetKeyParam,
 * GetSignSHA1RSA and the id-based RSADecrypt all obtain their key through GetPrivate. Failures are
 * printed and reported as null, or as 1 from Open.
 */
package nspk.cv.test;

import java.math.BigInteger;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.Security;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.RSAKeyGenParameterSpec;
import java.security.spec.RSAPrivateCrtKeySpec;
import java.security.spec.RSAPublicKeySpec;

import javax.crypto.Cipher;

import nspk.cv.lib.Hsm;

import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.bouncycastle.util.encoders.Hex;

public class HsmTest implements Hsm {

	/**
	 * Created and configured by Open; if Open has not run, GenerateRandomRSA hits a null
	 * generator, catches the exception and returns null.
	 */
	private KeyPairGenerator keyPairGenerator;

	/**
	 * PKCS#8 encoding of the most recent A0 private key, replaced on each GetPrivate("A0") call
	 * and null until the first one.
	 */
	private byte[] randomRSA = null;
	private final int randomKeyLen = 1024;
	/**
	 * F0 is the public exponent 3, so generated A0 keys are 1024-bit with e = 3, unlike the fixed
	 * keys, which use 65537.
	 */
	private final BigInteger randomKeyExponent = RSAKeyGenParameterSpec.F0;

	/**
	 * Returns 0 on success and 1 if the RSA generator cannot be obtained or initialised; must run
	 * before any A0 key is requested.
	 */
	@Override
	public int Open() {
		try {
			keyPairGenerator = KeyPairGenerator.getInstance("RSA");
			keyPairGenerator.initialize(new RSAKeyGenParameterSpec(randomKeyLen, randomKeyExponent),
				new SecureRandom());
		} catch (Exception e) {
			e.printStackTrace();
			return 1;
		}
		return 0;
	}

	@Override
	public void Close() {
	}

	/**
	 * Builds an X.509-encoded RSA public key from a hex modulus and exponent chosen by id; returns
	 * null for unknown ids or on any failure.
	 */
	@Override
	public byte[] GetPublic(String id) {
		// Every fixed key uses 65537; only the A0 branch replaces this exponent.
		String keyExponent = "010001";
		String keyModulus = "";

		// The id must be non-null, and matching ignores case, so "d1" and "D1" select the same
		// key.
		switch (id.toUpperCase()) {
			case "D1":
				/* D1 key */
				keyModulus = "A3547415A7D237C09FC8AFF989FDA49E5B3275545026361C1A8DE477467F963D"
					+ "8F6F58A2F16E0885E4759CA58F72A5B5446CE3893155EFD978B2F0D8D1A7294AC78"
					+ "70D65B5CC78286F96237EFCBA02C6844A84DB79A01D225FF3BEAB3761AFC52AEDD5"
					+ "7764483C980076D10E4C3485011DD93A970C57FC72A1CCA47C7D1B57E5D7798A180"
					+ "BF08455A4D602CFC3C881034B52D6DF2C3B1A8FEE7E6539EA35F6B5C123A822AA73"
					+ "FB6BDFD894AEB8381A62413EFB030F85DC45D71B66A322F1532A91C9AD8E4820AC1"
					+ "8C544A623FC3E401D42498C1C9B88E5A6B7DA2D9E0BF7CB3F921242B5352302B95E"
					+ "E1344D79ECE49D";
				break;
			case "D2":
				/* D2 key */
				keyModulus = "87DF1B2E39252EA14AA937D0EF2B35DC5C15E5A8DEEC1510BA0A2759500E8668"
					+ "5FB765B102F440BEC872503ED7919AF72DEBA2F50B7CC6A4C4BC0548AF201C7274"
					+ "FAF248239D67FC72A123690300C9A064A5AB97B7F26CFA378A7A0BA3D551B74EA95"
					+ "3496858A81EF6A44AA659C253551DD45174BB2A248FDBB66D614BA1C018F952A45C"
					+ "73E1149FEADC5B3E2561BEF8D4EE0150807EA1DDE9B3DDECD5428E3E79721ADDC66"
					+ "0DD28B9CC3BF06066176405D822D659AC7BB9354AA3BA33DDEAD47DD34B4264E345"
					+ "81";
				break;
			case "D3":
				/* D3 key */
				keyModulus = "9af692ffa01a2cc61b97820aafcbf0844b859726de13ad4caa8d3389a13728b5"
					+ "88e1dd33373c8624d9d4be468fa72f5eeebb5fc904a386acef2a4d8a6f8aefd69"
					+ "164cd56183c381bd7fcc2a16c6b12305729ffea766699f54ca01d97761170c7a7"
					+ "7b027028f12fb79fcb5e034983743a5ce9c2fe0753021bc9c8ca7555320d0cf4e"
					+ "1182f96bc3a1500c335199e701459";
				break;
			case "F0":
				/* F0 key */
				keyModulus = "d5fb49025261e08628ab175e092c95fe94730749e07719cf735b6009eaf68c0e"
					+ "58d339be5c8eae7526f07b7b43450d7fe3cc741d5c7fb614fdc48889e65453cb"
					+ "480854acad7c28b28ddae9fe8a363fe1f2a1f5abdc4f846967d7388a3dc58694"
					+ "0ed867b4e55bc704f69f14bb4cb8a62e3f6842d065c751b752decf4213b06ddf";
				break;
			// Reads the key stored by the last GetPrivate("A0"); if none is stored yet, decoding
			// throws, the exponent is cleared and the method returns null.
			case "A0":
				try {
					PrivateKey privateKey = KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(randomRSA));
					final RSAPrivateCrtKeySpec privateKeySpec = KeyFactory.getInstance("RSA").getKeySpec(privateKey, RSAPrivateCrtKeySpec.class);
					// toByteArray may add a leading 0x00 sign byte, but parsing the hex back as a
					// BigInteger yields the same value, so the extra byte does not matter here.
					keyModulus = new String(Hex.encode(privateKeySpec.getModulus().toByteArray()));
					keyExponent = new String(Hex.encode(privateKeySpec.getPublicExponent().toByteArray()));
				} catch (Exception e) {
					e.printStackTrace();
					keyExponent = "";
				}
				break;
			default:
				/* Unknown key */
				keyExponent = "";
				break;
		}

		try {
			KeyFactory keyFactory = KeyFactory.getInstance("RSA");

			BigInteger modulus = new BigInteger(keyModulus, 16);
			BigInteger exponent = new BigInteger(keyExponent, 16);
			RSAPublicKeySpec publicKeySpecs = new RSAPublicKeySpec(modulus, exponent);

			// The encoding returned is the X.509 SubjectPublicKeyInfo DER form.
			return keyFactory.generatePublic(publicKeySpecs).getEncoded();

		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Generates a fresh pair from the generator configured by Open and returns the private key's
	 * PKCS#8 encoding, or null if generation throws.
	 */
	private byte [] GenerateRandomRSA()
	{
		byte [] priv = null;

		try {
			KeyPair keyPair = keyPairGenerator.generateKeyPair();
			PrivateKey privateKey = keyPair.getPrivate();
			priv = privateKey.getEncoded();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return priv;
	}

	/**
	 * Returns the PKCS#8 private key for D1, D3, F0 or a new A0 key; any other id, including D2,
	 * which GetPublic does know, yields null.
	 */
	@Override
	public byte[] GetPrivate(String id) {
		byte[] priv = null;

		switch (id.toUpperCase()) {
			case "D1":
				/* D1 key */
				priv = Hex.decode("3082046e020100300d06092a864886f70d010101050004820458308204540201000281f100a3547415a7d237c09fc8aff989fda49e5b3275545026361c1a8de477467f963d8f6f58a2f16e0885e4759ca58f72a5b5446ce3893155efd978b2f0d8d1a7294ac7870d65b5cc78286f96237efcba02c6844a84db79a01d225ff3beab3761afc52aedd57764483c980076d10e4c3485011dd93a970c57fc72a1cca47c7d1b57e5d7798a180bf08455a4d602cfc3c881034b52d6df2c3b1a8fee7e6539ea35f6b5c123a822aa73fb6bdfd894aeb8381a62413efb030f85dc45d71b66a322f1532a91c9ad8e4820ac18c544a623fc3e401d42498c1c9b88e5a6b7da2d9e0bf7cb3f921242b5352302b95ee1344d79ece49d02030100010281f05ada348483489d38a9e8f172467eefde226e8bf36d6e03f558140bbd095b19507f03f9f311871a78981f90164c1802f334efb915ec7a9823894f4847e33f2fe9e7d948eb85d80a12bc1771014745951ba624e988483c775852b57c1f337c4450d1d36045bc63ae49032114a2f662d4854d7c336a28349d38a728731cfda8ddf1278a128cd36d139c8376572570b6e841cecf785ef123fb5dceac1ee74e295fe1ab045178ce826494090bbed718d9c8b59d46dbea4cdfba7cfd6ef8a7365b661f0efb7278880eeb867ba8aadfb8396949a9f41e31c8369dd997bbdf588993aafa4451bd6dc652ec176166bb2841692ec5027900cd387fc8fe8a71fabf2ebe102dde1b183a8f627cf9d1a523c12a2aa4c41cceca98e05df001b50b411944515e7c42cb564070185084e0ddd90bea6c27a1c98f2b0fdae2922c592d75a24be524571113b4d22ca95fc41faf16135dd9860c80c124230c72a9fc889cb15ba8a252595ee1367df2a419c303ab37027900cbbe6c4e160da3978f825610190bddb1cbcf77763b52e14a18b08fa4eea903157af6732f28dbd4b3f4bb71b96a50ef6f034d7e1fea176639932c7ae7cf8026f4411549205796ffd1657a38275a1920a63f1148c7e08e85357ae043a0e9f0c02e2221df21318a5abf66ee157e903a912a2237cba7436ce0cb027834f52f849eaafb5ec9973654d6814a5ca63ffa1a661d43904678ab2879b33569f2a973944bdc7c5b003a310540ebbbad3653b6f29057b6e81bbb12cde7622c1fe0a78b704d217629b50800c9afee2837b144f530515c1bc2869ce1554644b392afb8b69e471cb9d2cae4697ef6b1154d0a9362e582fd9f6102790089e60f9de65542e540ef815a91e9331ab48c6e19aadb54ba76ed81bbab00dfa279403703b34edeaf1234902b63a6f5f7982fa9eee5dd028673734698811c06c1890f64182cd079c2fb40f6a2c3db7ffaa5730864a83b2e33dd3fcee629909632634db39cdecffacdd357cf5a8339f0a8a8d244d7a7ce187302787e398492eed492597550df90da31733c2dbd4e8ae65254bf850869fdf4c5eccd3eed9dab8363e1bf94073fc73ec6ffa736da6e1e21f9798afde8f7beb26f43cb576cd97dab49987a3db032b1c72089cc500c24c3f5982cd36a609c148354b13a46410b83dcbe8041887ea4873c1cb6421b9351eeac064284");
				break;
			case "D3":
				/* D3 key */
				priv = Hex.decode("308202bd020100300d06092a864886f70d0101010500048202a7308202a3020100028191009af692ffa01a2cc61b97820aafcbf0844b859726de13ad4caa8d3389a13728b588e1dd33373c8624d9d4be468fa72f5eeebb5fc904a386acef2a4d8a6f8aefd69164cd56183c381bd7fcc2a16c6b12305729ffea766699f54ca01d97761170c7a77b027028f12fb79fcb5e034983743a5ce9c2fe0753021bc9c8ca7555320d0cf4e1182f96bc3a1500c335199e701459020301000102819070d3d941dfeb4ef04b44abfd65f42241e0cefab7e4f804b50e74d2b281bc2c9ac878535b27fb9c5c16726cbbe97a3be66e01e582f22ab23315cc023b2a6dc9a4bba5de4fb2439e419d8ae0698707dde4b55b9d76c91dcee741c1af8eb2678a4e7503c194bd001fb949cf3ef436ff2345bed16644452860fcff1b7775e22e43d835157a65be312fb6b3a1d833ebc74781024900cbc1bac072cc612bf3352e1888be9f5731c24f5430f52d834a3985c9ef892f068182326921aeba49b2e5ae0e1e612c2184a1f163d072ae8830281d6526265df4cc645748aaa4dbf1024900c2b21c9cbaf899135a1c21314997a5ddedaabac511f2e6831f357758986fc5cc66d2985bb68980b25140782898083bd9d541f01d4bebc91e30d2ab7d746a962972511f501e4046e902486b98f2358e69bf26a657feef95c693fe479884abc0eeb80a0cb8339e5f8fe1f55d8e9370510923f6a73202a81202de7b14bf2fe9b5b9d9d0b11d7de85c2d0690af1e8db921e3cd01024850f1da21733e8dedd4c5e32ae9acc9c205e0b87bdc657f5ebe67ed318156df06872d4138c8204cc8562d968752060254236ca1969c8ceff5c458a201ab97f0cc5481d3a1eca1ce9902483fe6e685bd5b5ceeca5064e28e4775c0dcb62f4c2b083f6f9bfc0a447e0acd375390942c646386cbafc0298414960789e9219b2b7558e4ccb8fd171bc46f261caf50a8f2cd249ce1");
				break;
			case "F0":
				/* F0 key */
				priv = Hex.decode("30820277020100300d06092a864886f70d0101010500048202613082025d02010002818100d5fb49025261e08628ab175e092c95fe94730749e07719cf735b6009eaf68c0e58d339be5c8eae7526f07b7b43450d7fe3cc741d5c7fb614fdc48889e65453cb480854acad7c28b28ddae9fe8a363fe1f2a1f5abdc4f846967d7388a3dc586940ed867b4e55bc704f69f14bb4cb8a62e3f6842d065c751b752decf4213b06ddf0203010001028180061d77fdc44b8b2cc72226f91a7e9d658c0382bc833f60e559b74d7c6b12acde93b1780948c077821160e9cb477f91314bc061ef1d461bdd1b1bdcd50e71bcb20ca1253d66621eaa75c601082d0d7631c09da2bc30c42fe503b0d49c810aba5613df2df968a94fbc1238311991b893d98a475d077e241ac1db0dfc8ebfa212c5024100f1eb812c36da95a989e754f7e689f0a1cc18ff2e478f23b04e5986d5ce55e94871ddd8ce235829abda01fe98a75a31f2d84c5ff6c34b8978cf32ddd23fb8bd35024100e26f8311be8687f3e45ac097337648e10af08cf00e44ce126d188f414f8aed6811f978daff7aaec72a0e119dc8aeade5cacb39f3e56ed316c029cd63480d6543024100c728cb59dbfacd951a5ba0bec9432c1ff74768e4efb26e7e19b26867a20b6616e6eeed2a9f3c586a0afaf35f36fef0f9ec89cbc2f97a393d84ce6a8149464c3502410085479bbf6304ae9b28eb1df7218c5b03533c19c8e6ad2b1a7f6a784fb9f10d22378a3ecfb096d6af561aa7d5d69cb2b0d237e2a9a37f22f27e335cb8365de41f02401e4e3bb2937fb5edb3f86e59da44cc18e2f26ba2482e800891d0d9ae427d1edf62eb76fe5161d3d5c5008fffa061efd5069ad4d3739328ce60a011cd64cfb71c");
				break;

			case "A0":
				// Each A0 request makes a new key pair and overwrites randomRSA, so
				// GetPublic("A0") always reflects only the latest call.
				randomRSA = GenerateRandomRSA();
				if (randomRSA == null)
					break;

				// Hands out a copy so callers cannot alter the stored randomRSA bytes.
				priv = new byte[randomRSA.length];
				System.arraycopy(randomRSA, 0, priv, 0, randomRSA.length);

				break;
		}

		return priv;
	}

	/**
	 * Returns the modulus (type 0) or public exponent (type 1) of the id's private key as unsigned
	 * big-endian bytes; other types, unknown ids and failures give null.
	 */
	@Override
	public byte[] GetKeyParam(String id, int type) {
		byte[] param = null;
		// For A0 this call generates and stores a new key, as GetPrivate does.
		byte[] keyBytes = GetPrivate(id);
		if (keyBytes == null)
			return null;
		try {

			final PrivateKey privateKey = KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(keyBytes));
			final KeyFactory rsaPrivateKeyFactory = KeyFactory.getInstance("RSA");
			// Converting to RSAPrivateCrtKeySpec exposes the modulus and public exponent held in
			// the PKCS#8 blob.
			final RSAPrivateCrtKeySpec keyFactorySpec =
				rsaPrivateKeyFactory.getKeySpec(privateKey, RSAPrivateCrtKeySpec.class);
			switch (type) {
				case 0:
					/* Modulus */
					byte[] modulus = keyFactorySpec.getModulus().toByteArray();
					param = modulus;
					break;
				case 1:
					/* Exponent */
					byte[] exponent = keyFactorySpec.getPublicExponent().toByteArray();
					param = exponent;
					break;
			}

			if (param == null)
				return null;

			// toByteArray is two's-complement and adds a 0x00 byte when the top bit is set: a
			// 1024-bit modulus comes back as 129 bytes starting with 0x00 and is cut to 128, while
			// exponent 65537 gives 01 00 01 and is kept whole.
			byte zeroByte = 1;
			if (param[0] != 0)
				zeroByte = 0; /* no leading zero byte to strip */

			byte[] data = new byte[param.length - zeroByte];
			System.arraycopy(param, zeroByte, data, 0, param.length - zeroByte);

			return data;

		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}

	/**
	 * Signs data with the id's private key using SHA1withRSA from the Bouncy Castle provider;
	 * returns null for ids without a private key or on failure.
	 */
	@Override
	public byte[] GetSignSHA1RSA(byte[] data, String id) {
		byte[] sign = null;

		byte[] keyBytes = GetPrivate(id);
		if (keyBytes == null)
			return null;

		try {
			final PrivateKey privateKey = KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(keyBytes));

			// Registers the provider so the "BC" lookup below succeeds; Security ignores a request
			// to add a provider that is already installed, so repeated calls do not stack copies.
			Security.addProvider(new BouncyCastleProvider());
			Signature rsaSignature = Signature.getInstance("SHA1withRSA", "BC");
			rsaSignature.initSign(privateKey);
			rsaSignature.update(data);
			sign = rsaSignature.sign();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return sign;
	}

	/**
	 * Returns the 20-byte SHA-1 digest of data, or null if hashing throws.
	 */
	@Override
	public byte[] GetSHA1(byte[] data) {
		byte[] sign = null;
		try {
			MessageDigest md = MessageDigest.getInstance("SHA-1");
			md.update(data);
			sign = md.digest();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return sign;
	}

	/**
	 * Takes the modulus and public exponent from the id's private key via GetKeyParam, then
	 * applies the raw public operation of the overload below.
	 */
	@Override
	public byte[] RSADecrypt(byte[] data, String id) {
		/* RSA Raw */
		return RSADecrypt(data, GetKeyParam(id, 0), GetKeyParam(id, 1));
	}

	/**
	 * Computes data^exponent mod modulus with no padding, treating both arrays as unsigned
	 * big-endian numbers; returns null on failure.
	 */
	@Override
	public byte[] RSADecrypt(byte[] data, byte[] modulus, byte[] exponent) {
		byte[] sign = null;
		try {
			KeyFactory keyFactory = KeyFactory.getInstance("RSA");
			// The hex round trip reads the bytes as a positive number even when the top bit is
			// set, which new BigInteger(byte[]) would read as negative.
			BigInteger m1 = new BigInteger(new String(Hex.encode(modulus)), 16);
			BigInteger m2 = new BigInteger(new String(Hex.encode(exponent)), 16);
			RSAPublicKeySpec publicKeySpecs = new RSAPublicKeySpec(m1, m2);
			PublicKey publicKey = keyFactory.generatePublic(publicKeySpecs);

			// NoPadding reduces the cipher to bare modular exponentiation, so the input must be
			// numerically below the modulus; encrypt mode with the public key applies the public
			// exponent.
			Cipher rsa = Cipher.getInstance("RSA/ECB/NoPadding");
			rsa.init(Cipher.ENCRYPT_MODE, publicKey);

			sign = rsa.doFinal(data);

		} catch (Exception e) {
			e.printStackTrace();
		}

		return sign;
	}

}
