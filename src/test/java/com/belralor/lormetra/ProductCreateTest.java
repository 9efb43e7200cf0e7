/*
 * An admin of a group with the Technadopt add-on reaches the products screen through the
 * ProductsListTest and ProductServiceTest helpers. The admin fills the new-product form, picks a
 * type from its drop-down, and supplies an image through the gallery chooser and UCrop. After
 * saving, the product must appear in the list and on the server with its description and an image
 * whose height matches the 30-pixel source. Activity results are passed along by hand at each hop
 * with receiveResult and returnResult.
 */
package com.belralor.lormetra;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;

import com.belralor.lormetra.features.main.MainTabsActivity;
import com.belralor.lormetra.features.main.products.productowner.EditProductGeneralInfoActivity;
import com.google.gson.JsonObject;
import com.yalantis.ucrop.UCropActivity;

import org.junit.Test;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Base64;
import java.util.Map;

/** A product owner creates a product with a picked image from the Mine tab; it shows in the list and reaches the server. */
public class ProductCreateTest extends AppCase {

    @Test
    public void createAProduct() throws Exception {
        String group = server.createGroup("Maker Space");
        server.addAddon(group, "Technadopt", server.baseUrl() + "technadopt/", "", Map.of("organziationId", "org-6"));
        server.setMembership(group, server.addUser("Lara", "Nassar", "US", "+1", "2025550220", "lara#2024"), "Admin");

        MainTabsActivity tabs = ProductsListTest.openProducts(run, "2025550220", "lara#2024", "Maker Space");
        ProductServiceTest.openMineTab(run);
        run.clickText(null, run.string(R.string.btn_add_product));
        EditProductGeneralInfoActivity edit = run.await(EditProductGeneralInfoActivity.class);
        run.type(R.id.etProductName, "Plant Monitor").type(R.id.etDesc, "Tells you when to water")
                .type(R.id.etProductOwnerDesignation, "Founder");
        AutoCompleteTextView type = (AutoCompleteTextView) run.view(R.id.actType);
        // The listener is set only once the types have loaded, so the test waits for it.
        run.until("the types", () -> type.getOnItemClickListener() != null);
        run.tap(type);
        // Calls the listener directly at position 0; the first type is expected to read "Topic".
        type.getOnItemClickListener().onItemClick(null, null, 0, 0); // the first type of the drop-down
        run.until("the type", () -> type.getText().toString().equals("Topic"));

        run.click(R.id.btnUpdateImage);
        run.pick(run.string(R.string.label_image_picker_gallery));
        // A 40×30 JPEG is written to the activity's cache dir to serve as the picked photo.
        File photo = new File(edit.getCacheDir(), "plant.jpeg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The chooser's started intent is fetched so the result can be matched to its request.
        Intent gallery = shadowOf(edit).getNextStartedActivityForResult().intent;
        shadowOf(edit).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        UCropActivity crop = run.await(UCropActivity.class);
        // Waits until the crop view holds the decoded photo, so the crop action has something to
        // act on.
        run.until("the photo to crop", () -> ((ImageView) crop.findViewById(com.yalantis.ucrop.R.id.image_view_crop)).getDrawable() != null);
        // Triggers UCrop's crop menu action, whose output goes back to the edit screen.
        shadowOf(crop).clickMenuItem(com.yalantis.ucrop.R.id.menu_crop);
        run.returnResult(crop, edit);
        run.screen("NewProduct");
        run.click(R.id.btnSave);
        run.returnResult(edit, tabs);

        run.until("the new product in the list", () -> run.row("Plant Monitor") != null);
        run.screen("Created");
        JsonObject saved = server.productNamed("Plant Monitor");
        assertEquals("Tells you when to water", saved.get("Description").getAsString());
        // ImageBytes is base64; a decoded height of 30 shows the saved image kept the source's
        // 30-pixel height through cropping.
        byte[] image = Base64.getDecoder().decode(saved.get("ImageBytes").getAsString());
        assertEquals(30, BitmapFactory.decodeByteArray(image, 0, image.length).getHeight());
    }
}
