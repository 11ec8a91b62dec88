/*
 * Sets the sanitized user id on UserMetadata, copies it with the status list into the cached crash
 * user info, then persists, all under the UserMetadata monitor so CrashEventBuilder reads a
 * consistent id.
 */
package crash;

import java.util.ArrayList;

public final class SetUserIdTask implements Runnable {
    public final String userId;

    public SetUserIdTask(String userId) {
        this.userId = userId;
    }

    @Override
    public final void run() {
        UserMetadata metadata = UserMetadata.INSTANCE;
        String userId = this.userId;
        synchronized (metadata) {
            metadata.userId = UserMetadata.sanitize(userId);
            // Reentrant lock on the same monitor; it never blocks.
            synchronized (metadata) {
                String currentUserId = metadata.userId;
                ArrayList statusInfos = metadata.buildStatusInfos();
                metadata.crashUserInfo.setStatusInfos(statusInfos);
                metadata.crashUserInfo.setUserId(currentUserId);
            }
            metadata.persist();
        }
    }
}
