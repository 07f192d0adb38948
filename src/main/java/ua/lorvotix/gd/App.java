package ua.lorvotix.gd;

import android.app.Application;

/**
 * The application. It builds the app-wide Dagger graph once, in onCreate, and hands out itself and
 * that graph to the screens.
 */
public class App extends Application {

    private static App instance;

    private AppComponent component;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        component = DaggerAppComponent.builder()
                .appModule(new AppModule(this))
                .build();
    }

    public static App get() {
        return instance;
    }

    public AppComponent component() {
        return component;
    }
}
