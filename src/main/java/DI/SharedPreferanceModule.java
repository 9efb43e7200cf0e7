/*
 * Dagger module that wires a chain: the app-private "HigherApp" preferences feed a
 * SharedPreferanceManager, which in turn supplies the stored User. None of the providers is
 * scoped, so each injection builds a new manager and calls getUserInfo again.
 */
package DI;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import dagger.Module;
import dagger.Provides;

import managers.SharedPreferanceManager;

import models.User;

@Module
public class SharedPreferanceModule {

    private Application mApplication;

    public SharedPreferanceModule(Application application){
        mApplication = application;
    }

    @Provides
    public SharedPreferences provideSharePreferance(){
        // The file name must match the one App.onCreate opens, so injected managers and App's
        // static manager read the same stored values.
        return mApplication.getSharedPreferences("HigherApp",Context.MODE_PRIVATE);
    }


    @Provides
    public SharedPreferanceManager provideSharePreferanceManager(SharedPreferences sharedPreferences){
        return new SharedPreferanceManager(sharedPreferences);
    }

    @Provides
    public User provideUser(SharedPreferanceManager manager){
        return manager.getUserInfo();
    }

}
