package telvavo.koneko.game.nightmareclimber;

public final class R {
    public static final class attr {
    }
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f050000;
        public static final int activity_vertical_margin=0x7f050001;
    }
    public static final class drawable {
        public static final int ic_launcher=0x7f020000;
    }
    public static final class layout {
        public static final int activity_main=0x7f030000;
    }
    public static final class raw {
        public static final int boot_image=0x7f040000;
        public static final int box_drop=0x7f040001;
        public static final int box_move=0x7f040002;
        public static final int flag=0x7f040003;
        public static final int font=0x7f040004;
        public static final int game_clear=0x7f040005;
        public static final int game_over=0x7f040006;
        public static final int help=0x7f040007;
        public static final int human=0x7f040008;
        public static final int kucha=0x7f040009;
        public static final int menu=0x7f04000a;
        public static final int menu2=0x7f04000b;
        public static final int particle1=0x7f04000c;
        public static final int particle3=0x7f04000d;
        public static final int parts=0x7f04000e;
        public static final int sample5=0x7f04000f;
        public static final int sample7=0x7f040010;
        public static final int sample8=0x7f040011;
        public static final int scn_box=0x7f040012;
        public static final int scn_flag=0x7f040013;
        public static final int scn_human=0x7f040014;
        public static final int scn_title=0x7f040015;
        public static final int select=0x7f040016;
        public static final int stage_selection=0x7f040017;
        public static final int start=0x7f040018;
        public static final int swing=0x7f040019;
        public static final int title=0x7f04001a;
        public static final int voice_drop=0x7f04001b;
    }
    public static final class string {
        public static final int app_name=0x7f060000;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f070000;
        public static final int AppTheme=0x7f070001;
    }
}
