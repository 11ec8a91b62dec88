/*
 * Component factory that gets the Context from the container, asks the provider for a version and
 * pairs it with the stored name in a new LibraryVersion.
 */
package app.heartbeat;

import android.content.Context;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;

public final class LibraryVersionComponent implements ComponentFactory<LibraryInfo> {
  public final String libraryName;
  public final LibraryVersionRegistrar.LibraryNameProvider<Context> versionProvider;

  @Override
  public final LibraryInfo create(ComponentContainer container) {
    Context context = container.get(Context.class);
    // A null version from the provider makes the LibraryVersion constructor throw
    // NullPointerException.
    String version = versionProvider.getVersion(context);
    return new LibraryVersion(libraryName, version);
  }

  public LibraryVersionComponent(String libraryName,
      LibraryVersionRegistrar.LibraryNameProvider<Context> versionProvider) {
    this.libraryName = libraryName;
    this.versionProvider = versionProvider;
  }
}
