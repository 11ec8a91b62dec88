package app.registry;

import agconnect.AgcOptions;
import android.content.Context;

import java.util.HashMap;

import registryimpl.PackageRegistry;

@Deprecated
public abstract class InstanceRegistry implements AgcOptions {
  public static final HashMap<String, InstanceRegistry> instancesByPackage = new HashMap<>();
  public static final Object lock = new Object();

  public static InstanceRegistry getInstance(Context context) {
    String packageName;
    Context targetContext = context.getApplicationContext();
    if (!(targetContext == null)) {
      context = targetContext;
    }
    packageName = context.getPackageName();
    synchronized (lock) {
      InstanceRegistry instance = instancesByPackage.get(packageName);
      if (instance == null) {
        instance = new PackageRegistry(context, packageName);
        instancesByPackage.put(packageName, instance);
      }
      return instance;
    }
  }
}
