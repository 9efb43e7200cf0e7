/*
 * Empty BaseDAO subclass with no fields or methods of its own.
 */
package com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.phases;

import com.lormetra.exceedersprojectslib.projectutility.projectdata.BaseDAO;

public class AttachementSendEmailFileMultiplePostDAO extends BaseDAO {


}
