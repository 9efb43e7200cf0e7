/*
 * Adds no fields or methods to BaseDAO and serves only as a distinct request type.
 */
package com.lormetra.exceedersprojectslib.projectutility.projectdata.attachments;

import com.lormetra.exceedersprojectslib.projectutility.projectdata.BaseDAO;

public class ProjectAttachmentTokenPostDAO extends BaseDAO {


}
