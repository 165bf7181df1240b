package com.dalmerex.words;

public final class R {
    private R() {
    }

    public static final class color {
        public static int ic_launcher_background = 2131034180;
        public static int splash_background = 2131034211;

        private color() {
        }
    }

    public static final class drawable {
        public static int ic_launcher_foreground = 2131165312;
        public static int launch_background = 2131165313;
        public static int one_tap_btn_bg = 2131165327;
        public static int one_tap_btn_disabled = 2131165328;
        public static int one_tap_btn_normal = 2131165329;
        public static int one_tap_btn_pressed = 2131165330;
        public static int one_tap_check_off = 2131165331;
        public static int one_tap_check_on = 2131165332;
        public static int one_tap_logo = 2131165333;
        public static int splash_screen = 2131165335;

        private drawable() {
        }
    }

    public static final class mipmap {
        public static int ic_launcher = 2131492864;

        private mipmap() {
        }
    }

    public static final class style {
        public static int LaunchTheme = 2131624099;
        public static int NormalTheme = 2131624100;

        private style() {
        }
    }
}
