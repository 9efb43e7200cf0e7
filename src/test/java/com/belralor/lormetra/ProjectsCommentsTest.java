package com.belralor.lormetra;

import com.lormetra.exceedersprojectslib.R;

import org.junit.Test;

/** A comment written on a project's details shows in its comments. */
public class ProjectsCommentsTest extends AppCase {

    @Test
    public void commentIsListed() {
        ProjectsDetailsTest.openProject(run, "Vega Audit", "Audit Team", "2025550164");
        run.type(R.id.etComments, "Kick-off is on Monday");
        run.click(R.id.ibSend);
        run.waitFor("the comment in the list", () -> run.row("Kick-off is on Monday"));
        run.screen("Comment");
    }
}
