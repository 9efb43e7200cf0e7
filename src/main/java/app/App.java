/*
 * Application subclass holding process-wide static state: the application context, a preference
 * manager, the Dagger component, the theme id and the language code. onCreate fills the context,
 * manager and app reference, so getHigherAccessToken, getContext and setModuleLanguage work only
 * after it. setBaseUrl passes app into the module, so it must follow onCreate, and
 * getNetworkComponent returns null until setBaseUrl has run.
 */
package app;

import DI.AppComponent;
import DI.DaggerAppComponent;
import DI.NetworkModule;
import DI.SharedPreferanceModule;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

import androidx.fragment.app.Fragment;

import com.higher.vacancies.R;

import constants.RestConstants;

import io.github.inflationx.calligraphy3.CalligraphyConfig;
import io.github.inflationx.calligraphy3.CalligraphyInterceptor;
import io.github.inflationx.viewpump.ViewPump;

import java.util.Locale;

import managers.SharedPreferanceManager;

import utils.LocaleHelper;

public class App extends Application {
    public static String lang;

    private static Context context;
    private static AppComponent comp;
    private static SharedPreferanceManager sharedPreferanceManager;
    private static App app;
    private static int themeId;


    public static void setThemeId(int thmId){
        themeId = thmId;
    }

    public static int getThemeId(){
        return themeId;
    }

    public static void setModuleLanguage(String languageToLoad){
        // Sets the JVM default locale and then pushes a new Configuration carrying only this
        // locale into the app resources; getContext() must already be set.
        Locale locale = new Locale(languageToLoad);
        Locale.setDefault(locale);
        Configuration config = new Configuration();
        config.locale = locale;
        App.getContext().getResources().updateConfiguration(config, App.getContext().getResources().getDisplayMetrics());
    }

    public static String getHigherAccessToken(){
        return sharedPreferanceManager.getAccessToken();
    }

    public static void setBaseUrl(String baseUrl, String webUrl){
        // The constants are written before the module is built so NetworkModule receives the new
        // base URL; each call replaces comp with a fresh component.
        RestConstants.BASE_URL = baseUrl;
        RestConstants.WEB_URL = webUrl;

        comp = DaggerAppComponent.builder()
                .networkModule(new NetworkModule(RestConstants.BASE_URL))
                .sharedPreferanceModule(new SharedPreferanceModule(app))
                .build();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Opens the same "HigherApp" file as SharedPreferanceModule, so getHigherAccessToken sees
        // what injected managers store.
        sharedPreferanceManager = new SharedPreferanceManager(getSharedPreferences("HigherApp", MODE_PRIVATE));
        app = this;

        // Installs the Calligraphy interceptor so inflated views with the fontPath attribute get
        // their custom font.
        ViewPump.init(ViewPump.builder()
                .addInterceptor(new CalligraphyInterceptor(
                        new CalligraphyConfig.Builder()
                                .setFontAttrId(R.attr.fontPath)
                                .build()))
                .build());

        context = getApplicationContext();
    }

    public static void setLanguage(String mode, Context context){
        // lang keeps the last requested code; the locale itself is applied by LocaleHelper to the
        // passed context.
        lang = mode;
        LocaleHelper.setLocale(context, mode);
    }

    public static Context getContext() {
        return context;
    }

    public static AppComponent getNetworkComponent(){
        return comp;
    }

    public interface onCompleteInializing{
        void onCompleteInit(Fragment frg);
        void onFailInit();
    }
}
