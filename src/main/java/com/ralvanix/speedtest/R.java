package com.ralvanix.speedtest;

public final class R {
    private R() {}

    public static final class color {
        private color() {}

        public static int black=0x7f050021;
        public static int ic_launcher_background=0x7f05006f;
        public static int purple_200=0x7f050308;
        public static int purple_500=0x7f050309;
        public static int purple_700=0x7f05030a;
        public static int teal_200=0x7f050317;
        public static int teal_700=0x7f050318;
        public static int white=0x7f05031d;
    }

    public static final class drawable {
        private drawable() {}

        public static int five_star_emoji=0x7f07009f;
        public static int four_star_emoji=0x7f0700a0;
        public static int heart_emoji=0x7f0700a3;
        public static int ic_launcher_background=0x7f0700ae;
        public static int ic_launcher_foreground=0x7f0700af;
        public static int one_star_emoji=0x7f070103;
        public static int three_star_emoji=0x7f070105;
        public static int two_star_emoji=0x7f070108;
    }

    public static final class font {
        private font() {}

        public static int metropolis_black=0x7f080000;
        public static int metropolis_blackitalic=0x7f080001;
        public static int metropolis_bold=0x7f080002;
        public static int metropolis_bolditalic=0x7f080003;
        public static int metropolis_extrabold=0x7f080004;
        public static int metropolis_extrabolditalic=0x7f080005;
        public static int metropolis_extralight=0x7f080006;
        public static int metropolis_extralightitalic=0x7f080007;
        public static int metropolis_light=0x7f080008;
        public static int metropolis_lightitalic=0x7f080009;
        public static int metropolis_medium=0x7f08000a;
        public static int metropolis_mediumitalic=0x7f08000b;
        public static int metropolis_regular=0x7f08000c;
        public static int metropolis_regularitalic=0x7f08000d;
        public static int metropolis_semibold=0x7f08000e;
        public static int metropolis_semibolditalic=0x7f08000f;
        public static int metropolis_thin=0x7f080010;
        public static int metropolis_thinitalic=0x7f080011;
    }

    public static final class mipmap {
        private mipmap() {}

        public static int ic_launcher=0x7f0e0000;
        public static int ic_launcher_foreground=0x7f0e0001;
        public static int ic_launcher_round=0x7f0e0002;
    }

    public static final class string {
        private string() {}

        public static int app_name=0x7f10001c;
        public static int do_not_ask_me_again_text=0x7f100047;
        public static int download_mbps_text=0x7f100048;
        public static int download_mbps_value_text=0x7f100049;
        public static int download_text=0x7f10004a;
        public static int how_is_your_experience_text=0x7f100055;
        public static int jitter_text=0x7f10005a;
        public static int loss_text=0x7f10005b;
        public static int mbps_text=0x7f1000bb;
        public static int ms_text=0x7f1000bc;
        public static int percent_text=0x7f100110;
        public static int ping_text=0x7f100111;
        public static int rate_us_text=0x7f100112;
        public static int restart_test_text=0x7f100114;
        public static int speed_text=0x7f100124;
        public static int start_test_text=0x7f100125;
        public static int sure_text=0x7f10012a;
        public static int test_text=0x7f10012e;
        public static int thank_you_text=0x7f10012f;
        public static int three_dots=0x7f100130;
        public static int upload_mbps_text=0x7f100133;
        public static int upload_mbps_value_text=0x7f100134;
        public static int upload_text=0x7f100135;
        public static int we_are_so_glad_text=0x7f100137;
        public static int we_would_love_text=0x7f100138;
    }

    public static final class style {
        private style() {}

        public static int Theme_SpeedTest=0x7f11027b;
    }

    public static final class xml {
        private xml() {}

        public static int backup_rules=0x7f130000;
        public static int data_extraction_rules=0x7f130001;
    }
}
