/*
 * Shows one phase document and hosts the document's attachment list. onCreate reads the project,
 * phase, section and document from the intent extras and closes the screen at once when no
 * document arrived. It then fills the toolbar and the text fields, and shows the edit button only
 * when the shared phase-access check grants "edit_doc". On the first creation it builds the
 * attachment query from the document, with the section title as a fallback module, and places the
 * attachment fragment in its container.
 */
package com.lormetra.exceedersprojectslib.projectactivities.phases;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.lormetra.exceedersprojectslib.R;
import com.lormetra.exceedersprojectslib.projectfragments.projects.phases.DocumentAttachmentFragment;
import com.lormetra.exceedersprojectslib.projectutility.projectcommon.ProjectConstants;
import com.lormetra.exceedersprojectslib.projectutility.projectcommon.ProjectsShared;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.attachments.AttachmentAllPostInputDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.ProjectsDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.phases.PhasesDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.phases.PhasesDocumentsDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.phases.PhasesSectionsDAO;

/**
 * Details of one phase document: its title, format and purpose, with the document's attachments
 * (DocumentAttachmentFragment) below. Users who may edit documents get an edit button that opens
 * AddDocumentsActivity with the same extras.
 */
public class PhaseDocumentDetailActivity extends AppCompatActivity {

    /**
     * Filled from the extras in onCreate. Only mDocument is required; a null mProject makes the
     * edit check fail for non-admins, and mSection is read only as the fallback module.
     */
    ProjectsDAO mProject;
    PhasesDAO mPhase;
    PhasesSectionsDAO mSection;
    PhasesDocumentsDAO mDocument;
    ViewHolder holder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phase_document_detail);
        if (ProjectConstants.ThemeId > 0) {
            getTheme().applyStyle(ProjectConstants.ThemeId, true);
        }
        // Built after setContentView, because its findViewById calls need the inflated layout.
        holder = new ViewHolder(this);
        final Bundle extras = getIntent().getExtras();
        // Without extras every field stays null, so the document check below closes the screen.
        if (extras != null) {
            mProject = (ProjectsDAO) extras.getSerializable(ProjectsDAO.BUNDLE_KEY);
            mPhase = (PhasesDAO) extras.getSerializable(PhasesDAO.BUNDLE_KEY);
            mSection = (PhasesSectionsDAO) extras.getSerializable(PhasesSectionsDAO.BUNDLE_KEY);
            mDocument = (PhasesDocumentsDAO) extras.getSerializable(PhasesDocumentsDAO.BUNDLE_KEY);
        }
        // Returning right after finish keeps the null document from being dereferenced below.
        if (mDocument == null) {
            finish();
            return;
        }
        holder.ibToolbarBack.setOnClickListener(v -> finish());
        holder.tvToolbarTitle.setText("Document");
        holder.Name.setText(mDocument.getTitle());
        holder.format.setText(mDocument.getFormat());
        holder.Description.setText(mDocument.getPurpose());

        // Admins always pass; a null project fails; a project without a permission set falls back
        // to its access flag; otherwise full access or "edit_doc" in the phase permissions grants
        // the button.
        if (ProjectsShared.getInstance().UserHasPhasesAccess(mProject, "edit_doc")) {
            holder.ibToolbarRight.setVisibility(View.VISIBLE);
            holder.ibToolbarRight.setOnClickListener(v -> {
                mDocument.setUserAction("edit");
                Intent intent = new Intent(PhaseDocumentDetailActivity.this, AddDocumentsActivity.class);
                // Passes the same extras bundle, so the edit screen receives the project, phase,
                // section and document under the same keys.
                intent.putExtras(extras);
                startActivity(intent);
                // This screen closes, so going back from the edit screen does not return here.
                finish();
            });
        } else {
            holder.ibToolbarRight.setVisibility(View.GONE);
        }

        // On recreation the fragment manager restores the existing fragment with its arguments, so
        // it is only created the first time.
        if (savedInstanceState == null) {
            AttachmentAllPostInputDAO entity = new AttachmentAllPostInputDAO();
            // Uses entity_id when it is positive, otherwise the phase document id; for example
            // entity_id 0 and phaseDocumentId 42 give 42.
            entity.setEntityId(mDocument.getEntity_id() > 0 ? mDocument.getEntity_id() : mDocument.getPhaseDocumentId());
            // Takes the document's module, then the section title, and null when neither is
            // available.
            entity.setModule(mDocument.getModule() != null ? mDocument.getModule()
                    : (mSection != null ? mSection.getPhaseSectionTitle() : null));
            entity.setVisibleMode(1);
            // The query starts at page 0 and uses the shared page size.
            entity.setPageNo(0);
            entity.setPageSize(ProjectConstants.PAGE_SIZE);
            Bundle args = new Bundle();
            args.putSerializable(AttachmentAllPostInputDAO.BUNDLE_KEY, entity);
            args.putSerializable(ProjectsDAO.BUNDLE_KEY, mProject);
            DocumentAttachmentFragment fragment = new DocumentAttachmentFragment();
            fragment.setArguments(args);
            getSupportFragmentManager().beginTransaction().replace(R.id.attachment_fragment, fragment).commit();
        }
    }

    /**
     * Looks up the screen's views once, so onCreate can refer to them by field.
     */
    private static class ViewHolder {
        ImageButton ibToolbarBack;
        ImageButton ibToolbarRight;
        TextView tvToolbarTitle;
        TextView Name;
        TextView format;
        TextView Description;

        ViewHolder(Activity activity) {
            ibToolbarBack = activity.findViewById(R.id.ibToolbarBack);
            ibToolbarRight = activity.findViewById(R.id.ibToolbarRight);
            tvToolbarTitle = activity.findViewById(R.id.tvToolbarTitle);
            Name = activity.findViewById(R.id.Name);
            format = activity.findViewById(R.id.format);
            Description = activity.findViewById(R.id.Description);
        }
    }
}
