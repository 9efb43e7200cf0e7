// Stand-in for GlideToVectorYou (com.github.twocoffeesoneteam.glidetovectoryou), which Maven Central does not serve: only the members this app calls.
package com.github.twocoffeesoneteam.glidetovectoryou;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.PictureDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.caverock.androidsvg.SVG;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

/** Loads an SVG image (fetched and cached by Glide, drawn with AndroidSVG) into an ImageView. */
public class GlideToVectorYou {
    private Context context;
    private GlideToVectorYouListener listener;
    private int placeHolderLoading;
    private int placeHolderError;

    private GlideToVectorYou() { }

    public static GlideToVectorYou init() { return new GlideToVectorYou(); }

    public GlideToVectorYou with(Context context) { this.context = context; return this; }

    public GlideToVectorYou withListener(GlideToVectorYouListener listener) { this.listener = listener; return this; }

    public GlideToVectorYou setPlaceHolder(int placeHolderLoading, int placeHolderError) {
        this.placeHolderLoading = placeHolderLoading;
        this.placeHolderError = placeHolderError;
        return this;
    }

    /**
     * Glide only downloads the file here, and AndroidSVG parses it on the main thread in
     * onResourceReady, whereas the library registers an SVG decoder with Glide so that parsing
     * runs in Glide's own decode step.
     */
    public void load(Uri uri, ImageView imageView) {
        Glide.with(context).downloadOnly().load(uri).into(new CustomTarget<File>() {
            @Override
            public void onLoadStarted(@Nullable Drawable placeholder) {
                if (placeHolderLoading != 0) imageView.setImageResource(placeHolderLoading);
            }

            @Override
            public void onResourceReady(@NonNull File file, @Nullable Transition<? super File> transition) {
                try (InputStream in = new FileInputStream(file)) {
                    SVG svg = SVG.getFromInputStream(in);
                    imageView.setLayerType(View.LAYER_TYPE_SOFTWARE, null); // pictures need software drawing
                    imageView.setImageDrawable(new PictureDrawable(svg.renderToPicture()));
                    if (listener != null) listener.onResourceReady();
                } catch (Exception e) {
                    onLoadFailed(null);
                }
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                if (placeHolderError != 0) imageView.setImageResource(placeHolderError);
                if (listener != null) listener.onLoadFailed();
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) { }
        });
    }
}
