package app.inject;

import dagger.android.AndroidInjector;

public interface HasAndroidInjector {

  AndroidInjector<Object> androidInjector();
}
