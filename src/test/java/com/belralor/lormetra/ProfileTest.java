/*
 * Profile tests each log in a freshly added member through openProfile, which clears leftover
 * error dialogs and opens the Profile tab. Each test then edits a name, an e-mail or the photo and
 * checks the result both on screen and in the server's stored profile for that user. Views are
 * tapped through tapInProfile, which searches only the profile fragment's view. The photo test
 * plays the gallery and crop screens' part itself, feeding a red JPEG through activity results,
 * and isRed confirms that the stored photo is the one drawn.
 */
package com.belralor.lormetra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.net.Uri;


import com.belralor.lormetra.core.ion.model.UserConfig;
import com.belralor.lormetra.features.auth.AuthenticatorActivity;
import com.belralor.lormetra.features.main.MainTabsActivity;
import com.belralor.lormetra.features.main.profile.AccountSettingsActivity;
import com.belralor.lormetra.features.main.profile.ProfileFragment;
import com.google.gson.JsonObject;

import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;

import org.junit.Test;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

/** The profile tab edits the user's name, work e-mail and notification e-mail and changes the photo; an emptied first name cannot be saved. */
public class ProfileTest extends AppCase {

    /**
     * Static, so openProfile creates the group only while this field is still null and later tests
     * reuse it.
     */
    private static String group;
    /**
     * Id of the user added for the current test, used to read its stored profile from the server.
     */
    private String user;

    private void openProfile(String phone) {
        if (group == null) group = server.createGroup("Chess Club");
        // Each test passes its own phone number, so each adds and logs in its own user.
        user = server.addUser("Lina", "Saleh", "US", "+1", phone, "lina#2024");
        server.setMembership(group, user, "Member");
        run.launch();
        run.await(AuthenticatorActivity.class);
        run.logIn(phone, "lina#2024");
        run.chooseGroup("Chess Club");
        run.await(MainTabsActivity.class);
        run.settle();
        // Error dialogs are dismissed first so they do not sit over the tabs when the Profile item
        // is clicked.
        closeErrorDialogs();
        run.clickText(run.view(R.id.bottomNavigation), run.string(R.string.menu_title_profile));
        run.settle();
    }

    @Test
    public void editNameAndWorkEmail() {
        openProfile("2025550161");
        tapInProfile(com.lormetra.stemexe.R.id.tvName);
        run.type(R.id.etFirstName, "Leena").type(R.id.etLastName, "Saleh-Haddad").screen("EditName");
        run.click(R.id.btnSubmit);
        // The name shown on the profile joins first and last name with a space, so "Leena" and
        // "Saleh-Haddad" must read "Leena Saleh-Haddad".
        run.until("the new name", () -> "Leena Saleh-Haddad".equals(String.valueOf(((android.widget.TextView) run.awaitFragment(ProfileFragment.class)
                .requireView().findViewById(com.lormetra.stemexe.R.id.tvName)).getText())));
        run.screen("NameSaved");

        tapInProfile(R.id.rowAccountSettings);
        run.await(AccountSettingsActivity.class);
        run.click(R.id.rowWorkEmail);
        run.type(R.id.etEmail, "lina@chessclub.org").screen("WorkEmail");
        run.click(R.id.btnSubmit);
        // Looking up the success content confirms that the sent state is shown before the server
        // profile is read below.
        run.view(R.id.llEmailSuccessContent);
        run.screen("EmailSent");

        JsonObject profile = server.userProfile(user);
        assertEquals("Leena", profile.get("FirstName").getAsString());
        assertEquals("Saleh-Haddad", profile.get("LastName").getAsString());
        // The work e-mail is stored in the profile's AuthorizationEmail field.
        assertEquals("lina@chessclub.org", profile.get("AuthorizationEmail").getAsString());
    }

    @Test
    public void notificationEmail() {
        openProfile("2025550164");
        tapInProfile(R.id.rowAccountSettings);
        run.await(AccountSettingsActivity.class);
        run.click(R.id.rowNotificationEmail);
        run.type(R.id.etemail, "lina.alerts@chessclub.org").screen("NotificationEmail");
        assertTrue(run.texts().toString(), run.texts().containsAll(java.util.List.of(run.string(R.string.label_dialog_title_notification_email), "Cancel", "Done")));
        // getLocationOnScreen fills [x, y], so index 1 compares heights and index 0 compares
        // horizontal positions.
        int[] cancel = new int[2], done = new int[2], email = new int[2];
        run.view(R.id.etemail).getLocationOnScreen(email);
        run.view(R.id.btnCancel).getLocationOnScreen(cancel);
        run.view(R.id.btdone).getLocationOnScreen(done);
        // A smaller y places the address above Done, and a smaller x places Cancel to the left of
        // Done.
        assertTrue("the address above Cancel and Done, Done last", email[1] < done[1] && cancel[0] < done[0]);
        run.click(R.id.btdone);
        // The isJsonPrimitive guard skips a JSON null before the address is stored, since
        // getAsString on a Gson JsonNull throws.
        run.until("the address stored", () -> server.userProfile(user).get("AuthorizationEmail").isJsonPrimitive()
                && "lina.alerts@chessclub.org".equals(server.userProfile(user).get("AuthorizationEmail").getAsString()));
        run.until("the dialog closed", () -> run.current() instanceof AccountSettingsActivity && !run.texts().contains("Done"));
        run.screen("NotificationEmailSaved");
    }

    /** The work e-mail dialog is re-created with its screen (a rotation) and still sends the address. */
    @Test
    public void workEmailDialogSurvivesRotation() {
        openProfile("2025550843");
        tapInProfile(R.id.rowAccountSettings);
        run.await(AccountSettingsActivity.class);
        run.click(R.id.rowWorkEmail);
        run.view(R.id.etEmail);
        Activity before = run.current();
        // recreate rebuilds the activity the way a rotation does; the wait below needs a new
        // instance, not merely a non-null one.
        before.recreate();
        run.until("the screen re-created", () -> run.current() != null && run.current() != before);
        run.type(R.id.etEmail, "lina@chessclub.org").screen("WorkEmailRotated");
        run.click(R.id.btnSubmit);
        run.view(R.id.llEmailSuccessContent);
        assertEquals("lina@chessclub.org", server.userProfile(user).get("AuthorizationEmail").getAsString());
    }

    @Test
    public void emptyFirstNameCannotBeSaved() {
        openProfile("2025550162");
        tapInProfile(com.lormetra.stemexe.R.id.tvName);
        // The first name is emptied while the last name changes, so a disabled Submit can only be
        // due to the empty first name.
        run.type(R.id.etFirstName, "").type(R.id.etLastName, "Other");
        run.screen("EmptyFirstName");
        assertFalse(run.view(R.id.btnSubmit).isEnabled());
        assertTrue(run.texts().contains("Other"));
        // The server still holds the original "Lina", so nothing was sent.
        assertEquals("Lina", server.userProfile(user).get("FirstName").getAsString());
    }

    @Test
    public void changePhoto() throws Exception {
        openProfile("2025550163");
        tapInProfile(R.id.flImageCont);
        run.screen("PhotoPicker");
        run.pick(run.string(R.string.label_image_picker_gallery));
        Activity tabs = run.await(MainTabsActivity.class);
        // A 16×16 solid red JPEG at quality 90 in the cache stands as the picked gallery image.
        File photo = new File(tabs.getCacheDir(), "portrait.jpeg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            red().compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // Robolectric delivers to the tabs activity an OK result for a chooser intent, carrying
        // the file's Uri, as if the gallery had answered.
        shadowOf(tabs).receiveResult(new Intent(Intent.ACTION_CHOOSER), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        run.step();
        // The crop screen (uCrop) gets the picked copy; it hands back the cropped file as it does.
        Activity crop = run.await(UCropActivity.class);
        // The crop screen is not driven; the test copies the photo to the output Uri it was given
        // and returns that Uri with RESULT_OK.
        Uri cropped = crop.getIntent().getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        Files.copy(photo.toPath(), new File(cropped.getPath()).toPath());
        crop.setResult(Activity.RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, cropped));
        crop.finish();
        run.returnResult(crop, tabs);
        // ProfileImageUrl becomes a JSON string only once the upload is stored; the app's
        // UserConfig must then hold the same URL.
        run.until("the photo stored", () -> server.userProfile(user).get("ProfileImageUrl").isJsonPrimitive());
        String url = server.userProfile(user).get("ProfileImageUrl").getAsString();
        run.until("the app holding the new photo", () -> url.equals(UserConfig.getInstance().getImageProfile()));
        ImageView shown = run.awaitFragment(ProfileFragment.class).requireView().findViewById(R.id.ivProfile);
        // The drawable check compares pixels, so a placeholder image cannot pass.
        run.until("the profile showing the stored photo", () -> shown.getDrawable() != null && isRed(shown.getDrawable()));
        run.screen("PhotoSaved");
    }

    private static Bitmap red() {
        Bitmap b = Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888);
        b.eraseColor(Color.RED);
        return b;
    }

    /** Whether the drawable, drawn, is the red photo. */
    private static boolean isRed(Drawable d) {
        // The drawable is drawn into an 8×8 bitmap, and its bounds are restored afterwards so the
        // image on screen keeps its layout.
        Bitmap b = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        android.graphics.Rect shown = d.copyBounds();
        d.setBounds(0, 0, 8, 8);
        d.draw(new Canvas(b));
        d.setBounds(shown);
        int c = b.getPixel(4, 4);
        // The centre pixel (4, 4) is tested with margins for JPEG loss: pure red is 255, 0, 0, and
        // anything with red above 200 and green and blue below 60 passes.
        return Color.red(c) > 200 && Color.green(c) < 60 && Color.blue(c) < 60;
    }

    /** Taps OK on the error dialogs that the other tabs' unanswered calls leave over the tabs. */
    private void closeErrorDialogs() {
        for (android.app.Dialog d : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
            // Only MaterialDialogs still showing are answered with their positive button; other
            // dialogs are left as they are.
            if (d.isShowing() && d instanceof com.afollestad.materialdialogs.MaterialDialog) {
                ((com.afollestad.materialdialogs.MaterialDialog) d).getActionButton(com.afollestad.materialdialogs.DialogAction.POSITIVE).performClick();
            }
        }
        // One step lets the clicks take effect before the caller goes on.
        run.step();
    }

    /** Taps a view of the profile tab (the other tabs' pages hold views with the same ids). */
    private void tapInProfile(int id) {
        // Searching only the profile fragment's view avoids the same ids on the other tabs' pages.
        run.tap(run.awaitFragment(ProfileFragment.class).requireView().findViewById(id));
    }
}
