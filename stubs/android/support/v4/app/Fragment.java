// Stand-in for the Android support library (com.android.support), which Maven Central does not serve: the members that the served material-dialogs 0.9.6.0 and ucrop 2.2.0 AARs (and materialprogressbar 1.4.2, which material-dialogs uses) call, delegating to AndroidX.
package android.support.v4.app;

public class Fragment extends androidx.fragment.app.Fragment {
}
