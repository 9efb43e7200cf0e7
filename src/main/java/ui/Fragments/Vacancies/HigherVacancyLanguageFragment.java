/*
 * Lets the user build a list of languages with proficiency levels for a vacancy or a resume,
 * choosing each from two spinners and showing the rows in a RecyclerView. onCreateView reads the
 * mode flags and binds the views. onActivityCreated depends on those flags: it injects
 * vacanciesManager, wires every button, fills the level spinner locally and starts the network
 * load of language choices. addLanguage, showOptionPopup and showDeleteLanguage all edit the
 * adapter's list in place, and the add button's tag marks whether an add or an edit is in
 * progress. In vacancy edit mode the menu save sends the list to the server; the add flows pass it
 * on through the fragment arguments.
 */
package ui.Fragments.Vacancies;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.PopupMenu;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.App;

import com.higher.vacancies.R;

import interfaces.DialogListener;

import java.util.ArrayList;
import java.util.Collections;

import java8.util.stream.StreamSupport;

import javax.inject.Inject;

import models.Lookup;
import models.VacanciesModels.VacancyDetails;
import models.VacanciesModels.VacancyLookups;

import rest.VacanciesManager;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import ui.Adapters.SpinnerCustomAdapter;
import ui.Adapters.VacancyAdapters.VacancyLanguagesAdapter;
import ui.CustomDialogs.AlertDailog;
import ui.CustomDialogs.ProgressDailog;
import ui.CustomViews.MaterialSpinner;
import ui.Fragments.Home.BaseFragment;
import ui.Fragments.resume.ui.AddResume;
import ui.Fragments.resume.ui.ResumeReferenceFragment;

import utils.LookupUtils;
import utils.TextUtil;
import utils.Util;

/**
 * Acts as the adapter's delete listener, so a row's menu button comes back here through
 * onThreeDotsClick.
 */
public class HigherVacancyLanguageFragment extends BaseFragment implements VacancyLanguagesAdapter.onDeleteLanguageListener {
    RecyclerView vacancyLanguages;

    @Inject
    VacanciesManager vacanciesManager;
    ProgressBar loadingLanguages;
    LinearLayout containerLayout;

    MaterialSpinner language, languageLevel;
    /**
     * isAdd comes from the "IsAdd_" argument and isAddResumeLanguage from "isAddResume"; with both
     * false the screen edits an existing vacancy.
     */
    private boolean isAdd = false, isAddResumeLanguage = false;
    SpinnerCustomAdapter spinnerCustomAdapter, languageLevelCustomerAdapter;
    /**
     * Spinner items are built from allLanguages in the same order, so one spinner position indexes
     * both lists alike.
     */
    ArrayList<Lookup> languages = new ArrayList<>();
    ArrayList<VacancyLookups.VacancyLanguage> allLanguages = new ArrayList<>();
    private VacancyLanguagesAdapter mVacancyLanguagesAdapter;
    TextView addLanguageButton;
    Button next, save, skipScreen;
    public static final String LANGUAGES = "languages";
    private VacancyDetails mVacancyDetails;
    /**
     * Index chosen in the language spinner, or -1 before any choice; addLanguage refuses to run
     * while it is -1.
     */
    int selectedPosition = -1;
    TextView cancel;
    ArrayList<Lookup> levels = new ArrayList<>();
    /**
     * Index chosen in the level spinner, or -1 before any choice, checked by addLanguage the same
     * way as selectedPosition.
     */
    private int languageLevelPosition = -1;
    LinearLayout addControlLayout;
    private AddResume addResume;
    View include;
    private TextView addLangue;

    @Override
    public void onResume() {
        super.onResume();
        changeToolBarCorner(getColor(R.color.bg));
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        App.getNetworkComponent().inject(this);

        changeToolBarCorner(getColor(R.color.bg));
        skipScreen.setText(getString(R.string.skip_step));
        skipScreen.setVisibility(View.GONE);
        // The arguments must hold the parcelable for the mode in use: vacancyDetails is read in
        // vacancy edit mode and on menu save, and addResumeObject in the resume flow.
        mVacancyDetails = getArguments().getParcelable("vacancyDetails");
        addResume = getArguments().getParcelable("addResumeObject");

        vacancyLanguages.setLayoutManager(new LinearLayoutManager(getActivity()));
        mVacancyLanguagesAdapter = new VacancyLanguagesAdapter();
        mVacancyLanguagesAdapter.deleteLanguageListener = this;
        // There are three modes. The resume flow shows the include view and the resume's
        // languages. Vacancy edit hides Next and shows a copy of the vacancy's languages. Vacancy
        // add shows Next over an empty list.
        if (isAddResumeLanguage) {
            include.setVisibility(View.VISIBLE);
            mVacancyLanguagesAdapter.setLanguages(addResume.getLanguages());
        } else if (!isAdd) {
            next.setVisibility(View.GONE);
            // ArrayList.clone makes a shallow copy, so rows can be added or removed without
            // touching the vacancy's list until the menu save assigns it; this local is separate
            // from the allLanguages field.
            ArrayList<VacancyLookups.VacancyLanguage> allLanguages = (ArrayList<VacancyLookups.VacancyLanguage>) mVacancyDetails.getLanguages().clone();
            mVacancyLanguagesAdapter.setLanguages(allLanguages);
        } else {
            next.setVisibility(View.VISIBLE);
        }

        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = getArguments();
                // Copies the adapter's selected languages into addResume and passes the same
                // arguments bundle on to the reference step.
                addResume.setLanguages(mVacancyLanguagesAdapter.getSelectedLanguages());
                addFragment(new ResumeReferenceFragment(), true, getString(R.string.add_referance_details), bundle);
            }
        });

        skipScreen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = getArguments();
                // Runs the same steps as save, so the languages chosen so far are kept.
                addResume.setLanguages(mVacancyLanguagesAdapter.getSelectedLanguages());
                addFragment(new ResumeReferenceFragment(), true, getString(R.string.add_referance_details), bundle);
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the tag leaves edit mode, so the next add appends a row instead of
                // replacing one.
                addLanguageButton.setTag(null);
                language.setSelection(-1);
                languageLevel.setSelection(-1);
                addLanguageButton.setAlpha(0.5f);
                addLanguageButton.setText(getString(R.string.add_language));
            }
        });
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // At least one language is required. The arguments bundle itself is changed:
                // IsAdd_ is forced to true and the list is stored under "Languages" before the
                // location step opens.
                if (mVacancyLanguagesAdapter.getLanguages().size() > 0) {
                    Bundle bundle = getArguments();
                    bundle.putBoolean("IsAdd_", true);
                    bundle.putParcelableArrayList("Languages", mVacancyLanguagesAdapter.getLanguages());
                    addFragment(new VacancyLocationFragment(), true, getString(R.string.locations), bundle);
                } else {
                    Toast.makeText(getActivity(), getString(R.string.please_add_language), Toast.LENGTH_LONG).show();
                }
            }
        });
        vacancyLanguages.setAdapter(mVacancyLanguagesAdapter);
        // The level list below is built while the language request is still running; the language
        // spinner gets its adapter only when a successful response arrives.
        getVacancyLanguages();
        // The values 1 to 4 become the level id saved with each row, and the names become its
        // displayed level text.
        levels.add(new Lookup("Basic", 1));
        levels.add(new Lookup("Conversational", 2));
        levels.add(new Lookup("Fluent", 3));
        levels.add(new Lookup("Native/Bilingual", 4));
        languageLevelCustomerAdapter = new SpinnerCustomAdapter(getActivity(), levels);
        languageLevelCustomerAdapter.setTextSize(16);
        languageLevel.setAdapter(languageLevelCustomerAdapter);
        languageLevel.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener() {
            @Override
            public void onItemSelected(MaterialSpinner view, View view1, int position, long id) {
                languageLevelCustomerAdapter.setTextColor(getColor(R.color.C292929));

                // Only records that a level was picked; addLanguage reads the item itself through
                // getSelectedItem.
                languageLevelPosition = position;

                Lookup lookup = (Lookup) languageLevel.getSelectedItem();
                languageLevel.setSelectedText(lookup.getName());

                // Full opacity shows that the add button is ready; it is dimmed back to 0.5 after
                // an add or a cancel.
                addLanguageButton.setAlpha(1f);
            }

            @Override
            public void onNothingSelected(MaterialSpinner adapterView) {

            }
        });
        language.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener() {
            @Override
            public void onItemSelected(MaterialSpinner adapterView, View view, int position, long l) {
                // Position in the languages spinner, which addLanguage uses to index allLanguages
                // because both lists share one order.
                selectedPosition = position;
                spinnerCustomAdapter.setTextColor(getColor(R.color.C292929));
                Lookup lookup = (Lookup) language.getSelectedItem();
                language.setSelectedText(lookup.getName());
                addLanguageButton.setAlpha(1f);
            }

            @Override
            public void onNothingSelected(MaterialSpinner adapterView) {

            }
        });

    }

    public void addLanguage() {
        // Both spinners must have a choice. Example: with a server list of English id 5 and French
        // id 9, picking French and Fluent gives selectedPosition 1 and a row with id 9, level
        // Fluent and level id 3.
        if (selectedPosition > -1 && languageLevelPosition > -1) {

            // Looks for an existing row with the same language id as the picked language.
            VacancyLookups.VacancyLanguage existLanguage = StreamSupport.stream(mVacancyLanguagesAdapter.getLanguages())
                    .filter(l -> l.getLanguageId() == allLanguages.get(selectedPosition).getLanguageId())
                    .findFirst().orElse(null);

            // The duplicate check applies only when adding. While editing, with the tag set, a
            // match is allowed, so a row can keep its language and change only its level.
            if (existLanguage != null && addLanguageButton.getTag() == null) {
                Toast.makeText(getActivity(), "Language already exist", Toast.LENGTH_SHORT).show();
            } else {
                VacancyLookups.VacancyLanguage language = new VacancyLookups.VacancyLanguage();
                language.setLanguageName(allLanguages.get(selectedPosition).getLanguageName());
                language.setLanguageId(allLanguages.get(selectedPosition).getLanguageId());
                Lookup lookup = (Lookup) languageLevel.getSelectedItem();
                language.setLanguageLevel(lookup.getName());
                language.setLevelId(lookup.getValue());
                // The tag holds the row index set by the edit menu; that row is replaced in place
                // and the button returns to add mode.
                if (addLanguageButton.getTag() != null) {
                    int position = (int) addLanguageButton.getTag();
                    mVacancyLanguagesAdapter.getLanguages().set(position, language);
                    addLanguageButton.setTag(null);
                    addLanguageButton.setText(getString(R.string.add_language));
                } else {
                    mVacancyLanguagesAdapter.getLanguages().add(language);
                }
                mVacancyLanguagesAdapter.notifyDataSetChanged();
                // The list is reversed in place after each add or update, so row indexes shift on
                // every call: rows A, B plus a new C become C, B, A.
                Collections.reverse(mVacancyLanguagesAdapter.getLanguages());
                // Both spinners are set to -1, the same value the position fields use for no
                // choice, and the button is dimmed again.
                languageLevel.setSelection(-1);
                this.language.setSelection(-1);
                addLanguageButton.setAlpha(0.5f);
            }
        } else {
            Toast.makeText(getActivity(), getString(R.string.languages_msg), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Loads the available languages and fills the language spinner.
     */
    private void getVacancyLanguages() {
        // The form stays hidden behind the progress bar until the request ends, whether it
        // succeeds or fails.
        loadingLanguages.setVisibility(View.VISIBLE);
        containerLayout.setVisibility(View.GONE);
        vacanciesManager.getVacancyLanguages(new Callback<ArrayList<VacancyLookups.VacancyLanguage>>() {

            @Override
            public void onResponse(Call<ArrayList<VacancyLookups.VacancyLanguage>> call, Response<ArrayList<VacancyLookups.VacancyLanguage>> response) {
                if (response.isSuccessful()) {
                    // Kept as the source that addLanguage indexes, while each entry's name and id
                    // are copied into a Lookup for the spinner.
                    allLanguages = response.body();
                    ArrayList<Lookup> list = new ArrayList<>();
                    for (int i = 0; i < response.body().size(); i++) {
                        Lookup lookup = new Lookup();
                        lookup.setName(response.body().get(i).getLanguageName());
                        lookup.setValue(response.body().get(i).getLanguageId());
                        // Appends to the languages field, which starts empty and is filled only
                        // here.
                        languages.add(lookup);
                    }
                    spinnerCustomAdapter = new SpinnerCustomAdapter(getActivity(), languages);
                    spinnerCustomAdapter.setTextSize(16);
                    language.setAdapter(spinnerCustomAdapter);
                }
                // After an error code the spinner has no adapter, yet the form is shown again.
                containerLayout.setVisibility(View.VISIBLE);
                loadingLanguages.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(Call<ArrayList<VacancyLookups.VacancyLanguage>> call, Throwable t) {
                containerLayout.setVisibility(View.VISIBLE);
                loadingLanguages.setVisibility(View.GONE);
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The mode flags are read here, before onActivityCreated uses them; only vacancy edit mode
        // gets the options menu with its save item.
        isAdd = getArguments().getBoolean("IsAdd_");
        isAddResumeLanguage = getArguments().getBoolean("isAddResume");
        if (!isAdd && !isAddResumeLanguage) {
            setHasOptionsMenu(true);
        }
        View v = inflater.inflate(R.layout.fragment_vacancy_language, container, false);
        vacancyLanguages = v.findViewById(R.id.rc_vacancy_languages);
        loadingLanguages = v.findViewById(R.id.pb_loading_languages);
        containerLayout = v.findViewById(R.id.linear_container);
        language = v.findViewById(R.id.language_name);
        next = v.findViewById(R.id.bt_next);
        skipScreen = v.findViewById(R.id.btCancel);
        addLanguageButton = v.findViewById(R.id.tv_add_language);
        save = v.findViewById(R.id.btSave);
        include = v.findViewById(R.id.include);
        cancel = v.findViewById(R.id.tvCancel);
        addControlLayout = v.findViewById(R.id.addControlLayout);
        languageLevel = v.findViewById(R.id.language_level_spinner);
        // Found by the same id as addLanguageButton, so clicks reach addLanguage on the view whose
        // tag and alpha it reads.
        addLangue = v.findViewById(R.id.tv_add_language);
        addLangue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                addLanguage();
            }
        });
        return v;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Clearing first leaves only the items of general_save_menu, and the save item's title
        // gets the font span.
        menu.clear();
        inflater.inflate(R.menu.general_save_menu, menu);
        menu.findItem(R.id.action_save).setTitle(TextUtil.applyFontSpannableText(getString(R.string.save), getString(R.string.sf_medum)));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_save) {
            // An empty list shows an alert and sends nothing. Otherwise the adapter's own list
            // becomes the vacancy's languages before the update call.
            if (mVacancyLanguagesAdapter.getLanguages().size() > 0) {
                mVacancyDetails.setLanguages(mVacancyLanguagesAdapter.getLanguages());
                updateLanguages(mVacancyDetails);
            } else {
                showAlert(getActivity(), "Select Language", "Please select language and then save !");
            }
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Sends the vacancy with its updated languages and closes the screen.
     *
     * @param vacancy vacancy to update
     */
    private void updateLanguages(VacancyDetails vacancy) {
        ProgressDailog.showProgressDailog(getActivity(), getString(R.string.update), getString(R.string.please_wait));
        vacanciesManager.updateVacancyDetails(vacancy, new Callback<String>() {
            @Override
            public void onResponse(final Call<String> call, Response<String> response) {
                // A successful response asks the previous screen to reload and closes this one.
                // An error code or a network failure only hides the progress dialog and keeps the
                // user here.
                if (!response.isSuccessful()) {
                    ProgressDailog.dismiss();
                    return;
                }
                fragmentReloadListener.onRequestReload();
                ProgressDailog.dismiss();
                getActivity().getSupportFragmentManager().popBackStack();
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                ProgressDailog.dismiss();
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The optional fragmentStates listener is told each time this view is torn down.
        if (fragmentStates != null)
            fragmentStates.onFragmentBecomeVisible();
    }

    /**
     * The position comes from the row's popup, and the row is removed only after the user
     * confirms; notifyItemRemoved updates just that row.
     */
    private void showDeleteLanguage(int position) {

        AlertDailog alertDailog = new AlertDailog(requireActivity());
        alertDailog.setDialogListener(new DialogListener() {
            @Override
            public void onPositiveClicked() {
                mVacancyLanguagesAdapter.getLanguages().remove(position);
                mVacancyLanguagesAdapter.notifyItemRemoved(position);
                alertDailog.dismiss();
            }

            @Override
            public void onNegativeClicked() {
                alertDailog.dismiss();
            }
        });
        // The dialog is shown before its title, message and confirm type are set.
        alertDailog.show();
        alertDailog.setAlertTitle(Util.getString(R.string.delete_language));
        alertDailog.setMessage(Util.getString(R.string.delete_language_message));
        alertDailog.setAlertType(AlertDailog.TYPE_CONFIRM);
    }
    @Override
    public void onThreeDotsClick(View view, int position) {
        showOptionPopup(view, position);
    }

    /**
     * Delete opens the confirm dialog. Edit puts the add button in edit mode for this row by
     * storing the index in its tag and changing its text to update, then selects the row's
     * language and level in the spinners by looking up their ids in languages and levels.
     */
    public void showOptionPopup(View v, final int position) {
        PopupMenu popup = new PopupMenu(v.getContext(), v);
        Menu menu = popup.getMenu();
        popup.getMenuInflater().inflate(R.menu.menu_edit_delete, menu);
        menu.findItem(R.id.action_edit);
        menu.findItem(R.id.action_delete);
        popup.show();

        popup.setOnMenuItemClickListener((MenuItem item) -> {
            switch (item.getItemId()) {
                case R.id.action_delete:
                    showDeleteLanguage(position);
                    break;
                case R.id.action_edit:
                    addLanguageButton.setTag(position);
                    addLanguageButton.setText(getString(R.string.update));
                    language.setSelection(LookupUtils.INSTANCE.getItemIndex(languages, mVacancyLanguagesAdapter.getLanguages().get(position).getLanguageId()));
                    languageLevel.setSelection(LookupUtils.INSTANCE.getItemIndex(levels, mVacancyLanguagesAdapter.getLanguages().get(position).getLevelId()));
                    break;
                default:
                    break;
            }
            // Returning false reports the menu click as not consumed.
            return false;
        });
    }
}
