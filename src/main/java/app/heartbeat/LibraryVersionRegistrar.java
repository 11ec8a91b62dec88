/*
 * Builds components that each add one LibraryInfo to the container's LibraryInfo set. The value
 * comes either from a fixed name and version, or from a name plus a provider that computes the
 * version from a Context.
 */
package app.heartbeat;

import android.content.Context;

import com.google.firebase.components.Component;
import com.google.firebase.components.Dependency;

public final class LibraryVersionRegistrar {
  public static Component<?> createLibraryVersionComponent(final String libraryName, final String version) {
    // Built eagerly, so a null name or version fails at registration, and the factory returns this
    // same instance on each call.
    final LibraryVersion libraryVersion = new LibraryVersion(libraryName, version);
    Component.Builder<LibraryInfo> builder = Component.intoSetBuilder(LibraryInfo.class);
    builder.factory(container -> libraryVersion);
    return builder.build();
  }
  public static Component<?> createVersionProviderComponent(
      final String libraryName,
      final LibraryNameProvider<Context> providerVersion) {
    Component.Builder<LibraryInfo> builder = Component.intoSetBuilder(LibraryInfo.class);
    // Declaring Context as required lets the container supply it to
    // LibraryVersionComponent.create.
    builder.add(Dependency.required(Context.class));
    builder.factory(new LibraryVersionComponent(libraryName, providerVersion));
    return builder.build();
  }

  public interface LibraryNameProvider<T> {
    String getVersion(Context asset);
  }
}
