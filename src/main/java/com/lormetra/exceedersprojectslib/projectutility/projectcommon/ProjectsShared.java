package com.lormetra.exceedersprojectslib.projectutility.projectcommon;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.format.DateUtils;
import android.text.style.TextAppearanceSpan;
import android.util.Log;
import android.util.Patterns;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.internal.LinkedTreeMap;
import com.lormetra.exceedersprojectslib.ProjectApplication;
import com.lormetra.exceedersprojectslib.R;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.ResponseDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.bugs.BugDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.bugs.EntityBugCreateDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.PermissionOfLoggedInUserDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.ProjectsDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.backlog.ProjectBackLogFilterPostDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.bugs.ProjectBugsFilterPostDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.commons.MyDeliverablesDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.deliverables.DeliverablesRequirementFilterPostDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.filters.ProjectFilterPostDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.filters.ProjectRequirementFilterPostDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.requirements.ProjectsRequirementsDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.sprints.deliverables.SprintDelivareablesFilterPostDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.sprints.ProjectSprintFilterPostDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.sprints.ProjectsSprintDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.users.ProjectUserDAO;

import java.io.IOException;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Singleton of the project library's shared helpers: the Retrofit client of the project service,
 * date and number formatting, messages and dialogs, fragment transactions, filter clones and the
 * access checks of the logged-in user. Date formats are built per call, so it is thread-safe.
 */
public class ProjectsShared {

    private static ProjectsShared shared = null;

    private static final String[] DATE_PATTERNS = {
            "yyyy-MM-dd'T'HH:mm:ss.SSS", "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd'T'HH:mm", "yyyy-MM-dd"};

    /**
     * Colours for the initials circles; one name always maps to the same colour.
     */
    private static final String[] INITIAL_COLORS = {
            "#367dff", "#62BC16", "#f26648", "#9c27b0", "#ff9800", "#009688", "#3f51b5", "#e91e63", "#795548", "#607d8b"};

    public static ProjectsShared getInstance() {
        if (shared == null) {
            shared = new ProjectsShared();
        }
        return shared;
    }

    //region network

    /**
     * Client of the project service for the logged-in user: the base URL comes from the user's
     * project info (falling back to the engine base URL) and the user's access token is sent as a
     * bearer token.
     */
    public Retrofit GetHttpRetrofit(Context context) {
        ProjectUserDAO user = ProjectApplication.getInstance().getProjectUser();
        String url = null;
        if (user != null) {
            if (user.getProjectInfo() != null && user.getProjectInfo().getProject_base_url() != null
                    && user.getProjectInfo().getProject_base_url().length() > 0) {
                url = user.getProjectInfo().getProject_base_url();
            } else {
                url = user.getEngBaseUrl();
            }
        }
        if (url == null || url.length() == 0) {
            url = ProjectConstants.isLIVE ? "https://api.prod.example/" : "https://api.dev.example/";
        }
        return GetHttpRetrofit(context, url);
    }

    /**
     * Client for the given base URL, authorised with the logged-in user's token when there is one.
     */
    public Retrofit GetHttpRetrofit(Context context, String url) {
        ProjectUserDAO user = ProjectApplication.getInstance().getProjectUser();
        return GetHttpRetrofit(context, url, user != null ? user.getAccess_token() : null);
    }

    /**
     * Client for the given base URL; a non-empty token is sent as "Authorization: Bearer token".
     */
    public Retrofit GetHttpRetrofit(Context context, String url, final String token) {
        OkHttpClient.Builder httpClient = new OkHttpClient.Builder()
                .connectTimeout(2, TimeUnit.MINUTES)
                .readTimeout(2, TimeUnit.MINUTES)
                .writeTimeout(2, TimeUnit.MINUTES);
        if (!ProjectConstants.isLIVE) {
            HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
            logging.setLevel(HttpLoggingInterceptor.Level.BODY);
            httpClient.addInterceptor(logging);
        }
        httpClient.addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request.Builder requestBuilder = chain.request().newBuilder();
                if (token != null && token.length() > 0) {
                    requestBuilder.header("Authorization", "Bearer " + token);
                }
                return chain.proceed(requestBuilder.build());
            }
        });
        Gson gson = new GsonBuilder().setLenient().create();
        // Answers are handed to the callbacks on the main thread, as Retrofit does on Android.
        Handler main = new Handler(Looper.getMainLooper());
        return new Retrofit.Builder()
                .callbackExecutor(main::post)
                .baseUrl(url.endsWith("/") ? url : url + "/")
                .addConverterFactory(GsonConverterFactory.create(gson))
                .client(httpClient.build())
                .build();
    }

    /**
     * True when any network (Wi-Fi or mobile data) is connected, despite the name.
     */
    public boolean isWifiConnected(Context context) {
        try {
            ConnectivityManager connManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo active = connManager != null ? connManager.getActiveNetworkInfo() : null;
            return active != null && active.isConnected();
        } catch (Exception ex) {
            return false;
        }
    }

    /**
     * Reads the error body of a failed call and shows the server message, or a generic one when
     * the body carries none.
     */
    public void ErrorHandling(ResponseBody errorBody, Activity activity) {
        String message = "Something went wrong, please try again.";
        try {
            if (errorBody != null) {
                String body = errorBody.string();
                errorLogWrite("ErrorHandling", body);
                ResponseDAO error = new Gson().fromJson(body, ResponseDAO.class);
                if (error != null && error.getMessage() != null && error.getMessage().length() > 0) {
                    message = error.getMessage();
                }
            }
        } catch (Exception ex) {
            errorLogWrite("ErrorHandling", String.valueOf(ex.getMessage()));
        }
        messageBox(message, activity);
    }

    /**
     * Logs any response as pretty-printed JSON while logging is on.
     */
    public void ShowPrettyJson(Object object) {
        if (!ProjectConstants.isLog || object == null) {
            return;
        }
        try {
            Log.d("ProjectsJson", new GsonBuilder().setPrettyPrinting().create().toJson(object));
        } catch (Exception ex) {
            errorLogWrite("ShowPrettyJson", String.valueOf(ex.getMessage()));
        }
    }

    public void errorLogWrite(String ErrorTitle, String ErrorMessage) {
        Log.e(ErrorTitle, String.valueOf(ErrorMessage));
    }
    //endregion

    //region user access

    public boolean IsUserAdmin() {
        ProjectUserDAO user = ProjectApplication.getInstance().getProjectUser();
        return user != null && user.isUserIsAdmin();
    }

    /**
     * Whether the logged-in user may perform the action (e.g. "add_desc", "add_bug") on the
     * project. Admins may do everything; otherwise the project's permission set for this user
     * decides, and a project without one falls back to its access flag.
     */
    public boolean UserHasProjectAccess(ProjectsDAO project, String action) {
        if (IsUserAdmin()) {
            return true;
        }
        if (project == null) {
            return false;
        }
        PermissionOfLoggedInUserDAO permission = project.getPermissionOfLoggedInUser();
        if (permission == null) {
            return project.isHasAccessToThisProject();
        }
        return permission.isFullAccess() || (permission.getProjectPermissions() != null && permission.getProjectPermissions().contains(action));
    }

    /**
     * Same as UserHasProjectAccess for the phase actions (e.g. "add_qa_phase", "edit_doc").
     */
    public boolean UserHasPhasesAccess(ProjectsDAO project, String action) {
        if (IsUserAdmin()) {
            return true;
        }
        if (project == null) {
            return false;
        }
        PermissionOfLoggedInUserDAO permission = project.getPermissionOfLoggedInUser();
        if (permission == null) {
            return project.isHasAccessToThisProject();
        }
        return permission.isFullAccess() || (permission.getPhasePermissions() != null && permission.getPhasePermissions().contains(action));
    }
    //endregion

    //region clones

    private <T> T GsonClone(T object, Class<T> type) {
        if (object == null) {
            return null;
        }
        Gson gson = new Gson();
        return gson.fromJson(gson.toJson(object), type);
    }

    public ProjectFilterPostDAO GetCloneFilter(ProjectFilterPostDAO filter) {
        return GsonClone(filter, ProjectFilterPostDAO.class);
    }

    public ProjectRequirementFilterPostDAO GetCloneReqirementFilter(ProjectRequirementFilterPostDAO filter) {
        return GsonClone(filter, ProjectRequirementFilterPostDAO.class);
    }

    public ProjectBackLogFilterPostDAO GetCloneBackLogFilter(ProjectBackLogFilterPostDAO filter) {
        return GsonClone(filter, ProjectBackLogFilterPostDAO.class);
    }

    public ProjectSprintFilterPostDAO GetCloneSprintFilter(ProjectSprintFilterPostDAO filter) {
        return GsonClone(filter, ProjectSprintFilterPostDAO.class);
    }

    public SprintDelivareablesFilterPostDAO GetCloneSprintDeliverableFilter(SprintDelivareablesFilterPostDAO filter) {
        return GsonClone(filter, SprintDelivareablesFilterPostDAO.class);
    }

    public DeliverablesRequirementFilterPostDAO GetCloneDeliverablesFilter(DeliverablesRequirementFilterPostDAO filter) {
        return GsonClone(filter, DeliverablesRequirementFilterPostDAO.class);
    }

    public ProjectBugsFilterPostDAO GetCloneBugsFilter(ProjectBugsFilterPostDAO filter) {
        return GsonClone(filter, ProjectBugsFilterPostDAO.class);
    }

    /**
     * Builds the selection a bug belongs to from its relates-to code ("1" project, "2"
     * requirement, "3" deliverable) and the related object the server sends with it, plus its
     * sprint when it has one.
     */
    public EntityBugCreateDAO GetCloneSelectionEntity(BugDAO bug) {
        EntityBugCreateDAO entity = new EntityBugCreateDAO();
        if (bug == null) {
            return entity;
        }
        Gson gson = new Gson();
        String related = null;
        if (bug.getAdditional() != null && bug.getAdditional().getRelatesToObject() instanceof LinkedTreeMap) {
            related = gson.toJson(bug.getAdditional().getRelatesToObject());
        }
        String relatesTo = bug.getRelatesTo() != null ? bug.getRelatesTo() : "1";
        if (relatesTo.equals("2")) {
            entity.setSelectioType("requirement");
            if (related != null) {
                entity.setmRequirement(gson.fromJson(related, ProjectsRequirementsDAO.class));
            }
        } else if (relatesTo.equals("3")) {
            entity.setSelectioType("deliverable");
            if (related != null) {
                entity.setmDeliverable(gson.fromJson(related, MyDeliverablesDAO.class));
            }
        } else {
            entity.setSelectioType("project");
        }
        if (related != null) {
            ProjectsDAO project = gson.fromJson(related, ProjectsDAO.class);
            if (relatesTo.equals("2") || relatesTo.equals("3")) {
                // A requirement or deliverable carries only its project's id.
                ProjectsDAO owner = new ProjectsDAO();
                owner.setProjectId(project.getProjectId());
                project = owner;
            }
            entity.setmProject(project);
        }
        if (bug.getSprintId() > 0) {
            ProjectsSprintDAO sprint = new ProjectsSprintDAO();
            sprint.setSprintId(bug.getSprintId());
            sprint.setTitle(bug.getSprintTitle());
            entity.setmSprint(sprint);
        }
        return entity;
    }
    //endregion

    //region dates

    public Date getParseAllFormatToDate(String dateTimeString) {
        if (dateTimeString == null || dateTimeString.length() == 0) {
            return null;
        }
        for (String pattern : DATE_PATTERNS) {
            try {
                return new SimpleDateFormat(pattern, Locale.ENGLISH).parse(dateTimeString);
            } catch (Exception ignored) {
            }
        }
        return null;
    }

    /**
     * Current local date and time as "yyyy-MM-ddTHH:mm:ss"; callers append the "Z".
     */
    public String GetCurrentDateTime() {
        return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH).format(new Date());
    }

    public Calendar getTodayCalendar() {
        return Calendar.getInstance();
    }

    /**
     * "dd MMM yyyy", followed by the time ("hh:mm a") when withTime is set; "" when unparseable.
     */
    public String getDisplayDateTime(String date, boolean withTime) {
        Date parsed = getParseAllFormatToDate(date);
        if (parsed == null) {
            return "";
        }
        return new SimpleDateFormat(withTime ? "dd MMM yyyy hh:mm a" : "dd MMM yyyy", Locale.ENGLISH).format(parsed);
    }

    public String getDisplayTime(String date) {
        Date parsed = getParseAllFormatToDate(date);
        return parsed == null ? "" : new SimpleDateFormat("hh:mm a", Locale.ENGLISH).format(parsed);
    }

    /**
     * Relative text such as "5 minutes ago" for a server date.
     */
    public String getTimeAgo(String date) {
        Date parsed = getParseAllFormatToDate(date);
        if (parsed == null) {
            return "";
        }
        return DateUtils.getRelativeTimeSpanString(parsed.getTime(), System.currentTimeMillis(), DateUtils.MINUTE_IN_MILLIS).toString();
    }

    /**
     * True only when both dates parse and the start is strictly before the end.
     */
    public boolean ValidStartAndEndDate(String startDate, String endDate) {
        Date start = getParseAllFormatToDate(startDate);
        Date end = getParseAllFormatToDate(endDate);
        return start != null && end != null && start.before(end);
    }

    /**
     * True when the new range [startDate, dueDate] does not overlap the existing range
     * [frameStart, frameDue]; unparseable dates never conflict.
     */
    public boolean IsSprintDateBetweenProvidedDate(String frameStart, String frameDue, String startDate, String dueDate) {
        Date fStart = getParseAllFormatToDate(frameStart);
        Date fDue = getParseAllFormatToDate(frameDue);
        Date start = getParseAllFormatToDate(startDate);
        Date due = getParseAllFormatToDate(dueDate);
        if (fStart == null || fDue == null || start == null || due == null) {
            return true;
        }
        return due.before(fStart) || start.after(fDue);
    }

    /**
     * Adds whole weeks to a "yyyy-MM-dd" date (a time part is ignored) and returns the new
     * "yyyy-MM-dd" date, or "" when it does not parse.
     */
    public String GetStringDateByAddingWeeks(String date, int weeks) {
        Date parsed = getParseAllFormatToDate(date);
        if (parsed == null) {
            return "";
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(parsed);
        calendar.add(Calendar.WEEK_OF_YEAR, weeks);
        return new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(calendar.getTime());
    }

    /**
     * With no calendar, the string is parsed into a new calendar (null when it does not parse).
     * With a calendar, the hours, minutes and seconds of a "HH:mm:ss" string are added to it.
     */
    public Calendar parseStringToTime(Calendar current, String timeString) {
        if (current == null) {
            Date parsed = getParseAllFormatToDate(timeString);
            if (parsed == null) {
                return null;
            }
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(parsed);
            return calendar;
        }
        try {
            Calendar time = Calendar.getInstance();
            time.setTime(new SimpleDateFormat("HH:mm:ss", Locale.ENGLISH).parse(timeString));
            current.add(Calendar.HOUR_OF_DAY, time.get(Calendar.HOUR_OF_DAY));
            current.add(Calendar.MINUTE, time.get(Calendar.MINUTE));
            current.add(Calendar.SECOND, time.get(Calendar.SECOND));
            return current;
        } catch (Exception ex) {
            return null;
        }
    }

    /**
     * Pads single digits: 5 gives "05".
     */
    public String AddZero(int value) {
        return value > 9 ? String.valueOf(value) : "0" + value;
    }
    //endregion

    //region text and numbers

    /**
     * Cuts to num characters and appends ".."; null gives "".
     */
    public String toSubStr(String str, int num) {
        if (str == null) {
            return "";
        }
        return str.length() > num ? str.substring(0, num) + ".." : str;
    }

    /**
     * Tag variant of toSubStr, ending a cut tag with "...".
     */
    public String toSubStrTag(String str, int num) {
        if (str == null) {
            return "";
        }
        return str.length() > num ? str.substring(0, num) + "..." : str;
    }

    /**
     * "hELLO" gives "Hello"; null or empty is returned unchanged.
     */
    public String toTitleCase(String str) {
        if (str == null || str.length() == 0) {
            return str;
        }
        return str.substring(0, 1).toUpperCase() + str.substring(1).toLowerCase();
    }

    /**
     * At most one decimal: 3.14 gives "3.1", 2.0 gives "2"; null gives "".
     */
    public String getDecimalRound(Double value) {
        if (value == null) {
            return "";
        }
        return new DecimalFormat("#.#", new DecimalFormatSymbols(Locale.ENGLISH)).format(value);
    }

    /**
     * Short amount with a K, M or B suffix: 1500 gives "1.5K"; zero, negative or null gives "0".
     */
    public String getMKValue(Double value) {
        if (value == null || value <= 0) {
            return "0";
        }
        DecimalFormat df = new DecimalFormat("#.##", new DecimalFormatSymbols(Locale.ENGLISH));
        if (value < 1000) {
            return df.format(value);
        } else if (value < 1000000) {
            return df.format(value / 1000) + "K";
        } else if (value < 1000000000) {
            return df.format(value / 1000000) + "M";
        }
        return df.format(value / 1000000000) + "B";
    }

    /**
     * Colours every case-insensitive occurrence of the search text inside the name.
     */
    public Spannable getSearchedTextHighlight(String searchString, String strName) {
        if (strName == null) {
            strName = "";
        }
        if (searchString == null || searchString.length() == 0 || !strName.toLowerCase().contains(searchString.toLowerCase())) {
            return new SpannableString(strName);
        }
        Spannable spanText = Spannable.Factory.getInstance().newSpannable(strName);
        Matcher m = Pattern.compile(Pattern.quote(searchString.toLowerCase())).matcher(strName.toLowerCase());
        while (m.find()) {
            ColorStateList csl = new ColorStateList(new int[][]{new int[]{}}, new int[]{Color.parseColor("#93c74b")});
            spanText.setSpan(new TextAppearanceSpan(null, Typeface.NORMAL, -1, csl, null),
                    m.start(), m.start() + searchString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spanText;
    }

    /**
     * Strips HTML tags and the &amp;nbsp; / &amp;amp; entities.
     */
    public String removeHtml(String str) {
        if (str == null) {
            return null;
        }
        return str.replaceAll("<(.*?)>", " ").replaceAll("&nbsp;", " ").replaceAll("&amp;", " ").trim();
    }

    /**
     * Up to two initials: "John Smith" gives "JS", "john" gives "J".
     */
    public String Initials(String name) {
        if (name == null || name.trim().length() == 0) {
            return "";
        }
        String[] words = name.trim().split("\\s+");
        StringBuilder initials = new StringBuilder();
        for (String word : words) {
            if (word.length() > 0 && initials.length() < 2) {
                initials.append(Character.toUpperCase(word.charAt(0)));
            }
        }
        return initials.toString();
    }

    /**
     * Colour ("#rrggbb") for a name's initials circle; the same name always gets the same colour.
     */
    public String GetRandomInitialColor(String name) {
        int hash = name == null ? 0 : name.trim().toLowerCase().hashCode();
        return INITIAL_COLORS[Math.abs(hash % INITIAL_COLORS.length)];
    }

    public boolean isValidEmailAddress(String email) {
        return email != null && Patterns.EMAIL_ADDRESS.matcher(email.trim()).matches();
    }

    public boolean isValidUrl(String url) {
        return url != null && Patterns.WEB_URL.matcher(url.trim().toLowerCase()).matches();
    }

    public boolean isPhoneNumber(String text) {
        return text != null && text.trim().length() > 0 && Patterns.PHONE.matcher(text.trim()).matches();
    }

    /**
     * The phone number in a link such as "whatsapp +971 50 123 4567" or
     * "https://wa.me/971501234567?text=hi": a leading "+" and the digits, "" when none.
     */
    public String getNumberFromString(String text) {
        if (text == null) {
            return "";
        }
        String source = text;
        int query = source.indexOf('?');
        if (query >= 0 && source.toLowerCase().contains("text=")) {
            source = source.substring(0, query);
        }
        Matcher m = Pattern.compile("\\+?\\d[\\d\\s-]{5,}\\d").matcher(source);
        if (m.find()) {
            return m.group().replaceAll("[\\s-]", "");
        }
        return "";
    }

    /**
     * The message of a link: its "text=" parameter, or "" when there is none.
     */
    public String getMessageFromString(String text) {
        if (text == null) {
            return "";
        }
        Matcher m = Pattern.compile("[?&]text=([^&]*)").matcher(text);
        if (m.find()) {
            return Uri.decode(m.group(1));
        }
        return "";
    }

    /**
     * Extension of a file, from its name or else from its MIME type: "a.pdf" gives "pdf".
     */
    public String getFileExtension(String fileName, String fileType) {
        if (fileName != null && fileName.lastIndexOf('.') >= 0 && fileName.lastIndexOf('.') < fileName.length() - 1) {
            return fileName.substring(fileName.lastIndexOf('.') + 1);
        }
        if (fileType != null && fileType.contains("/")) {
            return fileType.substring(fileType.lastIndexOf('/') + 1);
        }
        return fileType != null ? fileType : "";
    }
    //endregion

    //region messages and dialogs

    /**
     * Short toast, centred, in the shared alert layout.
     */
    public void messageBox(String message, Context context) {
        if (context == null) {
            return;
        }
        try {
            View layout = LayoutInflater.from(context).inflate(R.layout.custom_alert_view, null);
            TextView text = layout.findViewById(R.id.text);
            text.setText(message);
            Toast toast = new Toast(context.getApplicationContext());
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.setDuration(Toast.LENGTH_SHORT);
            toast.setView(layout);
            toast.show();
        } catch (Exception ex) {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Shows the (HTML) text in a dismissable dialog.
     */
    public void ToolTip(String text, Activity activity) {
        if (activity == null || text == null || activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setMessage(Html.fromHtml(text))
                .setPositiveButton("OK", null)
                .show();
    }

    /**
     * Information dialog. The positive button closes it, and with the "ic_play_store" icon it
     * first opens the app's store page; a non-empty negative text adds a closing button.
     */
    public void DialogForAllInOne(String title, String message, String positive, String negative, boolean cancelable, final String icon, final Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(cancelable)
                .setPositiveButton(positive, (dialog, which) -> {
                    dialog.dismiss();
                    if ("ic_play_store".equals(icon)) {
                        openWebURL("https://play.google.com/store/apps/details?id=" + activity.getPackageName(), activity);
                    }
                });
        if (negative != null && negative.length() > 0) {
            builder.setNegativeButton(negative, (dialog, which) -> dialog.dismiss());
        }
        if (icon != null && icon.length() > 0) {
            int iconId = activity.getResources().getIdentifier(icon, "drawable", activity.getPackageName());
            if (iconId != 0) {
                builder.setIcon(iconId);
            }
        }
        builder.show();
    }
    //endregion

    //region intents

    public void openWebURL(String url, Activity activity) {
        if (url == null || url.length() == 0 || activity == null) {
            return;
        }
        try {
            String target = url.replace("\"", "").trim();
            if (!target.startsWith("http://") && !target.startsWith("https://")) {
                target = "http://" + target;
            }
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(target)));
        } catch (Exception ex) {
            messageBox("No application can open this link", activity);
        }
    }

    public void sendEmailWithGmail(String subject, String[] to, String[] cc, String body, Activity activity) {
        try {
            Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
            intent.putExtra(Intent.EXTRA_EMAIL, to);
            intent.putExtra(Intent.EXTRA_CC, cc);
            intent.putExtra(Intent.EXTRA_SUBJECT, subject);
            intent.putExtra(Intent.EXTRA_TEXT, body);
            activity.startActivity(Intent.createChooser(intent, "Send email"));
        } catch (Exception ex) {
            messageBox("No email application is available", activity);
        }
    }

    public void sendSms(String link, Activity activity) {
        try {
            Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + getNumberFromString(link)));
            String message = getMessageFromString(link);
            if (message.length() > 0) {
                intent.putExtra("sms_body", message);
            }
            activity.startActivity(intent);
        } catch (Exception ex) {
            messageBox("No messaging application is available", activity);
        }
    }

    public void sendWhatsApp(String number, String message, Activity activity) {
        try {
            String phone = number == null ? "" : number.replace("+", "");
            Intent intent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://api.whatsapp.com/send?phone=" + phone + "&text=" + Uri.encode(message == null ? "" : message)));
            activity.startActivity(intent);
        } catch (Exception ex) {
            messageBox("WhatsApp is not available", activity);
        }
    }

    public void sendCall(String number, Activity activity) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + getNumberFromString(number))));
        } catch (Exception ex) {
            messageBox("No phone application is available", activity);
        }
    }

    /**
     * Opens a map link as it is, or searches the maps for an address.
     */
    public void OpenLocationMap(String location, Activity activity) {
        if (location == null || location.length() == 0) {
            return;
        }
        if (isValidUrl(location)) {
            openWebURL(location, activity);
            return;
        }
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("geo:0,0?q=" + Uri.encode(location))));
        } catch (Exception ex) {
            messageBox("No map application is available", activity);
        }
    }
    //endregion

    //region fragments and views

    /**
     * Replaces the container's fragment and adds the transaction to the back stack.
     */
    public void AddFragmentWithBundle(Fragment fragment, Bundle bundle, FragmentActivity activity, int containerId) {
        if (bundle != null) {
            fragment.setArguments(bundle);
        }
        activity.getSupportFragmentManager().beginTransaction()
                .replace(containerId, fragment).addToBackStack(" ").commit();
    }

    /**
     * Same as AddFragmentWithBundle inside a parent fragment's child fragment manager. Details that
     * answer while their screen is stopped (another screen on top) still replace its content.
     */
    public void AddSubFragmentWithBundle(Fragment fragment, Bundle bundle, Fragment parent, int containerId) {
        if (bundle != null) {
            fragment.setArguments(bundle);
        }
        parent.getChildFragmentManager().beginTransaction()
                .replace(containerId, fragment).addToBackStack(" ").commitAllowingStateLoss();
    }

    /**
     * Animates the view's height to zero (about 1 ms per dp) and then hides it.
     */
    public void collapse(final View view, Activity activity) {
        final int initialHeight = view.getMeasuredHeight();
        Animation a = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                if (interpolatedTime == 1) {
                    view.setVisibility(View.GONE);
                } else {
                    view.getLayoutParams().height = initialHeight - (int) (initialHeight * interpolatedTime);
                    view.requestLayout();
                }
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };
        a.setDuration((int) (initialHeight / view.getContext().getResources().getDisplayMetrics().density));
        view.startAnimation(a);
    }

    /**
     * Shows the view and animates its height from zero to its wrapped height.
     */
    public void expand(final View view, Activity activity) {
        int parentWidth = view.getParent() instanceof View ? ((View) view.getParent()).getWidth() : 0;
        view.measure(View.MeasureSpec.makeMeasureSpec(parentWidth, parentWidth > 0 ? View.MeasureSpec.EXACTLY : View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        final int targetHeight = view.getMeasuredHeight();
        view.getLayoutParams().height = 1;
        view.setVisibility(View.VISIBLE);
        Animation a = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                view.getLayoutParams().height = interpolatedTime == 1
                        ? ViewGroup.LayoutParams.WRAP_CONTENT
                        : (int) (targetHeight * interpolatedTime);
                view.requestLayout();
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };
        a.setDuration((int) (targetHeight / view.getContext().getResources().getDisplayMetrics().density));
        view.startAnimation(a);
    }
    //endregion
}
