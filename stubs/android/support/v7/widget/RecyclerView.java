// Stand-in for the Android support library (com.android.support), which Maven Central does not serve: the members that the served material-dialogs 0.9.6.0 and ucrop 2.2.0 AARs (and materialprogressbar 1.4.2, which material-dialogs uses) call, delegating to AndroidX.
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

/**
 * A support-library RecyclerView face over an AndroidX RecyclerView held inside: adapters, view
 * holders and layout managers of this API are bridged to their AndroidX counterparts.
 */
public class RecyclerView extends FrameLayout {
    public static final int NO_POSITION = -1;

    private final androidx.recyclerview.widget.RecyclerView inner;
    private LayoutManager layoutManager;

    public RecyclerView(Context context) { this(context, null); }

    public RecyclerView(Context context, AttributeSet attrs) { this(context, attrs, 0); }

    /**
     * Unlike the support RecyclerView, which is itself the scrolling list, this one is a
     * FrameLayout holding an AndroidX RecyclerView built from the context alone. XML attributes
     * and padding therefore land on the outer frame, and the inner list always has clipToPadding
     * off.
     */
    public RecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        inner = new androidx.recyclerview.widget.RecyclerView(context);
        inner.setClipToPadding(false);
        addView(inner, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setAdapter(Adapter<?> adapter) {
        inner.setAdapter(adapter == null ? null : adapter.bridge);
    }

    public void setLayoutManager(LayoutManager layoutManager) {
        this.layoutManager = layoutManager;
        inner.setLayoutManager(layoutManager == null ? null : layoutManager.delegate);
    }

    public LayoutManager getLayoutManager() { return layoutManager; }

    public void addOnScrollListener(OnScrollListener listener) {
        inner.addOnScrollListener(new androidx.recyclerview.widget.RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull androidx.recyclerview.widget.RecyclerView rv, int newState) {
                listener.onScrollStateChanged(RecyclerView.this, newState);
            }

            @Override
            public void onScrolled(@NonNull androidx.recyclerview.widget.RecyclerView rv, int dx, int dy) {
                listener.onScrolled(RecyclerView.this, dx, dy);
            }
        });
    }

    @Override
    public boolean canScrollVertically(int direction) {
        return inner.canScrollVertically(direction);
    }

    public abstract static class Adapter<VH extends ViewHolder> {
        final androidx.recyclerview.widget.RecyclerView.Adapter<Holder> bridge = new Bridge();

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();

        public int getItemViewType(int position) { return 0; }

        public final void notifyDataSetChanged() { bridge.notifyDataSetChanged(); }

        public final void notifyItemChanged(int position) { bridge.notifyItemChanged(position); }

        public final void notifyItemInserted(int position) { bridge.notifyItemInserted(position); }

        private final class Bridge extends androidx.recyclerview.widget.RecyclerView.Adapter<Holder> {
            @NonNull
            @Override
            public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                VH holder = Adapter.this.onCreateViewHolder(parent, viewType);
                holder.holder = new Holder(holder);
                return holder.holder;
            }

            @SuppressWarnings("unchecked")
            @Override
            public void onBindViewHolder(@NonNull Holder holder, int position) {
                Adapter.this.onBindViewHolder((VH) holder.support, position);
            }

            @Override public int getItemCount() { return Adapter.this.getItemCount(); }

            @Override public int getItemViewType(int position) { return Adapter.this.getItemViewType(position); }
        }
    }

    static final class Holder extends androidx.recyclerview.widget.RecyclerView.ViewHolder {
        final ViewHolder support;

        Holder(ViewHolder support) {
            super(support.itemView);
            this.support = support;
        }
    }

    public abstract static class ViewHolder {
        public final View itemView;
        Holder holder;

        public ViewHolder(View itemView) {
            if (itemView == null) throw new IllegalArgumentException("itemView may not be null");
            this.itemView = itemView;
        }

        public final int getAdapterPosition() {
            return holder == null ? NO_POSITION : holder.getAdapterPosition();
        }
    }

    /** Places the items; each kind wraps the AndroidX layout manager of the same name. */
    public abstract static class LayoutManager {
        final androidx.recyclerview.widget.RecyclerView.LayoutManager delegate;

        LayoutManager(androidx.recyclerview.widget.RecyclerView.LayoutManager delegate) {
            this.delegate = delegate;
        }

        /**
         * The support LayoutManager has a far larger API. This one only forwards these two calls
         * to the wrapped AndroidX manager.
         */
        public boolean canScrollVertically() { return delegate.canScrollVertically(); }

        public void scrollToPosition(int position) { delegate.scrollToPosition(position); }
    }

    public abstract static class OnScrollListener {
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) { }

        public void onScrolled(RecyclerView recyclerView, int dx, int dy) { }
    }
}
