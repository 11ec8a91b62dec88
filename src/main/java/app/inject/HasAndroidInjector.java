package app.inject;

import dagger.android.AndroidInjector;

public interface HasAndroidInjector extends dagger.android.HasAndroidInjector {

  AndroidInjector<Object> androidInjector();
}
