// Stand-in for PdfViewer (com.danjdt.pdfviewer), which Maven Central does not serve: only the members this app calls.
package com.danjdt.pdfviewer;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.io.IOException;

/** Shows a PDF file as a vertical list of pages, rendered with PdfRenderer as they scroll into view. */
public class PdfViewer {
    private final ViewGroup rootView;
    private PdfRenderer renderer;

    private PdfViewer(ViewGroup rootView) {
        this.rootView = rootView;
    }

    public void load(File file) {
        try {
            renderer = new PdfRenderer(ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY));
        } catch (IOException | RuntimeException e) {
            throw new IllegalStateException("Cannot open PDF " + file, e);
        }
        // Pages sit in a plain RecyclerView with no pinch zoom, unlike PdfViewer, whose view can
        // be zoomed.
        RecyclerView pages = new RecyclerView(rootView.getContext());
        pages.setLayoutManager(new LinearLayoutManager(rootView.getContext()));
        pages.setAdapter(new PagesAdapter());
        rootView.removeAllViews();
        rootView.addView(pages, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    private class PagesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            ImageView page = new ImageView(parent.getContext());
            page.setAdjustViewBounds(true);
            page.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new RecyclerView.ViewHolder(page) { };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            int width = Math.max(1, rootView.getWidth() > 0 ? rootView.getWidth() : rootView.getResources().getDisplayMetrics().widthPixels);
            synchronized (PdfViewer.this) {
                try (PdfRenderer.Page page = renderer.openPage(position)) {
                    int height = Math.max(1, width * page.getHeight() / Math.max(1, page.getWidth()));
                    Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                    bitmap.eraseColor(Color.WHITE);
                    page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
                    ((ImageView) holder.itemView).setImageBitmap(bitmap);
                }
            }
        }

        @Override
        public int getItemCount() {
            return renderer.getPageCount();
        }
    }

    public static class Builder {
        private final ViewGroup rootView;

        public Builder(ViewGroup rootView) { this.rootView = rootView; }

        public PdfViewer build() { return new PdfViewer(rootView); }
    }
}
