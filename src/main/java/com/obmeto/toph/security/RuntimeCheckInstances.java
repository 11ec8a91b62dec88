/*
 * Supplies the individual integrity checks that RuntimeChecksImplementation chains together, each
 * an inner class sharing one seed provider built from the server nonce. Every check derives x from
 * getValue on that seed, passes the low 16 bits of x to a detector, masks the detector's int
 * result with x and returns calcValue of that. Because the detector argument comes from the server
 * nonce, it changes whenever the nonce changes. Inner classes need an enclosing instance, so
 * callers create them as runtimeCheckInstances.new followed by the class name.
 */
package com.obmeto.toph.security;

import android.content.Context;

import com.guardsquare.dexguard.runtime.detection.CertificateChecker;
import com.guardsquare.dexguard.runtime.detection.DebugDetector;
import com.guardsquare.dexguard.runtime.detection.EmulatorDetector;
import com.guardsquare.dexguard.runtime.detection.FileChecker;
import com.guardsquare.dexguard.runtime.detection.HookDetector;
import com.guardsquare.dexguard.runtime.detection.RootDetector;
import com.guardsquare.dexguard.runtime.detection.TamperDetector;

import io.reactivex.Single;

final class RuntimeCheckInstances {

  private final static String TAG = "com.obmeto.toph.security.RuntimeCheckInstances";

  /**
   * Shared by every inner check. Each call to seed() decodes and hashes the nonce again.
   */
  private final CheckDefinitions.SeedProvider serverNonceSeeder;

  RuntimeCheckInstances(byte[] serverNonce) {
    this.serverNonceSeeder = new RuntimeChecksImplementation.ServerNonceSeeder(serverNonce);
  }

  final class DgTamperCheck extends CheckDefinitions.PinnedCheck implements CheckDefinitions.MakeCheck {

    @Override
    public long check(Context context, long nanos) {
      long x = getValue(serverNonceSeeder.seed());
      // Example: if x ends in 0x1234, the detector receives 4660, and only bits set in both x and
      // the detector's return value reach calcValue.
      return CheckDefinitions.calcValue(x & TamperDetector.checkApk(context, (int) (x & 0xffff)));
    }

  }

  final class DgHookCheck extends CheckDefinitions.PinnedCheck implements CheckDefinitions.MakeCheck {

    @Override
    public long check(Context context, long nanos) {
      long x = getValue(serverNonceSeeder.seed());
      return CheckDefinitions.calcValue(x & HookDetector.isApplicationHooked(context, (int) (x & 0xffff)));
    }

  }

  final class DgDebuggableCheck extends CheckDefinitions.PinnedCheck implements CheckDefinitions.MakeCheck {

    @Override
    public long check(Context context, long nanos) {
      long x = getValue(serverNonceSeeder.seed());
      return CheckDefinitions.calcValue(x & DebugDetector.isDebuggable(context, (int) (x & 0xffff)));
    }

  }

  final class DgCertCheck extends CheckDefinitions.PinnedCheck implements CheckDefinitions.MakeCheck {

    @Override
    public long check(Context context, long nanos) {
      long x = getValue(serverNonceSeeder.seed());
      return CheckDefinitions.calcValue(x & CertificateChecker.checkCertificate(context, (int) (x & 0xffff)));
    }

  }

  final class DgDebugDetectedCheck extends CheckDefinitions.PinnedCheck implements CheckDefinitions.MakeCheck {

    @Override
    public long check(Context context, long nanos) {
      long x = getValue(serverNonceSeeder.seed());
      return CheckDefinitions.calcValue(x & DebugDetector.isDebuggerConnected((int) (x & 0xffff)));
    }

  }

  final class DgDebugSignedCheck extends CheckDefinitions.PinnedCheck implements CheckDefinitions.MakeCheck {

    @Override
    public long check(Context context, long nanos) {
      long x = getValue(serverNonceSeeder.seed());
      return CheckDefinitions.calcValue(x & DebugDetector.isSignedWithDebugKey(context, (int) (x & 0xffff)));
    }

  }

  final class DgEmulCheck extends CheckDefinitions.PinnedCheck implements CheckDefinitions.MakeCheck {

    @Override
    public long check(Context context, long nanos) {
      long x = getValue(serverNonceSeeder.seed());
      return CheckDefinitions.calcValue(x & EmulatorDetector.isRunningInEmulator(context, (int) (x & 0xffff)));
    }

  }

  /**
   * Checks one file of the package named by its path, such as classes.dex, with the same seed
   * masking as the other checks.
   */
  final class DgFileCheckPrivate extends CheckDefinitions.PinnedCheck implements CheckDefinitions.MakeCheck {

    final String fName;

    DgFileCheckPrivate(String fName) {
      this.fName = fName;
    }

    @Override
    public long check(Context context, long nanos) {
      long x = getValue(serverNonceSeeder.seed());
      return CheckDefinitions.calcValue(x & new FileChecker(context).checkFilePrivate(fName, (int) (x & 0xffff)));
    }

  }

  final class DgFileCheckAll extends CheckDefinitions.PinnedCheck implements CheckDefinitions.MakeCheck {

    @Override
    public long check(Context context, long nanos) {
      long x = getValue(serverNonceSeeder.seed());
      return CheckDefinitions.calcValue(x & new FileChecker(context).checkAllFiles((int) (x & 0xffff)));
    }

  }

  final class DgRootCheck extends CheckDefinitions.PinnedCheck implements CheckDefinitions.MakeCheck {

    @Override
    public long check(Context context, long nanos) {
      long x = getValue(serverNonceSeeder.seed());
      return CheckDefinitions.calcValue(x & RootDetector.isDeviceRooted(context, (int) (x & 0xffff)));
    }

  }


  /**
   * Runs the root-detection adapter synchronously with the low 16 bits of x as the fallback, so a
   * device where no root is found yields that same value. The result is then masked with x like
   * the other checks.
   */
  final class RootBeerRootCheck extends CheckDefinitions.PinnedCheck implements CheckDefinitions.MakeCheck {

    @Override
    public long check(Context context, long nanos) {
      long x = getValue(serverNonceSeeder.seed());
      int randomInt = (int) (x & 0xffff);
      Single<Integer> sub = new RootBeerAdapter(context).isRooted(randomInt);
      int res;
      try {
        res = sub.blockingGet();
      } catch (Exception e) {
        // If the adapter throws, a value is built from the fallback instead and is always larger
        // than it: randomInt 0x0010 gives 0x0011 << 2 = 0x0044.
        res = (randomInt | 0x0001) << 2;
      }
      return CheckDefinitions.calcValue(x & res);
    }

  }

  /**
   * Passes the low 16 bits of x and the alias to isStoreAuthentic and masks its result with x.
   */
  final class AndroidKeyStoreCheck extends CheckDefinitions.PinnedCheck implements CheckDefinitions.MakeCheck {

    final String alias;

    AndroidKeyStoreCheck(String alias) {
      this.alias = alias;
    }

    @Override
    public long check(Context context, long nanos) {
      long x = getValue(serverNonceSeeder.seed());
      return CheckDefinitions.calcValue(x & new AndroidKeyStoreAdapter(context).isStoreAuthentic((int) (x & 0xffff), alias));
    }

  }

}
