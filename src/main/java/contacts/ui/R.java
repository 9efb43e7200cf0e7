package contacts.ui;

public final class R {
    // prevent initialization of this class
    private R() {}

    public static final class array {
        // prevent initialization of this class
        private array() {}

        public static final int contacts_ui_photo_picker_dialog_choices_1 = 2130903054;
        public static final int contacts_ui_photo_picker_dialog_choices_2 = 2130903055;
    }

    public static final class dimen {
        // prevent initialization of this class
        private dimen() {}

        public static final int custom_label_input_dialog_margin_horizontal = 2131166128;
        public static final int activity_horizontal_margin = 2131166038;
        public static final int activity_vertical_margin = 2131166039;
    }

    public static final class id {
        // prevent initialization of this class
        private id() {}

        public static final int namePrefixField = 2131364914;
        public static final int firstNameField = 2131363541;
        public static final int middleNameField = 2131364830;
        public static final int lastNameField = 2131364269;
        public static final int nameSuffixField = 2131364915;

        public static final int dataField = 2131363061;
        public static final int secondaryDataField = 2131365926;

        public static final int dataDeleteButton = 2131363060;
        public static final int delete = 2131363111;

        public static final int dataTypeField = 2131363062;
        public static final int number = 2131365001;
    }

    public static final class layout {
        // prevent initialization of this class
        private layout() {}

        public static final int view_data_entity = 2131559761;
        public static final int view_data_entity_with_type = 2131559762;
        public static final int view_name = 2131559767;
        public static final int view_organization = 2131559768;
        public static final int view_blocked_number = 2131559759;
    }

    public static final class string {
        // prevent initialization of this class
        private string() {}

        public static final int contacts_ui_name_prefix_hint = 2131952207;
        public static final int contacts_ui_name_first_hint = 2131952204;
        public static final int contacts_ui_name_middle_hint = 2131952206;
        public static final int contacts_ui_name_last_hint = 2131952205;
        public static final int contacts_ui_name_suffix_hint = 2131952208;
        public static final int contacts_ui_phone_number_hint = 2131952213;
        public static final int contacts_ui_address_hint = 2131952199;
        public static final int contacts_ui_email_hint = 2131952201;
        public static final int contacts_ui_custom_label_input_dialog_title = 2131952200;
        public static final int contacts_ui_relation_hint = 2131952217;
        public static final int contacts_ui_photo_picker_dialog_title = 2131952214;
        public static final int contacts_ui_website_hint = 2131952220;
        public static final int contacts_ui_im_hint = 2131952203;
        public static final int contacts_ui_nickname_hint = 2131952209;
        public static final int contacts_ui_note_hint = 2131952210;
        public static final int contacts_ui_event_hint = 2131952202;
        public static final int contacts_ui_organization_company_hint = 2131952211;
        public static final int contacts_ui_organization_title_hint = 2131952212;
        public static final int contacts_ui_photo_take_error = 2131952216;
        public static final int contacts_ui_photo_select_error = 2131952215;
        public static final int contacts_ui_ringtone_select_error = 2131952218;
        public static final int contacts_ui_sip_address_hint = 2131952219;
    }
}
