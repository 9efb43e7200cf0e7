/*
 * A title-less dialog holds one text field and a confirm button that stays disabled until the
 * normalised input passes Android's domain-name pattern and contains a dot. On a click, that same
 * normalised string goes to the listener and the dialog closes. The listener lives only in a field
 * and is not part of the fragment's arguments, so it is null unless the host sets it after
 * newInstance(). With no listener, the button only dismisses.
 */
package com.belralor.lormetra.features.main.profile.groups;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.belralor.lormetra.R;
import com.belralor.lormetra.core.helper.utils.CommonObjects;
import com.google.android.material.textfield.TextInputEditText;

/**
 * Asks for an email domain (such as "company.com") that lets people with such an address join
 * the group. The domain is handed to the listener when it looks like a domain name.
 */
public class AddDomainNameDialogFragment extends DialogFragment {

    public interface AddDomainListener {
        void onDomainAdded(String domain);
    }

    private AddDomainListener addDomainListener;
    private TextInputEditText etDomainName;
    private Button btnPositive;

    public static AddDomainNameDialogFragment newInstance() {
        return new AddDomainNameDialogFragment();
    }

    public void setAddDomainListener(AddDomainListener addDomainListener) {
        this.addDomainListener = addDomainListener;
    }

    /**
     * The typed text without spaces, a leading "@" or "www.", in lower case.
     */
    private String typedDomain() {
        String domain = CommonObjects.getEditTextValue(etDomainName).trim().toLowerCase();
        if (domain.startsWith("@")) domain = domain.substring(1);
        if (domain.startsWith("www.")) domain = domain.substring(4);
        return domain.replace(" ", "");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_fragment_add_domain_name, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        etDomainName = view.findViewById(R.id.etDomainName);
        btnPositive = view.findViewById(com.belralor.lormetra.R.id.btnPositive);
        // The watcher below fires only on edits, so without this an untouched, empty field would
        // leave the button usable.
        btnPositive.setEnabled(false);
        etDomainName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Both tests run on the text after the edit, normalised the same way as on
                // delivery. The dot test rejects single-label input even where the pattern alone
                // would accept it.
                btnPositive.setEnabled(Patterns.DOMAIN_NAME.matcher(typedDomain()).matches() && typedDomain().contains("."));
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        btnPositive.setOnClickListener(v -> {
            if (addDomainListener != null) {
                // The domain is re-read at click time rather than cached from the last validation.
                addDomainListener.onDomainAdded(typedDomain());
            }
            // Dismisses whether or not a listener was set.
            dismiss();
        });
        view.findViewById(com.lormetra.stemexe.R.id.btnClose).setOnClickListener(v -> dismiss());
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // The feature must be requested before the dialog gets its content, which is why it is
        // done here, before the inflated view is attached.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }
}
