/*
 * Assigns the distinct integers 1 through 6 to option-dialog kinds, so callers can tell the kinds
 * apart by number.
 */
package constants;

public class OptionDialogConstatns {
        public final static int SELECT_OPENING=1;
        public final static int SELECT_LOCATION=2;
        public final static int EMPLOYMENT_TYPE=3;
        public final static int POSITION_LEVEL=4;
        public final static int SALARY_ADDITIONAL=5;
        public final static int VACANCY_STATUS=6;

}
