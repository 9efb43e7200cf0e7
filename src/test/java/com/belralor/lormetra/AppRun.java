package com.belralor.lormetra;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityThread;
import android.app.Application;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.media.AudioFormat;
import android.os.Looper;
import android.text.method.PasswordTransformationMethod;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.belralor.lormetra.features.auth.login.LoginFragment;
import com.belralor.lormetra.features.auth.signup.CodeVerificationFragment;
import com.belralor.lormetra.features.auth.signup.CreatePasswordFragment;
import com.belralor.lormetra.features.auth.signup.EnterYourNameFragment;
import com.belralor.lormetra.features.auth.signup.EnterYourNumberFragment;
import com.belralor.lormetra.features.stemexe.ChooseGroupActivity;
import com.koushikdutta.ion.Ion;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

import server.StandInServer;

/**
 * Drives the app under Robolectric as a user would: launches the manifest's launcher activity,
 * follows every activity the app starts, finds views of the topmost window (a dialog of the current
 * activity, else the activity), types and clicks, and prints each screen (activity, visible
 * fragments, visible texts) with a PNG of it in target/screens. Network answers arrive on other
 * threads, so every wait idles the main looper in short steps, bounded by WAIT_MS.
 */
public final class AppRun {

    static final long WAIT_MS = 30_000;
    private static StandInServer server;

    /** Every activity the app started, as built controllers, oldest first. */
    private final List<ActivityController<? extends Activity>> screens = new ArrayList<>();
    private final Set<ActivityController<? extends Activity>> resumed = new HashSet<>();
    /** Simple names of the activities started since the last launch. */
    public final List<String> started = new ArrayList<>();
    /** The screen that started each open screen for a result, and the finished screens whose result it was handed. */
    private final Map<Activity, Activity> resultTo = new HashMap<>();
    private final Set<Activity> returned = new HashSet<>();
    private final File dir;
    private int shots;
    private Toast lastToast;

    public AppRun(String folder) {
        dir = new File("target/screens" + (folder.isEmpty() ? "" : "/" + folder));
    }

    // ---- the stand-in server ---------------------------------------------------------------

    public static StandInServer startServer() throws IOException {
        if (server == null) server = new StandInServer().start(StandInServer.DEFAULT_PORT);
        return server;
    }

    public static void stopServer() {
        if (server != null) server.stop();
        server = null;
    }

    // ---- app lifecycle -----------------------------------------------------------------------

    /** Starts the launcher activity that the manifest declares. */
    public Activity launch() {
        Application app = RuntimeEnvironment.getApplication();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        if (launcher == null || launcher.getComponent() == null) fail("The manifest declares no launcher activity");
        startProviders(app);
        shadowOf(app).checkActivities(true); // the host refuses activities that no manifest declares
        systemScreen(app, "org.robolectric.permissioncontroller", PackageManager.ACTION_REQUEST_PERMISSIONS);
        systemScreen(app, "com.android.intentresolver", Intent.ACTION_CHOOSER);
        systemScreen(app, "com.android.browser", Intent.ACTION_VIEW, "http", "https");
        systemScreen(app, "com.android.documentsui", Intent.ACTION_GET_CONTENT, "*/*");
        ShadowAudioRecord.setSourceProvider(AppRun::microphone);
        started.clear();
        shadowOf(app).clearNextStartedActivities();
        open(launcher);
        return current();
    }

    /** A screen of the system, not of the app, that answers this action, as a device has (the permission dialog, the share sheet, a browser, the file picker). */
    private static void systemScreen(Application app, String pkg, String action, String... schemes) {
        ComponentName screen = new ComponentName(pkg, action);
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(screen);
        IntentFilter filter = new IntentFilter(action);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        for (String scheme : schemes) {
            if (!scheme.contains("/")) filter.addDataScheme(scheme);
            else try { filter.addCategory(Intent.CATEGORY_OPENABLE); filter.addDataType(scheme); } catch (IntentFilter.MalformedMimeTypeException e) { throw new AssertionError(e); }
        }
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(screen, filter);
    }

    /**
     * The device's microphone: a blocking read takes as long as that much sound lasts. The host's
     * answers at once, so a recording of a second or two grew to gigabytes and its upload filled the heap.
     */
    private static ShadowAudioRecord.AudioRecordSource microphone(android.media.AudioRecord record) {
        long bytesPerSecond = (long) record.getSampleRate() * record.getChannelCount() * (record.getAudioFormat() == AudioFormat.ENCODING_PCM_8BIT ? 1 : 2);
        return new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
                try {
                    Thread.sleep(size * 1000L / bytesPerSecond);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
                return size;
            }
        };
    }

    private static Application providersStarted;

    /** Creates the manifest's content providers once per process, as Android does before the first activity. */
    private static void startProviders(Application app) {
        if (providersStarted == app) return;
        providersStarted = app;
        try {
            for (ProviderInfo p : app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS).providers) {
                Robolectric.buildContentProvider(Class.forName(p.name).asSubclass(ContentProvider.class)).create(p);
            }
        } catch (ReflectiveOperationException | PackageManager.NameNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** A new process with the same stored data: ends every activity, drops in-memory state, launches. */
    public Activity restart() {
        close();
        return launch();
    }

    /** Ends every activity and drops the app's in-memory singletons (preferences are kept). */
    public void close() {
        for (int i = screens.size() - 1; i >= 0; i--) {
            try {
                screens.get(i).close();
            } catch (RuntimeException e) {
                System.out.println("[app] closing " + screens.get(i).get().getClass().getSimpleName() + ": " + e);
            }
        }
        screens.clear();
        resumed.clear();
        resetSingletons();
    }

    /**
     * Robolectric keeps static fields between tests of one sandbox, so the app's singletons (which
     * hold the previous test's Application) are dropped: the INSTANCE/instance fields of the
     * managers, the network manager, the user config and the buses, LocaleManager's helper, and the
     * indicators' loader dialog.
     */
    static void resetSingletons() {
        List<String> names = new ArrayList<>(List.of("core.ion.NetworkManager", "core.ion.FailedNetworkRequestManager",
                "core.ion.model.UserConfig", "core.bus.BusProvider", "core.bus.ActivityResultBus", "core.helper.LocaleManager"));
        try {
            URL managers = AppRun.class.getClassLoader().getResource("com/belralor/lormetra/core/managers");
            String[] files = managers == null || !"file".equals(managers.getProtocol()) ? null : new File(managers.toURI()).list();
            if (files != null) {
                for (String f : files) if (f.endsWith(".class") && !f.contains("$")) names.add("core.managers." + f.substring(0, f.length() - 6));
            }
        } catch (Exception e) {
            System.out.println("[app] listing managers: " + e);
        }
        for (String name : names) {
            try {
                for (Field f : Class.forName("com.belralor.lormetra." + name).getDeclaredFields()) {
                    int m = f.getModifiers();
                    if (Modifier.isStatic(m) && !Modifier.isFinal(m) && !f.getType().isPrimitive()
                            && (f.getName().equalsIgnoreCase("instance") || f.getName().equals("preferencesHelper"))) {
                        f.setAccessible(true);
                        stopTimers(f.get(null));
                        f.set(null, null);
                    }
                }
            } catch (Throwable e) {
                System.out.println("[app] not reset " + name + ": " + e);
            }
        }
        try { // the indicators' shared loader dialog, built from an ended screen, and its count of shows
            Class<?> loader = Class.forName("com.lormetra.indicators.utils.LoaderDialog");
            Field dialog = loader.getDeclaredField("mDialog");
            dialog.setAccessible(true);
            dialog.set(null, null);
            Field count = loader.getDeclaredField("callCount");
            count.setAccessible(true);
            ((List<?>) count.get(null)).clear();
        } catch (Throwable e) {
            System.out.println("[app] not reset LoaderDialog: " + e);
        }
        try { // a click whose re-enable post was dropped with the looper would block every later ButterKnife click
            Field enabled = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (Throwable ignored) {
        }
    }

    /** Cancels the timers a dropped singleton polls with (the profile and group summary ticks), which the ended process would have stopped. */
    private static void stopTimers(Object singleton) throws IllegalAccessException {
        for (Field t : singleton == null ? new Field[0] : singleton.getClass().getDeclaredFields()) {
            if (t.getType() != java.util.Timer.class || Modifier.isStatic(t.getModifiers())) continue;
            t.setAccessible(true);
            if (t.get(singleton) != null) ((java.util.Timer) t.get(singleton)).cancel();
        }
    }

    /** Builds the started activity as Android would: the one below pauses, then stops or is destroyed. */
    private void open(Intent intent) {
        Class<? extends Activity> cls;
        try {
            cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            System.out.println("[app] not followed (no class): " + intent);
            return;
        }
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
            for (ActivityController<? extends Activity> c : screens) c.get().finish();
        }
        Activity caller = current();
        int requestCode = -1; // -1 too for the launch, which no screen started
        try {
            requestCode = ReflectionHelpers.getField(ReflectionHelpers.callInstanceMethod(Shadow.extract(((ActivityThread) RuntimeEnvironment.getActivityThread()).getInstrumentation()),
                    "getTargetAndRequestCodeForIntent", ReflectionHelpers.ClassParameter.from(Intent.class, intent)), "requestCode");
        } catch (RuntimeException notStarted) {
        }
        List<ActivityController<? extends Activity>> below = new ArrayList<>(resumed);
        for (ActivityController<? extends Activity> c : below) c.pause();
        resumed.clear();
        System.out.println("[app] start " + cls.getSimpleName());
        ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, intent);
        if (caller != null && requestCode >= 0) resultTo.put(c.get(), caller);
        c.setup();
        screens.add(c);
        resumed.add(c);
        started.add(cls.getSimpleName());
        for (ActivityController<? extends Activity> b : below) if (!b.get().isFinishing()) b.stop();
        reap();
    }

    /** Destroys finished activities, handing each one's result to the screen that started it for one, as Android does; brings back the one below when the top one finished alone. */
    private void reap() {
        for (ActivityController<? extends Activity> c : new ArrayList<>(screens)) {
            if (c.get().isFinishing()) {
                c.close();
                screens.remove(c);
                resumed.remove(c);
                Activity child = c.get(), caller = resultTo.remove(child);
                if (caller != null && !caller.isFinishing()) {
                    shadowOf(caller).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
                    returned.add(child);
                }
            }
        }
        if (resumed.isEmpty() && !screens.isEmpty()) {
            ActivityController<? extends Activity> top = screens.get(screens.size() - 1);
            top.restart().resume();
            resumed.add(top);
        }
    }

    private void follow() {
        Intent next;
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            if (next.getComponent() == null) System.out.println("[app] not followed: " + next);
            else open(next);
        }
        reap();
    }

    /** One wait step: runs the main looper's due tasks (20 ms of its clock), follows new activities. */
    public void step() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        // Ion's I/O thread (AndroidAsync's AsyncServer) now and then misses the wake-up of a task
        // posted just as it goes back to its selector, and sleeps until its next timer or post. Its
        // timers run on Robolectric's clock, which restarts with each test, so with nothing else
        // going on (a class's first request) the sleep outlasted a wait. A post each step wakes it.
        Ion.getDefault(RuntimeEnvironment.getApplication()).getServer().post(() -> { });
        follow();
        Activity a = current();
        if (a != null) {
            frame(a.getWindow().getDecorView());
            for (Dialog d : dialogs(a)) frame(d.getWindow().getDecorView());
        }
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** What a drawn frame does to scrolls: each shown view's computeScroll moves an animated scroll (a pager's page change) on. */
    private static void frame(View v) {
        if (v == null || v.getVisibility() != View.VISIBLE) return;
        v.computeScroll();
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) frame(((ViewGroup) v).getChildAt(i));
        }
    }

    /** The user leaves the app and comes back: the top screen pauses and stops, then starts and resumes. */
    public void leaveAndReturn() {
        ActivityController<? extends Activity> top = screens.get(screens.size() - 1);
        top.pause().stop();
        top.restart().resume();
        step();
    }

    /** Runs the main looper's tasks one at a time until probe gives a value, so nothing runs after it. */
    public <T> T runUntil(String what, Supplier<T> probe) {
        for (long end = System.currentTimeMillis() + WAIT_MS; System.currentTimeMillis() < end; ) {
            T value = probe.get();
            if (value != null) return value;
            if (!shadowOf(Looper.getMainLooper()).isIdle()) shadowOf(Looper.getMainLooper()).runOneTask();
            else org.robolectric.shadows.ShadowSystemClock.advanceBy(Duration.ofMillis(1));
        }
        fail("Timed out waiting for " + what + "\n" + describe());
        return null;
    }

    /** Lets the current screen finish its first requests. */
    public void settle() {
        for (long end = System.currentTimeMillis() + 1500; System.currentTimeMillis() < end; ) step();
    }

    /** Steps until probe gives a value other than null/false; fails after WAIT_MS with the screen. */
    public <T> T waitFor(String what, Supplier<T> probe) {
        long end = System.currentTimeMillis() + WAIT_MS;
        while (true) {
            T value = probe.get();
            if (value != null && !Boolean.FALSE.equals(value)) return value;
            if (System.currentTimeMillis() > end) {
                screen("timeout");
                // where every thread stands (the app's HTTP threads too), to tell a stalled request from a slow one
                Thread.getAllStackTraces().forEach((t, stack) -> System.out.println("[threads] " + t.getName() + " " + t.getState() + "\n    at " + String.join("\n    at ", java.util.Arrays.stream(stack).map(String::valueOf).toArray(String[]::new))));
                fail("Timed out after " + WAIT_MS / 1000 + " s waiting for " + what + "\n" + describe());
            }
            step();
        }
    }

    public void until(String what, BooleanSupplier condition) {
        waitFor(what, () -> condition.getAsBoolean() ? Boolean.TRUE : null);
    }

    // ---- what is on screen --------------------------------------------------------------------

    /** The newest activity that is not finishing. */
    public Activity current() {
        for (int i = screens.size() - 1; i >= 0; i--) {
            Activity a = screens.get(i).get();
            if (!a.isFinishing()) return a;
        }
        return null;
    }

    public <T extends Activity> T await(Class<T> cls) {
        return cls.cast(waitFor(cls.getSimpleName(), () -> cls.isInstance(current()) ? current() : null));
    }

    public <T extends Fragment> T awaitFragment(Class<T> cls) {
        return waitFor(cls.getSimpleName(), () -> {
            for (Fragment f : fragments()) if (cls.isInstance(f)) return cls.cast(f);
            return null;
        });
    }

    /** Visible fragments of the current activity, parents before children. */
    public List<Fragment> fragments() {
        List<Fragment> out = new ArrayList<>();
        if (current() instanceof FragmentActivity) addVisible(((FragmentActivity) current()).getSupportFragmentManager().getFragments(), out);
        return out;
    }

    private static void addVisible(List<Fragment> fragments, List<Fragment> out) {
        for (Fragment f : fragments) {
            if (!f.isVisible()) continue;
            out.add(f);
            addVisible(f.getChildFragmentManager().getFragments(), out);
        }
    }

    /** Showing dialogs of the activity (or of no activity), oldest first. */
    private static List<Dialog> dialogs(Activity a) {
        List<Dialog> out = new ArrayList<>();
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            Activity owner = activityOf(d.getContext());
            if (d.isShowing() && (owner == null || owner == a)) out.add(d);
        }
        return out;
    }

    private static Activity activityOf(Context c) {
        while (c instanceof ContextWrapper && !(c instanceof Activity)) c = ((ContextWrapper) c).getBaseContext();
        return c instanceof Activity ? (Activity) c : null;
    }

    /** The window a user would touch: the newest dialog of the current activity, else the activity. */
    private View topRoot() {
        Activity a = current();
        if (a == null) return null;
        List<Dialog> ds = dialogs(a);
        return ds.isEmpty() ? a.getWindow().getDecorView() : ds.get(ds.size() - 1).getWindow().getDecorView();
    }

    /**
     * What a finger and an eye can reach: scrolled into view by its scrolling parents, the view lies
     * inside its window with a width and a height.
     */
    static boolean onScreen(View v) {
        if (v == null || !v.isShown() || v.getWidth() <= 0 || v.getHeight() <= 0) return false;
        v.requestRectangleOnScreen(new Rect(0, 0, v.getWidth(), v.getHeight()), true);
        Rect r = new Rect();
        return v.getGlobalVisibleRect(r) && r.width() > 0 && r.height() > 0;
    }

    /** A button that a user can tell apart: it shows a word or its art. */
    private static boolean labelled(View v) {
        if (v instanceof ImageView) return ((ImageView) v).getDrawable() != null || v.getBackground() != null;
        if (!(v instanceof Button)) return true;
        TextView t = (TextView) v;
        if (!String.valueOf(t.getText()).trim().isEmpty()) return true;
        for (android.graphics.drawable.Drawable d : t.getCompoundDrawables()) if (d != null) return true;
        return false;
    }

    private static View find(View v, int id) {
        if (v == null || v.getVisibility() != View.VISIBLE) return null;
        if (v.getId() == id && onScreen(v)) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), id);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static <T extends View> T first(View v, Class<T> type) {
        if (v == null || v.getVisibility() != View.VISIBLE) return null;
        if (type.isInstance(v) && onScreen(v)) return type.cast(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T found = first(((ViewGroup) v).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static TextView findText(View v, String text) {
        if (v == null || v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof TextView && text.equals(String.valueOf(((TextView) v).getText()).trim()) && onScreen(v)) return (TextView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The shown view with this id in the topmost window; waits for it. */
    public View view(int id) {
        return waitFor("view " + name(id), () -> find(topRoot(), id));
    }

    public String text(int id) {
        return String.valueOf(((TextView) view(id)).getText());
    }

    public String string(int resId) {
        return current() != null ? current().getString(resId) : RuntimeEnvironment.getApplication().getString(resId);
    }

    /** Visible texts of the topmost window (EditText hints in brackets, passwords masked). */
    public List<String> texts() {
        return texts(topRoot());
    }

    public static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, root != null && root.isAttachedToWindow() && root.getWidth() > 0, out);
        return out;
    }

    private static void collect(View v, boolean onScreen, List<String> out) {
        if (v == null || v.getVisibility() != View.VISIBLE) return;
        if (onScreen && !v.getGlobalVisibleRect(new Rect())) return;
        if (v instanceof TextView) {
            TextView t = (TextView) v;
            String s = String.valueOf(t.getText()).trim();
            if (!s.isEmpty() && t.getTransformationMethod() instanceof PasswordTransformationMethod) s = "•".repeat(s.length());
            else if (s.isEmpty() && t instanceof EditText && t.getHint() != null) s = "[" + t.getHint() + "]";
            if (!s.isEmpty()) out.add(s);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), onScreen, out);
        }
    }

    /** The newest showing material dialog of the current activity; waits for one. */
    public MaterialDialog awaitDialog() {
        return waitFor("a dialog", () -> {
            List<Dialog> ds = dialogs(current());
            for (int i = ds.size() - 1; i >= 0; i--) if (ds.get(i) instanceof MaterialDialog) return (MaterialDialog) ds.get(i);
            return null;
        });
    }

    private static String name(int id) {
        try {
            return RuntimeEnvironment.getApplication().getResources().getResourceEntryName(id);
        } catch (RuntimeException e) {
            return "#" + Integer.toHexString(id);
        }
    }

    // ---- input ----------------------------------------------------------------------------------

    public AppRun type(int id, String value) {
        TextView v = (TextView) view(id);
        v.requestFocus();
        v.setText(value);
        step();
        return this;
    }

    /**
     * Clicks the shown view once it is enabled, shows a word or its art, and a button listens for
     * taps (a screen may show one before it sets its listener).
     */
    public AppRun click(int id) {
        View v = waitFor(name(id) + " enabled, on screen and labelled", () -> {
            View x = find(topRoot(), id);
            return x != null && x.isEnabled() && labelled(x) && (x.hasOnClickListeners() || !(x instanceof Button || x instanceof ImageButton) || x instanceof CompoundButton) ? x : null;
        });
        v.performClick();
        step();
        return this;
    }

    /** Taps a view that a test found inside a row or a screen, once it is on screen and labelled. */
    public AppRun tap(View v) {
        waitFor("a view (" + name(v.getId()) + ") on screen and labelled", () -> onScreen(v) && labelled(v));
        v.performClick();
        step();
        return this;
    }

    /** Clicks the text's nearest clickable view (itself or a parent) within a view (null: the topmost window). */
    public AppRun clickText(View within, String text) {
        View v = waitFor("'" + text + "'", () -> findText(within != null ? within : topRoot(), text));
        while (v != null && !v.hasOnClickListeners()) v = v.getParent() instanceof View ? (View) v.getParent() : null;
        if (v == null) fail("Nothing clickable holds '" + text + "'\n" + describe());
        v.performClick();
        step();
        return this;
    }

    /** Waits for a screen to finish and its result to reach the screen that started it (handed to caller where it was not started for one). */
    public void returnResult(Activity child, Activity caller) {
        until(child.getClass().getSimpleName() + " finished", child::isFinishing);
        step();
        if (returned.contains(child)) return;
        shadowOf(caller).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        step();
    }

    /** The RecyclerView row that shows this text, or null. */
    public View row(String text) {
        View v = findText(topRoot(), text);
        while (v != null && !(v.getParent() instanceof RecyclerView)) v = v.getParent() instanceof View ? (View) v.getParent() : null;
        return v;
    }

    /** In a list dialog (such as the country picker): searches for the text and taps its row. */
    public AppRun pick(String text) {
        ListView list = waitFor("a list dialog", () -> first(topRoot(), ListView.class));
        EditText search = first(topRoot(), EditText.class);
        if (search != null) search.setText(text);
        step();
        View shown = waitFor("'" + text + "' in the list's shown rows", () -> {
            for (int i = 0; i < list.getChildCount(); i++) if (texts(list.getChildAt(i)).contains(text)) return list.getChildAt(i);
            if (list.canScrollList(1)) list.scrollListBy(list.getHeight() / 2);
            else list.setSelection(0);
            return null;
        });
        screen("Picker");
        int position = list.getPositionForView(shown);
        list.performItemClick(shown, position, list.getAdapter().getItemId(position));
        step();
        return this;
    }

    // ---- the app's flows --------------------------------------------------------------------------

    /**
     * From the landing screen: name, country (picker), number, SMS code (read from the stand-in),
     * password. Returns the number in international form. The app then opens ChooseGroupActivity.
     */
    public String signUp(String first, String last, String country, String phone, String password) {
        click(R.id.btnCreateNewAccount);
        awaitFragment(EnterYourNameFragment.class);
        type(R.id.etFirstName, first).type(R.id.etLastName, last).screen("SignUp-Name");
        click(R.id.btnNext);
        awaitFragment(EnterYourNumberFragment.class);
        click(R.id.etPickCountry);
        pick(country);
        type(R.id.etMobileNumber, phone).screen("SignUp-Number");
        String full = text(R.id.etCountry) + phone;
        click(R.id.btnNext);
        awaitFragment(CodeVerificationFragment.class);
        type(R.id.pinView, waitFor("the SMS code for " + full, () -> server.lastSmsCode(full))).screen("SignUp-Code");
        click(R.id.btnNext);
        awaitFragment(CreatePasswordFragment.class);
        type(R.id.etPassword, password).screen("SignUp-Password");
        click(R.id.btnDone);
        return full;
    }

    /** From the landing screen to the sign-in screen, then signs in. */
    public void logIn(String phone, String password) {
        click(R.id.btnSignInWithIdenedi);
        awaitFragment(LoginFragment.class);
        submitLogin(phone, password);
    }

    /** On the sign-in screen: waits for the country code the app fills in, types number and password. */
    public void submitLogin(String phone, String password) {
        until("the country code", () -> !text(R.id.etCountry).isEmpty());
        type(R.id.etMobileNumber, phone).type(R.id.etPassword, password).screen("Login");
        click(R.id.btnLogin);
    }

    /** Waits for the group chooser and for the group's row to load its details, then taps it. */
    public void chooseGroup(String name) {
        await(ChooseGroupActivity.class);
        View row = waitFor("group '" + name + "' with its details", () -> {
            View r = row(name);
            View counts = r == null ? null : r.findViewById(R.id.llCountsView);
            return counts != null && onScreen(counts) ? r : null;
        });
        screen("ChooseGroup");
        row.performClick();
        step();
    }

    // ---- printing ---------------------------------------------------------------------------------

    /** Current activity, visible fragments, visible texts of it and of its dialogs, newest toast. */
    public String describe() {
        Activity a = current();
        if (a == null) return "(no activity)";
        StringBuilder sb = new StringBuilder(a.getClass().getSimpleName());
        List<String> names = new ArrayList<>();
        for (Fragment f : fragments()) names.add(f.getClass().getSimpleName());
        if (!names.isEmpty()) sb.append(" ").append(names);
        sb.append("\n  texts: ").append(String.join(" | ", texts(a.getWindow().getDecorView())));
        for (Dialog d : dialogs(a)) {
            sb.append("\n  dialog ").append(d.getClass().getSimpleName()).append(": ").append(String.join(" | ", texts(d.getWindow().getDecorView())));
        }
        Toast toast = ShadowToast.getLatestToast();
        if (toast != null && toast != lastToast) {
            lastToast = toast;
            sb.append("\n  toast: ").append(ShadowToast.getTextOfLatestToast());
        }
        return sb.toString();
    }

    /** Prints the screen and saves target/screens/[folder/]NN-name.png. */
    public AppRun screen(String name) {
        String file = String.format(java.util.Locale.ROOT, "%02d-%s.png", ++shots, name.replaceAll("[^A-Za-z0-9_-]", "_"));
        System.out.println("[screen] " + file + " " + describe());
        try {
            shoot(new File(dir, file));
        } catch (RuntimeException | IOException e) {
            System.out.println("[screen] no screenshot: " + e);
        }
        return this;
    }

    /** Draws the activity window, then each dialog window over a dim layer, as the device shows them. */
    private void shoot(File file) throws IOException {
        Activity a = current();
        if (a == null) return;
        View root = a.getWindow().getDecorView();
        if (root.getWidth() == 0 || root.getHeight() == 0) {
            System.out.println("[screen] not laid out, no screenshot");
            return;
        }
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        root.draw(canvas);
        for (Dialog d : dialogs(a)) {
            View dv = d.getWindow().getDecorView();
            if (dv.getWidth() == 0 || dv.getHeight() == 0) continue;
            canvas.drawColor(0x66000000);
            boolean bottom = (d.getWindow().getAttributes().gravity & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.BOTTOM;
            canvas.save();
            canvas.translate((root.getWidth() - dv.getWidth()) / 2f, bottom ? root.getHeight() - dv.getHeight() : (root.getHeight() - dv.getHeight()) / 2f);
            dv.draw(canvas);
            canvas.restore();
        }
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
