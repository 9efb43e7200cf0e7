/*
 * Starts the embedded vacancy module. It logs a user in with an external identity token, stores
 * the returned user in shared preferences, and hands the caller the first fragment to show through
 * App.onCompleteInializing. Agency users get a RecruitmentFragment and others a
 * HigherVacanciesFragment; when the account is not linked, an agency check decides between the
 * two. The remaining failure paths end in onFailInit. The class also forwards theme, language and
 * token-exchange calls to App and ResumeManager.
 */
package utils;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import app.App;

import com.google.gson.Gson;

import java.io.IOException;

import javax.inject.Inject;

import managers.SharedPreferanceManager;

import models.User;

import rest.AccountManager;
import rest.ResumeManager;
import rest.VacanciesManager;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import ui.Fragments.Agency.RecruitmentFragment;
import ui.Fragments.Agency.models.CheckAgency;
import ui.Fragments.Vacancies.HigherVacanciesFragment;

/**
 * Used to iniailize higher module
 */

public class HigherModuleInitailizer {

    @Inject
    VacanciesManager vacanciesManager;
    @Inject
    AccountManager accountManager;
    @Inject
    ResumeManager resumeManager;
    @Inject
    SharedPreferanceManager sharedPreferanceManager;

    public HigherModuleInitailizer() {
        // The injected manager fields stay null until this call, so every method depends on it
        // having run.
        App.getNetworkComponent().inject(this);
    }

    public void getSteamXToken(String token, final Callback<String> callback) {
        // The response, or the failure, is forwarded to the caller's callback.
        resumeManager.getSteamXToken("https://identity-provider.example/api/oauth/AuthorizationCode?client_id=YOUR_CLIENT_ID", token, new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                callback.onResponse(call, response);
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                callback.onFailure(call, t);
            }
        });
    }

    /**
     * Set theme id
     *
     * @param theme_id
     */
    public void setThemeId(int theme_id) {
        App.setThemeId(theme_id);
    }

    /**
     * Set language to app
     *
     * @param lang_key
     */
    public void setLanguage(String lang_key, Context context) {
        App.setLanguage(lang_key, context);
    }

    /**
     * Used to inialize higher module
     *
     * @param idenediToken
     * @param groupId
     */
    public void initHigherModule(final String idenediToken, final String organizationId, final String groupId, final App.onCompleteInializing onCompleteInializing) {
        // An empty user is saved first, so whatever user an earlier session stored is overwritten
        // before the login result arrives.
        sharedPreferanceManager.putString("user", new Gson().toJson(new User()));
        // A null token fails at once, without any network call.
        if (idenediToken != null) {

            accountManager.userLogin("idenedi", groupId, null, null, idenediToken, organizationId, new Callback<User>() {
                @Override
                public void onResponse(Call<User> call, Response<User> response) {
                    // Only status 200 counts as success here; any other code, including other 2xx
                    // codes, takes the error branch.
                    if (response.code() == 200) {
                        String jsonUser = new Gson().toJson(response.body());
                        sharedPreferanceManager.putString("user", jsonUser);
                        if (onCompleteInializing != null) {
                            // The user is read back through the preference manager right after
                            // being stored, so the agency flag and id come from the JSON just
                            // written. When onCompleteInializing is null, this whole step is
                            // skipped.
                            if (sharedPreferanceManager.getUserInfo().isIfAgencyUser()) {
                                RecruitmentFragment recruitmentFragment = new RecruitmentFragment();
                                Bundle recruitmentBundle = new Bundle();
                                recruitmentBundle.putInt("agencyId", sharedPreferanceManager.getUserInfo().getAgencyId());
                                recruitmentFragment.setArguments(recruitmentBundle);
                                onCompleteInializing.onCompleteInit(recruitmentFragment);
                            } else {
                                Bundle bundle = new Bundle();
                                bundle.putString("organizationId", organizationId);
                                bundle.putString("EntityType", "All");
                                HigherVacanciesFragment higherVacanciesFragment = new HigherVacanciesFragment();
                                higherVacanciesFragment.setArguments(bundle);
                                onCompleteInializing.onCompleteInit(higherVacanciesFragment);
                            }
                        }

                    } else {
                        try {
                            // The error body is read once as a string; a read failure lands in the
                            // IOException handler below, which also fails the initialization.
                            models.Error error = (models.Error) new Gson().fromJson(response.errorBody().string(), User.class);
                            // Only the user-not-found error code gets a second chance through the
                            // agency check; any other error fails at once.
                            if (error.getError().equals("IdenediUserNotFound")) {
                                final Bundle bundle = new Bundle();
                                bundle.putString("organizationId", organizationId);
                                bundle.putBoolean("userNotLink", true);
                                // The shared not-linked flag is set before the token is chosen, so
                                // the line below picks PublicData's stored key rather than the
                                // empty string.
                                PublicData.INSTANCE.setUserInNotLink(true);
                                bundle.putString("EntityType", "All");
                                HigherVacanciesFragment higherVacanciesFragment = new HigherVacanciesFragment();
                                higherVacanciesFragment.setArguments(bundle);
                                String idenediToken = PublicData.INSTANCE.getUserInNotLink() ? PublicData.INSTANCE.getIdenediKey() : "";
                                vacanciesManager.checkUserAgency(idenediToken, new Callback<CheckAgency>() {
                                    @Override
                                    public void onResponse(Call<CheckAgency> call, Response<CheckAgency> response) {
                                        if (response.isSuccessful()) {
                                            // When the reply names an agency, the recruitment
                                            // screen opens with that agency's id added to the
                                            // shared bundle, which also carries the organization
                                            // id and the not-linked flag. With no agency, the
                                            // vacancies screen opens with the same bundle.
                                            if (response.body().getAgency() != null) {
                                                if (PublicData.INSTANCE.getUserInNotLink()) {
                                                    bundle.putInt("agencyId", response.body().getAgency().getAgencyId());
                                                    RecruitmentFragment recruitmentFragment = new RecruitmentFragment();
                                                    recruitmentFragment.setArguments(bundle);
                                                    onCompleteInializing.onCompleteInit(recruitmentFragment);
                                                }
                                            } else {
                                                HigherVacanciesFragment higherVacanciesFragment = new HigherVacanciesFragment();
                                                higherVacanciesFragment.setArguments(bundle);
                                                onCompleteInializing.onCompleteInit(higherVacanciesFragment);
                                            }
                                        } else {
                                            // An unsuccessful agency reply and a network failure
                                            // both end in onFailInit.
                                            onCompleteInializing.onFailInit();
                                        }
                                    }

                                    @Override
                                    public void onFailure(Call<CheckAgency> call, Throwable t) {
                                        onCompleteInializing.onFailInit();
                                    }
                                });
                            } else {
                                onCompleteInializing.onFailInit();
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                            onCompleteInializing.onFailInit();

                        }
                    }
                }

                // Network failures are reported through onFailInit.
                @Override
                public void onFailure(Call<User> call, Throwable t) {
                    if (onCompleteInializing != null) {
                        onCompleteInializing.onFailInit();
                    }
                }
            });
        } else {
            onCompleteInializing.onFailInit();
        }
    }

}
