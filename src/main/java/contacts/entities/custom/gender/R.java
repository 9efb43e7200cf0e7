package contacts.entities.custom.gender;

public final class R {
    // prevent initialization of this class
    private R() {}

    public static final class string {
        // prevent initialization of this class
        private string() {}

        public static final int customdata_gender_custom = 2131952242;
        public static final int customdata_gender_female = 2131952243;
        public static final int customdata_gender_male = 2131952244;
    }
}
