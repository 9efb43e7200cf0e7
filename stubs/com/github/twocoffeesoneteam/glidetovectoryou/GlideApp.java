// Stand-in for GlideToVectorYou (com.github.twocoffeesoneteam.glidetovectoryou), which Maven Central does not serve: only the members this app calls.
package com.github.twocoffeesoneteam.glidetovectoryou;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

/** Entry point for Glide requests, as the library's generated GlideApp; plain Glide does the work. */
public final class GlideApp {
    private GlideApp() { }

    public static RequestManager with(Context context) { return Glide.with(context); }

    public static RequestManager with(Activity activity) { return Glide.with(activity); }

    public static RequestManager with(FragmentActivity activity) { return Glide.with(activity); }

    public static RequestManager with(Fragment fragment) { return Glide.with(fragment); }

    public static RequestManager with(View view) { return Glide.with(view); }
}
