/*
 * One shared single-thread executor, so tasks submitted to it run one at a time in submission
 * order.
 */
package crash;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class CrashExecutors {
  public static final ExecutorService executor = Executors.newSingleThreadExecutor();
}
