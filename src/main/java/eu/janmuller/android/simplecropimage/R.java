package eu.janmuller.android.simplecropimage;

public final class R {

    public static final class drawable {
        public static final int ic_launcher = 2130837741;
        public static final int left_btn = 2130837793;
        public static final int right_btn = 2130837981;
        public static final int round_layout = 2130837982;
    }

    public static final class id {
        public static final int discard = 2131493059;
        public static final int image = 2131493058;
        public static final int save = 2131493060;
    }

    public static final class layout {
        public static final int cropimage = 2130903089;
    }

    public static final class string {
        public static final int cancel = 2131558503;
        public static final int no_storage_card = 2131558507;
        public static final int not_enough_space = 2131558508;
        public static final int preparing_card = 2131558506;
        public static final int save = 2131558504;
        public static final int saving_image = 2131558505;
    }

    public static final class style {
        public static final int AppBaseTheme = 2131427333;
    }

    public static final class dimen {
        public static final int activity_horizontal_margin = 2131361805;
        public static final int activity_vertical_margin = 2131361806;
    }
}
