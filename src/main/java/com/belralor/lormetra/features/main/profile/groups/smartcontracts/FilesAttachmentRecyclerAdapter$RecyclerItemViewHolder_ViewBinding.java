/*
 * Attaches the four views of one attachment row to the row holder's fields, and later detaches
 * them. The constructor looks each view up by id inside the given row view. unbind may run only
 * once per binding, because a second call finds no target and throws.
 */
package com.belralor.lormetra.features.main.profile.groups.smartcontracts;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belralor.lormetra.R;

public class FilesAttachmentRecyclerAdapter$RecyclerItemViewHolder_ViewBinding implements Unbinder {
    private FilesAttachmentRecyclerAdapter.RecyclerItemViewHolder target;

    public FilesAttachmentRecyclerAdapter$RecyclerItemViewHolder_ViewBinding(FilesAttachmentRecyclerAdapter.RecyclerItemViewHolder target, View source) {
        this.target = target;

        // findRequiredViewAsType throws, naming the field, if the layout lacks this id or the view
        // found is not an ImageView.
        target.ivImage = Utils.findRequiredViewAsType(source, R.id.iv_file, "field 'ivImage'", ImageView.class);
        target.tvFileName = Utils.findRequiredViewAsType(source, R.id.tv_file_name, "field 'tvFileName'", TextView.class);
        target.tvFileSize = Utils.findRequiredViewAsType(source, R.id.tv_file_size, "field 'tvFileSize'", TextView.class);
        target.ibClose = Utils.findRequiredViewAsType(source, R.id.ib_close_file, "field 'ibClose'", ImageButton.class);
    }

    @Override
    public void unbind() {
        FilesAttachmentRecyclerAdapter.RecyclerItemViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the target before nulling the fields is what makes a repeated unbind reach the
        // IllegalStateException above.
        this.target = null;

        target.ivImage = null;
        target.tvFileName = null;
        target.tvFileSize = null;
        target.ibClose = null;
    }
}
