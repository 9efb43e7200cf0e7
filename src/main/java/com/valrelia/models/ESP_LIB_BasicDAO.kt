/*
 * Mutable holder for one non-null name, which is empty until assigned.
 */
package com.valrelia.models

 class ESP_LIB_BasicDAO {

     var name: String = ""
}
