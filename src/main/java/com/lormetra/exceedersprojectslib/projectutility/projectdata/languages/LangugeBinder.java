/*
 * A ViewModel that holds a title string, starting as "Over to You", and passes label lookups
 * through to the application instance.
 */
package com.lormetra.exceedersprojectslib.projectutility.projectdata.languages;

import androidx.lifecycle.ViewModel;

import com.lormetra.exceedersprojectslib.ProjectApplication;

public class LangugeBinder extends ViewModel {
    public String title = "Over to You";

    public String getTitle() {
        return title;
    }
    public void setTitle(String title) {
        this.title = title;
    }


    /**
     * Forwards all three arguments unchanged to GetLanguage on ProjectApplication.getInstance()
     * and returns its answer. Nothing is cached here, so each call repeats the lookup.
     */
    public String GetLable(String formType,String fieldValue,String defaultValue){
        return ProjectApplication.getInstance().GetLanguage(formType,fieldValue,defaultValue);
    }
}
