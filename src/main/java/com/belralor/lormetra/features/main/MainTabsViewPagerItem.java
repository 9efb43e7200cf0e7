/*
 * Pairs each main-screen tab's fragment with a MainTabMenu descriptor that the adapter uses for
 * index lookups, titles and icons. The descriptor holds the tab type, the group's tab and menu
 * data, and a custom icon number. It is Parcelable: writeToParcel and the Parcel constructor
 * handle the three values in the same order, so a field added to one must be added to the other at
 * the same position.
 */
package com.belralor.lormetra.features.main;

import android.os.Parcel;
import android.os.Parcelable;

import com.belralor.lormetra.core.platform.BaseMainFragment;
import com.belralor.lormetra.features.main.profile.groups.connectapps.TabOrderAndMenuData;

public class MainTabsViewPagerItem {
    private BaseMainFragment tabFragment;
    private MainTabMenu mainTabMenu;

    public MainTabsViewPagerItem(BaseMainFragment tabFragment, MainTabsViewPagerItem.MainTabMenu mainTabMenu) {
        this.tabFragment = tabFragment;
        this.mainTabMenu = mainTabMenu;
    }

    public BaseMainFragment getTabFragment() {
        return tabFragment;
    }

    public MainTabsViewPagerItem.MainTabMenu getMainTabMenu() {
        return mainTabMenu;
    }

    /**
     * The adapter compares these with ==. OPPORTUNITY_PRO, BLOGS and ADDROW have no case in the
     * overflow menu switch.
     */
    public enum MainTabType {
        NEWS, PRODUCTS, REQUESTS, RECORDS, EVENTS, PROFILE, ACTIVITIES, SCORE_CARD, BOARDS, ENG_PRO, OPPORTUNITY_PRO, POWER_BI, VACANCIES, MEMBERS, BUSINESS_CARD, CHAT,
        CUSTOM_TAB, INTAJY, BLOGS, LANGUAGE, ADDROW
    }

    public static class MainTabMenu implements Parcelable {
        private MainTabsViewPagerItem.MainTabType mainTabType;
        private TabOrderAndMenuData groupTabOrderMenuData;
        /**
         * Left at 0 unless set; the adapter subtracts one before looking up a custom tab icon, so
         * 0 is passed on as -1.
         */
        private int customTabIcon;

        public MainTabMenu(MainTabType mainTabType, TabOrderAndMenuData groupTabOrderMenuData) {

            this.mainTabType = mainTabType;
            this.groupTabOrderMenuData = groupTabOrderMenuData;
        }

        /**
         * Leaves type and menu data null and the icon at 0, so the setters must fill them before
         * the adapter's lookups read them.
         */
        public MainTabMenu() {

        }

        public static final Parcelable.Creator<MainTabMenu> CREATOR = new Parcelable.Creator<MainTabMenu>() {
            @Override
            public MainTabMenu createFromParcel(Parcel in) {
                return new MainTabMenu(in);
            }

            @Override
            public MainTabMenu[] newArray(int size) {
                return new MainTabMenu[size];
            }
        };


        public MainTabsViewPagerItem.MainTabType getMainTabType() {
            return mainTabType;
        }

        public void setMainTabType(MainTabsViewPagerItem.MainTabType mainTabType) {
            this.mainTabType = mainTabType;
        }

        public TabOrderAndMenuData getGroupTabOrderMenuData() {
            return groupTabOrderMenuData;
        }

        public void setGroupTabOrderMenuData(TabOrderAndMenuData groupTabOrderMenuData) {
            this.groupTabOrderMenuData = groupTabOrderMenuData;
        }

        public int getCustomTabIcon() {
            return customTabIcon;
        }

        public void setCustomTabIcon(int customTabIcon) {
            this.customTabIcon = customTabIcon;
        }

        protected MainTabMenu(Parcel in) {
            mainTabType = (MainTabType) in.readValue(MainTabType.class.getClassLoader());
            // writeValue and readValue need TabOrderAndMenuData to be a type Parcel can write,
            // such as Parcelable or Serializable; otherwise writing throws.
            groupTabOrderMenuData = (TabOrderAndMenuData) in.readValue(TabOrderAndMenuData.class.getClassLoader());
            customTabIcon = in.readInt();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeValue(mainTabType);
            dest.writeValue(groupTabOrderMenuData);
            // Written last so it matches readInt being the last read in the Parcel constructor.
            dest.writeInt(customTabIcon);
        }
    }
}
