/*
 * Adds nothing to ResponseDAO, so it carries only the code, message and record count.
 */
package com.lormetra.exceedersprojectslib.projectutility.projectdata.attachments;

import com.lormetra.exceedersprojectslib.projectutility.projectdata.ResponseDAO;

public class ProjectAttachmentTokenResponseDAO extends ResponseDAO {


}
