package com.zenrirex.catlight;

public final class R {
    private R() {
    }

    public static final class color {
        public static int bghome = 2131099681;
        public static int black = 2131099682;
        public static int buttonGreen = 2131099689;
        public static int colorPrimary = 2131099696;
        public static int pupertxt = 2131100404;
        public static int purple_500 = 2131100405;
        public static int purple_700 = 2131100406;
        public static int teal_200 = 2131100419;
        public static int teal_700 = 2131100420;
        public static int wall = 2131100497;
        public static int white = 2131100498;

        private color() {
        }
    }

    public static final class dimen {
        public static int fab_margin = 2131165332;

        private dimen() {
        }
    }

    public static final class drawable {
        public static int capture_button_background = 2131230855;
        public static int check_update_bg = 2131230856;
        public static int check_update_bg_blue = 2131230857;
        public static int circle_button_background = 2131230858;
        public static int ic_beauty = 2131230875;
        public static int ic_close = 2131230878;
        public static int ic_gallery = 2131230879;
        public static int ic_launcher_background = 2131230881;
        public static int ic_launcher_foreground = 2131230882;
        public static int ic_mirror = 2131230887;
        public static int ic_policy = 2131230892;
        public static int ic_pure = 2131230893;
        public static int ic_ratio = 2131230894;
        public static int ic_settings = 2131230896;
        public static int ic_switch_camera = 2131230897;
        public static int panel_background = 2131230997;
        public static int rounded_corner_background = 2131231007;
        public static int settings_panel_background = 2131231008;

        private drawable() {
        }
    }

    public static final class id {
        public static int FirstFragment = 2131296262;
        public static int SecondFragment = 2131296272;
        public static int _img_logo = 2131296276;
        public static int action_FirstFragment_to_SecondFragment = 2131296314;
        public static int action_SecondFragment_to_FirstFragment = 2131296315;
        public static int action_settings = 2131296332;
        public static int apply = 2131296347;
        public static int back_btn = 2131296355;
        public static int banner = 2131296358;
        public static int banner_flipper = 2131296359;
        public static int beautyButton = 2131296362;
        public static int beautyPanel = 2131296363;
        public static int beautyText = 2131296364;
        public static int beauty_tool = 2131296365;
        public static int brightnessSeekBar = 2131296378;
        public static int brightnessSlider = 2131296379;
        public static int captureButton = 2131296392;
        public static int colorGrid = 2131296415;
        public static int colorSeekBar = 2131296416;
        public static int confirmButton = 2131296422;
        public static int contrastSeekBar = 2131296431;
        public static int fab_gallery = 2131296489;
        public static int filterName = 2131296498;
        public static int filterRecyclerView = 2131296499;
        public static int img_pre = 2131296540;
        public static int ll_fanhui = 2131296567;
        public static int main_image = 2131296571;
        public static int mirrorButton = 2131296618;
        public static int mirrorText = 2131296619;
        public static int nav_graph = 2131296652;
        public static int nav_graph2 = 2131296653;
        public static int policyButton = 2131296716;
        public static int policyText = 2131296717;
        public static int processedImageView = 2131296724;
        public static int pureButton = 2131296728;
        public static int pureText = 2131296729;
        public static int ratioButton = 2131296736;
        public static int ratioText = 2131296737;
        public static int saturationOverlay = 2131296755;
        public static int saturationSeekBar = 2131296756;
        public static int saturationSlider = 2131296757;
        public static int save_btn = 2131296758;
        public static int seek_smooth = 2131296779;
        public static int seek_thinface = 2131296780;
        public static int seek_whiten = 2131296781;
        public static int settingsButton = 2131296785;
        public static int settingsPanel = 2131296786;
        public static int settingsText = 2131296787;
        public static int sideToolbar = 2131296794;
        public static int skip_view = 2131296797;
        public static int smoothSeekBar = 2131296802;
        public static int smooth_value_bar = 2131296803;
        public static int splash_container = 2131296811;
        public static int switchCameraButton = 2131296838;
        public static int switchCameraText = 2131296839;
        public static int thinFaceSeekBar = 2131296874;
        public static int tips = 2131296876;
        public static int title = 2131296877;
        public static int top = 2131296883;
        public static int tv_cancel = 2131296920;
        public static int tv_ok = 2131296923;
        public static int tv_text = 2131296926;
        public static int tv_title = 2131296927;
        public static int viewFinder = 2131296935;
        public static int webView = 2131296944;
        public static int whiteSeekBar = 2131296946;
        public static int white_skin_value_bar = 2131296947;
        public static int ystitle = 2131296957;

        private id() {
        }
    }

    public static final class layout {
        public static int activity_beauty = 2131492892;
        public static int activity_camera = 2131492893;
        public static int activity_light = 2131492895;
        public static int activity_splash = 2131492897;
        public static int activity_web_view = 2131492898;
        public static int beauty_panel = 2131492899;
        public static int dialog_beauty = 2131492917;
        public static int dialog_camera_settings = 2131492918;
        public static int item_filter = 2131492929;
        public static int layout_dialog_policy = 2131492930;
        public static int layout_filter_panel = 2131492931;
        public static int settings_panel = 2131493017;

        private layout() {
        }
    }

    public static final class menu {
        public static int menu_main = 2131623936;

        private menu() {
        }
    }

    public static final class mipmap {
        public static int black_finsih = 2131689472;
        public static int ic_launcher = 2131689473;
        public static int ic_launcher_background = 2131689474;
        public static int ic_launcher_foreground = 2131689475;
        public static int ic_launcher_round = 2131689476;

        private mipmap() {
        }
    }

    public static final class navigation {
        public static int nav_graph = 2131755008;
        public static int nav_graph2 = 2131755009;

        private navigation() {
        }
    }

    public static final class raw {
        public static int fragment_shader = 2131886080;
        public static int vertex_shader = 2131886081;

        private raw() {
        }
    }

    public static final class string {
        public static int action_settings = 2131951643;
        public static int app_name = 2131951645;
        public static int first_fragment_label = 2131951672;
        public static int lorem_ipsum = 2131951681;
        public static int next = 2131951790;
        public static int previous = 2131951805;
        public static int second_fragment_label = 2131951814;

        private string() {
        }
    }

    public static final class style {
        public static int Base_Theme_CatLight = 2132017242;
        public static int Theme_AppCompat_Dialog = 2132017713;
        public static int Theme_CatLight = 2132017726;
        public static int Theme_CatLight_Camera = 2132017727;
        public static int Theme_CatLight_NoActionBar = 2132017728;

        private style() {
        }
    }

    public static final class xml {
        public static int backup_rules = 2132148224;
        public static int data_extraction_rules = 2132148225;
        public static int file_paths = 2132148226;
        public static int pangle_file_paths = 2132148228;

        private xml() {
        }
    }
}
