package app.heartbeat;

import android.content.Context;

import ua.c_2;
import ua.n_2;

public final class LibraryVersionRegistrar {
  public static c_2<?> createLibraryVersionComponent(final String libraryName, final String version) {
    final LibraryVersion libraryVersion = new LibraryVersion(libraryName, version);
    c_2.a_2 builder = c_2.a(LibraryInfo.class);
    builder.e = 1;
    builder.f = container -> libraryVersion;
    return builder.b();
  }
  public static c_2<?> createVersionProviderComponent(
      final String libraryName,
      final LibraryNameProvider<Context> providerVersion) {
    c_2.a_2 builder = c_2.a(LibraryInfo.class);
    builder.e = 1;
    builder.a(n_2.a(Context.class));
    builder.f = new LibraryVersionComponent(libraryName, providerVersion);
    return builder.b();
  }

  public interface LibraryNameProvider<T> {
    String getVersion(Context asset);
  }
}
