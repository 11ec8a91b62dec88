/*
 * Stores one sanitized custom key-value pair in UserMetadata, refreshes the cached crash user info
 * with the current user id and status list, and persists the metadata, all under the UserMetadata
 * monitor. A null key is rejected with a warning.
 */
package crash;

import com.huawei.agconnect.common.api.Logger;

import java.util.ArrayList;

public final class SetCustomKeyTask implements Runnable {
  public final String key;
  public final String value;

  public SetCustomKeyTask(String key, String value) {
    this.key = key;
    this.value = value;
  }

  @Override
  public final void run() {
    UserMetadata metadata = UserMetadata.INSTANCE;
    String key = this.key;
    String value = this.value;
    synchronized (metadata) {
      if (key == null) {
        Logger.w("UserMetadata", "Custom key can not be null.");
      } else {
        String sanitizedKey = UserMetadata.sanitize(key);
        // At most 64 custom keys; existing keys can still be updated.
        if (metadata.customKeys.size() < 64 || metadata.customKeys.containsKey(sanitizedKey)) {
          String sanitizedValue = UserMetadata.sanitize(value);
          // Putting an existing key replaces its value, so the cap counts distinct sanitized keys;
          // two raw keys that sanitize to the same string share one slot.
          metadata.customKeys.put(sanitizedKey, sanitizedValue);
          // Java monitors are reentrant, so taking the same lock again here does not block.
          synchronized (metadata) {
            String currentUserId = metadata.userId;
            ArrayList statusInfos = metadata.buildStatusInfos();
            metadata.crashUserInfo.setStatusInfos(statusInfos);
            metadata.crashUserInfo.setUserId(currentUserId);
          }
          metadata.persist();
        } else {
          Logger.w("UserMetadata", "Exceeded maximum number of custom key (64)");
        }
      }
    }
  }
}
