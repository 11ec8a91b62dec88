/*
 * Immutable value pairing a library name with a version, both required to be non-null at
 * construction. Equality compares both fields against any LibraryInfo, and hashCode mixes the same
 * two fields, so equal values hash alike.
 */
package app.heartbeat;

public final class LibraryVersion extends LibraryInfo {

  public final String libraryName;
  public final String version;

  public LibraryVersion(String libraryName, String version) {
    if (libraryName == null) {
      throw new NullPointerException("Null libraryName");
    }
    this.libraryName = libraryName;
    if (version == null) {
      throw new NullPointerException("Null version");
    }
    this.version = version;
  }

  @Override
  public boolean equals(Object another) {
    if (another == this) {
      return true;
    }
    // Compares through the getters, so another LibraryInfo implementation with the same name and
    // version counts as equal.
    if (another instanceof LibraryInfo) {
      LibraryInfo libInfo = (LibraryInfo) another;
      return this.libraryName.equals(libInfo.getLibraryName())
          && this.version.equals(libInfo.getVersion());
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Multiplies by 1000003 and then XORs for each field in turn, so field order affects the hash.
    int h = 1;
    h *= 1000003;
    h ^= libraryName.hashCode();
    h *= 1000003;
    h ^= version.hashCode();
    return h;
  }

  @Override
  public String toString() {
    return "LibraryVersion{"
        + "libraryName="
        + libraryName
        + ", version="
        + version
        + "}";
  }

  @Override
  public String getLibraryName() {
    return libraryName;
  }

  @Override
  public String getVersion() {
    return version;
  }

}
