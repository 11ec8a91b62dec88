/*
 * Builds a heartbeat header. The library set given at construction is formatted once into a fixed
 * string. Each header request then appends the current contents of the store's libraryVersions
 * set.
 */
package app.heartbeat;

import java.util.Collections;
import java.util.Set;

public final class LibraryVersionInfo implements HeartBeatInfo {

  public final String heartBeatString;
  public final HeartBeatStore store;

  public LibraryVersionInfo(Set<LibraryInfo> libraryInfos, HeartBeatStore store) {
    this.heartBeatString = formatLibraryVersions(libraryInfos);
    this.store = store;
  }

  /**
   * Joins entries as name/version with single spaces and no trailing space, in the set's iteration
   * order. For example, a/1 and b/2 give "a/1 b/2", and an empty set gives an empty string.
   */
  public static String formatLibraryVersions(Set<LibraryInfo> libraryInfos) {
    final var builder = new StringBuilder();
    for (var itr = libraryInfos.iterator(); itr.hasNext(); ) {
      final var version = itr.next();
      builder
          .append(version.getLibraryName())
          .append('/')
          .append(version.getVersion());
      if (itr.hasNext()) {
        builder.append(' ');
      }
    }
    return builder.toString();
  }

  @Override
  public String getHeartBeatHeader() {
    final Set<LibraryInfo> moreHeartBeatInfo;
    synchronized (store.libraryVersions) {
      moreHeartBeatInfo = Collections.unmodifiableSet(store.libraryVersions);
    }
    // With nothing registered in the store, the header is the construction-time string alone, with
    // no extra separator.
    if (moreHeartBeatInfo.isEmpty()) {
      return heartBeatString;
    } else {
      final Set<LibraryInfo> registered;
      synchronized (store.libraryVersions) {
        registered = Collections.unmodifiableSet(store.libraryVersions);
      }
      return heartBeatString + ' ' + formatLibraryVersions(registered);
    }
  }
}
