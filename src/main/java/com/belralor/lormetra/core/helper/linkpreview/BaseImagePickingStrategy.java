package com.belralor.lormetra.core.helper.linkpreview;

import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;

import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

/**
 * Shared pieces of image picking: the meta-tag image and a scan of the page's img elements. A
 * quantity of 0 or less means no limit.
 */
public abstract class BaseImagePickingStrategy implements ImagePickingStrategy {

    private int imageQuantity = -1;

    @Override
    public void setImageQuantity(int quantity) {
        this.imageQuantity = quantity;
    }

    @Override
    public int getImageQuantity() {
        return imageQuantity;
    }

    /**
     * The "image" meta tag (og:image and the like) as a modifiable list, empty when absent.
     */
    protected List<String> getMetaImage(HashMap<String, String> metaTags) {
        List<String> images = new ArrayList<>();
        if (metaTags != null) {
            String image = metaTags.get(TextCrawler.META_IMAGE);
            if (image != null && !image.isEmpty()) {
                images.add(image);
            }
        }
        return images;
    }

    /**
     * Absolute sources of the page's img elements, without repeats, up to the quantity. Stops early
     * when asyncTask (may be null) is cancelled.
     */
    protected List<String> getImagesFromImgTags(AsyncTask asyncTask, Document doc) {
        LinkedHashSet<String> images = new LinkedHashSet<>();
        if (doc == null) {
            return new ArrayList<>();
        }
        for (Element img : doc.select("img[src]")) {
            if (asyncTask != null && asyncTask.isCancelled()) {
                break;
            }
            String src = img.absUrl("src");
            if (!src.isEmpty()) {
                images.add(src);
            }
            if (imageQuantity > 0 && images.size() >= imageQuantity) {
                break;
            }
        }
        return new ArrayList<>(images);
    }
}
