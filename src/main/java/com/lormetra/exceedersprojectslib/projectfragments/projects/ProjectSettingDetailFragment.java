/*
 * Shows a project's boolean settings as a checklist and sends the edited values back to the
 * server. onCreate reads a ProjectSettingDAO from the arguments and parses its JSON string into
 * ProjectSettingObjectDAO items, falling back to the application defaults when that string is
 * empty or cannot be parsed. UpdateViewAccordingly turns each item into a checkable KeyValueDAO
 * row for the multiple-selection adapter. The OK button copies the checked states back onto the
 * same items and re-serialises them into the DAO. UpdateSettings then posts the DAO through
 * Retrofit; a success code broadcasts a reload event on EventBus and closes the activity.
 */
package com.lormetra.exceedersprojectslib.projectfragments.projects;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lormetra.exceedersprojectslib.ProjectApplication;
import com.lormetra.exceedersprojectslib.R;
import com.lormetra.exceedersprojectslib.projectutility.customcontrols.AlertFragmentDialog;
import com.lormetra.exceedersprojectslib.projectutility.projectadapters.keyvalues.KeyValueMultipleSelectionAdapter;
import com.lormetra.exceedersprojectslib.projectutility.projectapis.ProjectAPI;
import com.lormetra.exceedersprojectslib.projectutility.projectcommon.ProjectConstants;
import com.lormetra.exceedersprojectslib.projectutility.projectcommon.ProjectsShared;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.EventMessage;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.ResponseDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.ProjectSettingDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.ProjectSettingObjectDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.keyvalues.KeyValueDAO;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class ProjectSettingDetailFragment extends Fragment implements KeyValueMultipleSelectionAdapter.ActionComments {

    //region Variable Declaration
    View v_globale = null;
    /**
     * Created in onCreateView, so StartLoader, StopLoader and UpdateViewAccordingly can only run
     * after the view exists.
     */
    ViewHolder holder;
    InputMethodManager imm = null;
    Activity bContext;
    AlertFragmentDialog alertFragmentDialog = null;
    private KeyValueMultipleSelectionAdapter keyvalueListShownAdapter;
    private RecyclerView.LayoutManager mProjectsListShownLayout;
    /**
     * Record received through the arguments; its JSON string is both the source of the settings
     * list and where the OK button writes the edited list before upload.
     */
    ProjectSettingDAO mSettings;
    List<KeyValueDAO> roles;
    /**
     * Parsed settings, shared by the list builder and the OK handler; the OK handler mutates these
     * same objects before re-serialising them.
     */
    List<ProjectSettingObjectDAO> settings;
    Handler mHandler;
    //endregion

    public static ProjectSettingDetailFragment newInstance(String type) {
        ProjectSettingDetailFragment fragment = new ProjectSettingDetailFragment();
        Bundle args = new Bundle();
        args.putString("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mSettings = (ProjectSettingDAO) getArguments().getSerializable(ProjectSettingDAO.BUNDLE_KEY);
            if (mSettings != null) {

                // A null or zero-length JSON string skips parsing and uses the defaults directly.
                if (mSettings.getProjectSettingJson() != null && mSettings.getProjectSettingJson().length() > 0) {
                    try {
                        // The anonymous TypeToken subclass keeps the generic element type, so Gson
                        // builds ProjectSettingObjectDAO objects rather than generic maps.
                        Type listType = new TypeToken<List<ProjectSettingObjectDAO>>() {
                        }.getType();
                        Gson gson = new Gson();
                        settings = gson.fromJson(mSettings.getProjectSettingJson(), listType);
                    }
                    catch (Exception ex) {
                        ProjectsShared.getInstance().errorLogWrite("EROR", ex.getMessage().toString());
                        // Malformed JSON still leaves a usable list, so the screen shows the
                        // defaults instead of an empty checklist.
                        settings = ProjectApplication.getInstance().GetDefaultProjectSettings();
                    }

                } else {
                    settings = ProjectApplication.getInstance().GetDefaultProjectSettings();
                }

            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {


        try {
            if (getActivity() != null) {
                bContext = getActivity();
            }
        } catch (Exception ex) {

        }

        v_globale = inflater.inflate(R.layout.fragment_project_settings_detail, container, false);
        holder = new ViewHolder(v_globale);

        // A stored theme id of zero or below means no theme was chosen, so the activity keeps its
        // own.
        if (ProjectConstants.ThemeId > 0) {
            this.SetTheme(ProjectConstants.ThemeId);
        }




        SetUpToolbar();
        UpdateViewAccordingly();
        holder.ok_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The adapter only exists when settings was non-empty, so this guard makes OK do
                // nothing when there is no list to save.
                if (keyvalueListShownAdapter != null && keyvalueListShownAdapter.getAllItemList().size() > 0 && settings != null && settings.size() > 0) {
                    List<KeyValueDAO> listNew = keyvalueListShownAdapter.getAllItemList();
                    for (KeyValueDAO itemNew : listNew) {
                        for (ProjectSettingObjectDAO obj : settings) {
                            // Rows are matched to settings by label text, and only the first
                            // setting with that label is updated; for example, a checked row named
                            // "Notify" sets the value of the first setting labelled "Notify" to
                            // true, and a row with no matching label changes nothing.
                            if (obj.getLabel().equals(itemNew.getName())) {
                                obj.setValue(itemNew.isUserChecked());
                                break;
                            }
                        }
                    }
                    // Pretty printing means the stored and uploaded JSON string contains line
                    // breaks and indentation.
                    Gson gson = new GsonBuilder().setPrettyPrinting().create();
                    String str = gson.toJson(settings);
                    mSettings.setProjectSettingJson(str);
                    UpdateSettings(mSettings);
                    ProjectsShared.getInstance().errorLogWrite("TAG", mSettings.toJson());
                }
            }
        });

        holder.cancel_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        mHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message m) {
                super.handleMessage(m);

            }
        };
        UpdateViewAccordingly();
        return v_globale;
    }

    @Override
    public void mSelected(KeyValueDAO value, String Type) {

    }

    private void SetUpToolbar() {
    }

    /**
     * The style is applied only once the fragment is attached and has its activity. Storing the id
     * in ProjectConstants.ThemeId makes later instances reapply it in onCreateView.
     */
    public void SetTheme(int themeId) {
        if (bContext != null && isAdded()) {
            getActivity().getTheme().applyStyle(themeId, true);
            ProjectConstants.ThemeId = themeId;

        }
    }

    public void StartLoader() {
        holder.progressbar.setVisibility(View.VISIBLE);
    }

    public void StopLoader() {
        holder.progressbar.setVisibility(View.GONE);
    }

    /**
     * Each call builds a fresh row list and a new adapter that replaces the previous one, so
     * calling it twice just rebuilds the list from settings. Every row is marked active and takes
     * its checked state from the setting's value.
     */
    private void UpdateViewAccordingly() {
        if (mSettings != null) {
            holder.userName.setText(mSettings.getProjectName());
            if (settings != null && settings.size() > 0) {
                List<KeyValueDAO> items = new ArrayList<>();
                for (ProjectSettingObjectDAO obj : settings) {
                    KeyValueDAO keyValueDAO = new KeyValueDAO();
                    keyValueDAO.setName(obj.getLabel());
                    keyValueDAO.setUserChecked(obj.isValue());
                    keyValueDAO.setActive(true);
                    items.add(keyValueDAO);
                }
                if(items.size()>0) {
                    keyvalueListShownAdapter = new KeyValueMultipleSelectionAdapter(items, bContext, "SETTINGS_VIEW", this);
                    holder.permission_list.setAdapter(keyvalueListShownAdapter);
                    keyvalueListShownAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Subscribe
    public void onEvent(EventMessage eventMessage) {
        if (eventMessage.isReloadProjectUserList()) {

        }
    }

    /**
     * onStart can run several times while registration is only removed in onDestroy; EventBus
     * throws if the same subscriber is registered twice, hence the check.
     */
    @Override
    public void onStart() {

        super.onStart();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    /**
     * Shows the loader and enqueues the call asynchronously. The loader is hidden on every
     * response, on failure, and when building the request throws.
     */
    public void UpdateSettings(ProjectSettingDAO setting) {
        StartLoader();
        try {
            Retrofit retro = ProjectsShared.getInstance().GetHttpRetrofit(bContext);
            ProjectAPI api = retro.create(ProjectAPI.class);
            Call<ResponseDAO> callresult = api.UpdateProjectSettings(setting);
            callresult.enqueue(new Callback<ResponseDAO>() {
                @Override
                public void onResponse(Call<ResponseDAO> call, Response<ResponseDAO> response) {
                    StopLoader();
                    if (response.isSuccessful()) {
                        // Only the SUCCESS code triggers the reload broadcast and closes the
                        // screen; other codes leave the screen open.
                        if (response.body().getCode().equals(ProjectConstants.SUCCESS)) {
                            EventMessage msg = new EventMessage();
                            msg.setReloadProjectList(true);
                            EventBus.getDefault().post(msg);
                            getActivity().finish();
                        } else if (response.body().getCode().equals(ProjectConstants.UNSUCCESS)) {

                        }
                    }
                    else
                    if (response != null && response.errorBody() != null) {
                        // Non-2xx responses that carry an error body are handed to the shared
                        // error handler along with the activity.
                        ProjectsShared.getInstance().ErrorHandling(response.errorBody(), bContext);
                    }
                }

                @Override
                public void onFailure(Call<ResponseDAO> call, Throwable t) {
                    StopLoader();
                }
            });
        } catch (Exception ex) {
            StopLoader();
        }

    }

    /**
     * Looks up the layout's views and configures the list. It also sets the fragment's imm and
     * layout-manager fields, and it needs bContext to be assigned first, which onCreateView does
     * before creating it.
     */
    class ViewHolder {

        TextView userName;
        Button ok_btn, cancel_btn;
        RecyclerView permission_list;
        LinearLayout progressbar;

        public ViewHolder(View v) {
            imm = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
            userName = v.findViewById(R.id.userName);
            ok_btn = v.findViewById(R.id.ok_btn);
            cancel_btn = v.findViewById(R.id.cancel_btn);
            // onCreateView later replaces this listener with one that also finishes the activity.
            cancel_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getActivity().finish();
                }
            });
            progressbar = v.findViewById(R.id.progressbar);
            permission_list = v.findViewById(R.id.permission_list);
            // The list uses a vertical linear layout with the default item animations; fixed size
            // tells RecyclerView that adapter changes do not resize the list itself.
            mProjectsListShownLayout = new LinearLayoutManager(bContext);
            permission_list.setHasFixedSize(true);
            permission_list.setLayoutManager(mProjectsListShownLayout);
            permission_list.setItemAnimator(new DefaultItemAnimator());
        }
    }

}
