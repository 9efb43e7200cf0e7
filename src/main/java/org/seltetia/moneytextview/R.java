package org.seltetia.moneytextview;

public final class R {
    private R() {
    }

    public static final class attr {
        public static final int amount = 2130968639;
        public static final int baseTextColor = 2130968684;
        public static final int baseTextSize = 2130968685;
        public static final int decimalDigitsTextSize = 2130969034;
        public static final int decimalGravity = 2130969035;
        public static final int decimalMargin = 2130969036;
        public static final int decimalSeparator = 2130969037;
        public static final int decimalTextColor = 2130969038;
        public static final int decimalUnderline = 2130969039;
        public static final int fontPath = 2130969250;
        public static final int format = 2130969266;
        public static final int gravity = 2130969275;
        public static final int includeDecimalSeparator = 2130969334;
        public static final int symbol = 2130970097;
        public static final int symbolGravity = 2130970098;
        public static final int symbolMargin = 2130970099;
        public static final int symbolTextColor = 2130970100;
        public static final int symbolTextSize = 2130970101;

        private attr() {
        }
    }

    public static final class id {
        public static final int bottom = 2131362360;
        public static final int center = 2131362786;
        public static final int centerHorizontal = 2131362788;
        public static final int centerVertical = 2131362789;
        public static final int end = 2131363289;
        public static final int left = 2131364304;
        public static final int right = 2131365603;
        public static final int start = 2131366117;
        public static final int top = 2131366438;

        private id() {
        }
    }

    public static final class string {
        public static final int default_decimal_separator;
        public static final int default_format;

        static {
            default_decimal_separator = 2131952263;
            default_format = 2131952264;
        }

        private string() {
        }
    }

    public static final class style {
        public static final int MoneyTextViewDefaultStyle;
        public static final int MoneyTextViewStyleA = 2132017633;
        public static final int MoneyTextViewStyleB = 2132017634;
        public static final int MoneyTextViewStyleC = 2132017635;
        public static final int MoneyTextViewStyleD = 2132017636;
        public static final int MoneyTextViewStyleE = 2132017637;
        public static final int MoneyTextViewStyleF = 2132017638;
        public static final int MoneyTextViewStyleG = 2132017639;
        public static final int MoneyTextViewStyleH = 2132017640;
        public static final int MoneyTextViewStyleI = 2132017641;
        public static final int MoneyTextViewStyleJ = 2132017642;
        public static final int MoneyTextViewStyleK = 2132017643;
        public static final int MoneyTextViewStyleL = 2132017644;
        public static final int MoneyTextViewStyleM = 2132017645;
        public static final int MoneyTextViewStyleN = 2132017646;

        static {
            MoneyTextViewDefaultStyle = 2132017632;
        }

        private style() {
        }
    }

    public static final class styleable {
        public static final int MoneyTextView_amount;
        public static final int MoneyTextView_baseTextColor;
        public static final int MoneyTextView_baseTextSize;
        public static final int MoneyTextView_decimalDigitsTextSize;
        public static final int MoneyTextView_decimalGravity;
        public static final int MoneyTextView_decimalMargin;
        public static final int MoneyTextView_decimalSeparator;
        public static final int MoneyTextView_decimalTextColor;
        public static final int MoneyTextView_decimalUnderline;
        public static final int MoneyTextView_fontPath;
        public static final int MoneyTextView_format;
        public static final int MoneyTextView_gravity;
        public static final int MoneyTextView_includeDecimalSeparator;
        public static final int MoneyTextView_symbol;
        public static final int MoneyTextView_symbolGravity;
        public static final int MoneyTextView_symbolMargin;
        public static final int MoneyTextView_symbolTextColor;
        public static final int MoneyTextView_symbolTextSize;
        public static final int[] MoneyTextView;

        static {
            MoneyTextView_amount = 0;
            MoneyTextView_baseTextColor = 1;
            MoneyTextView_baseTextSize = 2;
            MoneyTextView_decimalDigitsTextSize = 3;
            MoneyTextView_decimalGravity = 4;
            MoneyTextView_decimalMargin = 5;
            MoneyTextView_decimalSeparator = 6;
            MoneyTextView_decimalTextColor = 7;
            MoneyTextView_decimalUnderline = 8;
            MoneyTextView_fontPath = 9;
            MoneyTextView_format = 10;
            MoneyTextView_gravity = 11;
            MoneyTextView_includeDecimalSeparator = 12;
            MoneyTextView_symbol = 13;
            MoneyTextView_symbolGravity = 14;
            MoneyTextView_symbolMargin = 15;
            MoneyTextView_symbolTextColor = 16;
            MoneyTextView_symbolTextSize = 17;
            MoneyTextView = new int[]{2130968639, 2130968684, 2130968685, 2130969034, 2130969035, 2130969036, 2130969037, 2130969038, 2130969039, 2130969250, 2130969266, 2130969275, 2130969334, 2130970097, 2130970098, 2130970099, 2130970100, 2130970101};
        }

        private styleable() {
        }
    }
}
