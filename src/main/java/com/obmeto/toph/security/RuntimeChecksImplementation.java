/*
 * Assembles a fixed list of fifteen integrity checks and drives them through one CurrentChecks
 * instance. The check order is permuted by a seed made from the server nonce. The starting value
 * comes from a hash of device identifiers. doCheck runs the check chosen for the current time,
 * getCheckValue returns the accumulated result, and setNanos sets the clock that CurrentChecks
 * reads.
 */
package com.obmeto.toph.security;

import android.content.Context;
import android.os.Build;
import android.os.SystemClock;
import android.provider.Settings;
import android.util.Log;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import org.spongycastle.util.encoders.Base64;

public final class RuntimeChecksImplementation implements RuntimeCheckInterface, CheckDefinitions.NanoPicker {

  private final static String TAG = "com.obmeto.toph.security.RuntimeChecksImplementation";

  private final RuntimeChecks.CurrentChecks currentChecks;
  private final Context context;

  /**
   * Holds the time that DeviceNanoProvider reports. A non-negative value is returned as is, and a
   * negative one switches to the device's elapsed realtime. It is still 0 when CurrentChecks
   * records its start time.
   */
  private long actualNanos = 0;

  public RuntimeChecksImplementation(Context context, byte[] serverNonce) {
    this.context = context;
    RuntimeCheckInstances runtimeCheckInstances = new RuntimeCheckInstances(serverNonce);
    CheckDefinitions.MakeCheck[] checks = new CheckDefinitions.PinnedChainBuilder()
        .put(runtimeCheckInstances.new DgHookCheck())
        .put(runtimeCheckInstances.new DgTamperCheck())
        .put(runtimeCheckInstances.new DgCertCheck())
        .put(runtimeCheckInstances.new DgDebugDetectedCheck())
        .put(runtimeCheckInstances.new DgDebuggableCheck())
        .put(runtimeCheckInstances.new DgDebugSignedCheck())
        .put(runtimeCheckInstances.new DgEmulCheck())
        .put(runtimeCheckInstances.new DgFileCheckAll())
        .put(runtimeCheckInstances.new DgRootCheck())

        .put(runtimeCheckInstances.new DgFileCheckPrivate("classes.dex"))
        .put(runtimeCheckInstances.new DgFileCheckPrivate("assets/manifest.json"))
        .put(runtimeCheckInstances.new DgFileCheckPrivate("assets/ProfileData.json"))
        .put(runtimeCheckInstances.new DgFileCheckPrivate("assets/ProfileReader.json"))
        .put(runtimeCheckInstances.new RootBeerRootCheck())

        .put(runtimeCheckInstances.new AndroidKeyStoreCheck("C%;Y~b*jmB\"XT4>.@:LfLS")).build();
    // CurrentChecks copies the finished check list and sizes its permutation by its length.
    this.currentChecks = new RuntimeChecks.CurrentChecks(checks, new DeviceSeeder(), new ServerNonceSeeder(serverNonce), new DeviceNanoProvider());
  }

  @Override
  public long setNanos(long nanos) {
    long oldNanos = actualNanos;
    actualNanos = nanos;
    return oldNanos;
  }

  @Override
  public void doCheck() {
    currentChecks.performCheck(context);
  }

  @Override
  public RuntimeChecks.ValueResult getCheckValue() {
    return currentChecks.getValue();
  }

  protected static final class ServerNonceSeeder implements CheckDefinitions.SeedProvider {

    final byte[] nonce;

    ServerNonceSeeder(byte[] nonce) {
      this.nonce = nonce;
    }

    /**
     * Decodes the stored nonce as Base64 and returns its 16-byte MD5 digest, or the decoded bytes
     * themselves if MD5 is unavailable.
     */
    @Override
    public byte[] seed() {
      byte[] intnonce = Base64.decode(nonce);
      try {
        MessageDigest md5 = MessageDigest.getInstance("MD5");
        md5.update(intnonce);
        intnonce = md5.digest();
      } catch (NoSuchAlgorithmException e) {
        Log.e(TAG, "MD5 implementation not found!", e);
      }
      return intnonce;
    }

  }

  private final class DeviceNanoProvider implements CheckDefinitions.NanoProvider {
    @Override
    public long getNanos() {
      if (actualNanos < 0) {
        return SystemClock.elapsedRealtimeNanos();
      }
      return actualNanos;
    }
  }

  private final class DeviceSeeder implements CheckDefinitions.SeedProvider {
    @Override
    public byte[] seed() {
      // Joins the Android ID, seven Build fields and each supported ABI with | and returns the
      // SHA-256 of those characters. If reading the ID throws, ID-ERROR takes its place.
      StringBuilder builder = new StringBuilder(512);
      try {
        builder.append(
            Settings.Secure.getString(
                context.getContentResolver(),
                Settings.Secure.ANDROID_ID
            )
        );
      } catch (Exception e) {
        Log.e(TAG, "getIdSafe failed", e);
        builder.append("ID-ERROR");
      }
      builder.append("|");
      builder.append(Build.MANUFACTURER);
      builder.append("|");
      builder.append(Build.BRAND);
      builder.append("|");
      builder.append(Build.PRODUCT);
      builder.append("|");
      builder.append(Build.DEVICE);
      builder.append("|");
      builder.append(Build.BOARD);
      builder.append("|");
      builder.append(Build.MODEL);
      builder.append("|");
      builder.append(Build.HARDWARE);
      for (int i = 0; Build.SUPPORTED_ABIS != null && i < Build.SUPPORTED_ABIS.length; i++) {
        builder.append("|");
        builder.append(Build.SUPPORTED_ABIS[i]);
      }

      char[] devinfo = new char[builder.length()];
      builder.getChars(0, builder.length(), devinfo, 0);
      return Hash.SHA256(devinfo);
    }
  }

}
