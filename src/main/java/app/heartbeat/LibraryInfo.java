package app.heartbeat;

/**
 * A library name and its version, as registered for the heartbeat header.
 */
public abstract class LibraryInfo {
  public abstract String getLibraryName();

  public abstract String getVersion();
}
