/*
 * Pairs a main-screen tab fragment with the MainTabMenu that describes it. MainTabMenu holds the
 * tab's type, its ordering and menu data, and an icon resource int, and it can travel through a
 * Parcel. The fragment is never parcelled, only the menu. The parcel constructor must read the
 * fields in the same order that writeToParcel writes them: type, data, icon.
 */
package com.lormetra.indicators.data.extras;

import android.os.Parcel;
import android.os.Parcelable;

import com.lormetra.indicators.base.BaseMainFragment;

public class MainTabsViewPagerItem {
    private BaseMainFragment tabFragment;
    private MainTabMenu mainTabMenu;


    public MainTabsViewPagerItem(BaseMainFragment tabFragment, MainTabMenu mainTabMenu) {
        this.tabFragment = tabFragment;
        this.mainTabMenu = mainTabMenu;
    }
    public BaseMainFragment getTabFragment() {
        return tabFragment;
    }

    public MainTabMenu getMainTabMenu() {
        return mainTabMenu;
    }

    public static class MainTabMenu implements Parcelable {
        private MainTabType mainTabType;
        private TabOrderAndMenuData groupTabOrderMenuData;

        /**
         * The icon stays 0 until setCustomTabIcon is called, and it is parcelled as a plain int.
         */
        private int customTabIcon;

        public MainTabMenu(MainTabType mainTabType, TabOrderAndMenuData groupTabOrderMenuData) {
            this.mainTabType = mainTabType;
            this.groupTabOrderMenuData = groupTabOrderMenuData;
        }

        /**
         * This constructor leaves the type and the data null; fill them through the setters.
         */
        public MainTabMenu() {
        }

        public MainTabType getMainTabType() {
            return mainTabType;
        }

        public void setMainTabType(MainTabType mainTabType) {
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

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // writeValue tags each value with its kind, so a null type or null data survives the
            // round trip. The enum goes as a Serializable and the data as a Parcelable.
            dest.writeValue(this.mainTabType);
            dest.writeValue(this.groupTabOrderMenuData);
            dest.writeInt(this.customTabIcon);
        }

        protected MainTabMenu(Parcel in) {
            // The class loaders let readValue rebuild the enum and the nested Parcelable. The cast
            // fails if the write order changes.
            this.mainTabType = (MainTabType) in.readValue(MainTabType.class.getClassLoader());
            this.groupTabOrderMenuData = (TabOrderAndMenuData) in.readValue(TabOrderAndMenuData.class.getClassLoader());
            this.customTabIcon = in.readInt();
        }

        /**
         * Android calls this to rebuild a MainTabMenu from a Parcel or to size arrays of them.
         */
        public static final Parcelable.Creator<MainTabMenu> CREATOR = new Parcelable.Creator<MainTabMenu>() {
            @Override
            public MainTabMenu createFromParcel(Parcel source) {
                return new MainTabMenu(source);
            }

            @Override
            public MainTabMenu[] newArray(int size) {
                return new MainTabMenu[size];
            }
        };
    }

    /**
     * These constants are parcelled by serialization, which stores the name, so renaming a
     * constant breaks restoring a parcel written before the rename.
     */
    public enum MainTabType {
        NEWS,
        PRODUCTS,
        REQUESTS,
        EVENTS,
        PROFILE,
        ACTIVITIES,
        SCORE_CARD,
        BOARDS,
        ENG_PRO,
        POWER_BI,
        VACANCIES,
        MEMBERS,
        BUSINESS_CARD,
        CHAT,
        CUSTOM_TAB,
        INTAJY,
        BLOGS
    }

}
