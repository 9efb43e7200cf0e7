// Stand-in for MultiPicker (com.kbeanie.multipicker), whose served versions lack the androidx Fragment constructors and the members this app adds: only the members this app calls.
package com.kbeanie.multipicker.api.callbacks;

import com.kbeanie.multipicker.api.entity.ChosenFile;

import java.util.List;

public interface FilePickerCallback {
    void onFilesChosen(List<ChosenFile> files);

    void onError(String message);
}
