/*
 * Contract for choosing preview image URLs from a jsoup Document and its meta tags, with a
 * settable image quantity.
 */
package com.belralor.lormetra.core.helper.linkpreview;

import android.os.AsyncTask;

import java.util.HashMap;
import java.util.List;

import org.jsoup.nodes.Document;

public interface ImagePickingStrategy {

    List<String> getImages(AsyncTask asyncTask, Document doc, HashMap<String, String> metaTags);

    void setImageQuantity(int quantity);

    int getImageQuantity();
}
