package app.di;

import com.obmeto.toph.TophApp;
import com.obmeto.toph.di.components.DaggerMainComponent;

import dagger.android.AndroidInjector;

/**
 * The application's injector, returned by TophApp.applicationInjector(). It builds the app's
 * generated graph, DaggerMainComponent, for the given app and hands each injection on to it.
 */
public final class AppComponent implements AndroidInjector<TophApp> {

    public final AndroidInjector<TophApp> mainComponent;

    public AppComponent(TophApp app) {
        this.mainComponent = DaggerMainComponent.builder().create(app);
    }

    @Override
    public void inject(TophApp app) {
        mainComponent.inject(app);
    }
}
