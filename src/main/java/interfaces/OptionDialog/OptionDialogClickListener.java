/*
 * Two callbacks keyed by request id: a button click carrying data, and an item selection change.
 */
package interfaces.OptionDialog;

import models.OptionItem;

public interface OptionDialogClickListener {
    void onOptionDialogClicked(int requestId, int buttonType, Object data);

    void onOptionDialogSelected(int requestId, boolean isSelected, OptionItem selectedItem);
}
