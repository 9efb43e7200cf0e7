/*
 * A class with no fields or methods; its instances carry no data.
 */
package com.lormetra.exceedersprojectslib.projectutility.projectdata;

import java.io.Serializable;

public class AddOnDAO implements Serializable {

}
