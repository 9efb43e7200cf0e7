/*
 * Scrolls the activity's parentScrollView down by 15% of the default display's height each time it
 * runs.
 */
package com.belralor.lormetra.features.main.simplestrataactivites.activiteslist;

class AddActivityTypeCallActivity$7 implements Runnable {
   
    final AddActivityTypeCallActivity addActivityTypeCallActivity;
    
    AddActivityTypeCallActivity$7(final AddActivityTypeCallActivity addActivityTypeCallActivity) {
        this.addActivityTypeCallActivity = addActivityTypeCallActivity;
    }
    
    @Override
    public void run() {
        // The offset is rounded to whole pixels: a 1920-pixel-high display gives
        // Math.round(288.0f) = 288.
        this.addActivityTypeCallActivity.parentScrollView.scrollBy(0, Math.round(0.15f * this.addActivityTypeCallActivity.getWindowManager().getDefaultDisplay().getHeight()));
    }
}
