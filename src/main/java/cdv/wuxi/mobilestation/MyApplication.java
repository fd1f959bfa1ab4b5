/*
 * Keeps the running Application and its signed-in User in static fields, both set in onCreate, so
 * screens and GbApi can reach them without a Context.
 */
package cdv.wuxi.mobilestation;

import android.app.Application;

import cdv.wuxi.mobilestation.data.User;

/**
 * The app's Application.
 *
 * Signing in is not part of this code: as a plain stand-in for the sign-in service, the user whose
 * uid is the string resource "uid" is signed in when the app is created.
 */
public class MyApplication extends Application {

    private static MyApplication instance;

    private static User signedInUser;

    @Override
    public void onCreate() {
        super.onCreate();
        // instance is set first because GbApi reads its endpoint through getInstance; both getters
        // return null until onCreate has run.
        instance = this;
        signedInUser = new User(getString(R.string.uid));
    }

    public static MyApplication getInstance() {
        return instance;
    }

    /**
     * The signed-in user.
     */
    public static User getSignedInUser() {
        return signedInUser;
    }
}
