/*
 * A Dagger module that supplies the Application given to its constructor. App builds it in
 * onCreate, so every injection of Application gets that same instance.
 */
package ua.lorvotix.gd;

import android.app.Application;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

/**
 * Provides the Application to the app-wide graph.
 */
@Module
public class AppModule {

    private Application application;

    public AppModule(Application application) {
        this.application = application;
    }

    @Provides
    @Singleton
    Application provideApplication() {
        return application;
    }
}
