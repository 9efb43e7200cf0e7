/*
 * Picks preview images for a parsed page: meta-tag images come first, and only when there are none
 * does it scan img tags in the document.
 */
package com.belralor.lormetra.core.helper.linkpreview;

import android.os.AsyncTask;

import java.util.HashMap;
import java.util.List;

import org.jsoup.nodes.Document;

public class DefaultImagePickingStrategy extends BaseImagePickingStrategy{


    @Override
    public List<String> getImages(AsyncTask asyncTask, Document doc, HashMap<String, String> metaTags) {
        List<String> images = getMetaImage(metaTags);
        if(images.isEmpty()){
            images.addAll(getImagesFromImgTags(asyncTask,doc));
        }
        return images;
    }
}
