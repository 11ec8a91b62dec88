package app.heartbeat;

import android.content.Context;

import ua.f_2;
import ua.u_2;

public final class LibraryVersionComponent implements f_2 {
  public final String libraryName;
  public final LibraryVersionRegistrar.LibraryNameProvider<Context> versionProvider;

  @Override
  public final Object c(u_2 container) {
    Context context = container.a(Context.class);
    String version = versionProvider.getVersion(context);
    return new LibraryVersion(libraryName, version);
  }

  public LibraryVersionComponent(String libraryName,
      LibraryVersionRegistrar.LibraryNameProvider<Context> versionProvider) {
    this.libraryName = libraryName;
    this.versionProvider = versionProvider;
  }
}
