package com.lorvitec.magnifico;

public final class R {
    public static final class anim {
        public static final int dim_in = 0x7f040000;
        public static final int dim_in_2 = 0x7f040001;
        public static final int dim_out = 0x7f040002;
        public static final int dim_out_2 = 0x7f040003;
        public static final int fadein = 0x7f040004;
        public static final int fadeout = 0x7f040005;
        public static final int my_overshoot = 0x7f040006;
        public static final int rotate360 = 0x7f040007;
        public static final int rotate360fadein = 0x7f040008;
        public static final int rotate360fadeout = 0x7f040009;
        public static final int slide_in_bottom = 0x7f04000a;
        public static final int slide_in_bottom_2 = 0x7f04000b;
        public static final int slide_in_bottom_filters = 0x7f04000c;
        public static final int slide_in_top = 0x7f04000d;
        public static final int slide_in_top_2 = 0x7f04000e;
        public static final int slide_in_top_3 = 0x7f04000f;
        public static final int slide_in_top_filters = 0x7f040010;
        public static final int slide_out_bottom = 0x7f040011;
        public static final int slide_out_bottom_2 = 0x7f040012;
        public static final int slide_out_top = 0x7f040013;
        public static final int slide_out_top_2 = 0x7f040014;
    }

    public static final class attr {
    }

    public static final class color {
        public static final int black = 0x7f070000;
        public static final int white = 0x7f070001;
    }

    public static final class dimen {
        public static final int activity_horizontal_margin = 0x7f050000;
        public static final int activity_vertical_margin = 0x7f050001;
    }

    public static final class drawable {
        public static final int amg = 0x7f020000;
        public static final int app_icon1 = 0x7f020001;
        public static final int bblue = 0x7f020002;
        public static final int bblue_1 = 0x7f020003;
        public static final int bblue_2 = 0x7f020004;
        public static final int bblue_3 = 0x7f020005;
        public static final int bg1 = 0x7f020006;
        public static final int bg2 = 0x7f020007;
        public static final int bg3 = 0x7f020008;
        public static final int btn_1 = 0x7f020009;
        public static final int cat4 = 0x7f02000a;
        public static final int fc_1 = 0x7f02000b;
        public static final int fc_10 = 0x7f02000c;
        public static final int fc_11 = 0x7f02000d;
        public static final int fc_12 = 0x7f02000e;
        public static final int fc_13 = 0x7f02000f;
        public static final int fc_14 = 0x7f020010;
        public static final int fc_15 = 0x7f020011;
        public static final int fc_16 = 0x7f020012;
        public static final int fc_2 = 0x7f020013;
        public static final int fc_3 = 0x7f020014;
        public static final int fc_4 = 0x7f020015;
        public static final int fc_5 = 0x7f020016;
        public static final int fc_6 = 0x7f020017;
        public static final int fc_7 = 0x7f020018;
        public static final int fc_8 = 0x7f020019;
        public static final int fc_9 = 0x7f02001a;
        public static final int gradbottom = 0x7f02001b;
        public static final int gradtop = 0x7f02001c;
        public static final int home_bg_gr = 0x7f02001d;
        public static final int homebg3 = 0x7f02001e;
        public static final int ic_aa_day = 0x7f02001f;
        public static final int ic_aa_night = 0x7f020020;
        public static final int ic_accept = 0x7f020021;
        public static final int ic_albums = 0x7f020022;
        public static final int ic_autofix = 0x7f020023;
        public static final int ic_autofix_active = 0x7f020024;
        public static final int ic_autofix_day = 0x7f020025;
        public static final int ic_autofix_night = 0x7f020026;
        public static final int ic_back = 0x7f020027;
        public static final int ic_brightness = 0x7f020028;
        public static final int ic_camera = 0x7f020029;
        public static final int ic_cancel = 0x7f02002a;
        public static final int ic_collage = 0x7f02002b;
        public static final int ic_color = 0x7f02002c;
        public static final int ic_colorpicker = 0x7f02002d;
        public static final int ic_contrast = 0x7f02002e;
        public static final int ic_crop = 0x7f02002f;
        public static final int ic_eye = 0x7f020030;
        public static final int ic_fb = 0x7f020031;
        public static final int ic_fliph = 0x7f020032;
        public static final int ic_fliph2 = 0x7f020033;
        public static final int ic_flipv = 0x7f020034;
        public static final int ic_font = 0x7f020035;
        public static final int ic_frames = 0x7f020036;
        public static final int ic_gplus = 0x7f020037;
        public static final int ic_hue = 0x7f020038;
        public static final int ic_inst = 0x7f020039;
        public static final int ic_launcher = 0x7f02003a;
        public static final int ic_loader = 0x7f02003b;
        public static final int ic_loading = 0x7f02003c;
        public static final int ic_lock = 0x7f02003d;
        public static final int ic_menu = 0x7f02003e;
        public static final int ic_ok = 0x7f02003f;
        public static final int ic_palette = 0x7f020040;
        public static final int ic_photo = 0x7f020041;
        public static final int ic_picture = 0x7f020042;
        public static final int ic_pinterest = 0x7f020043;
        public static final int ic_quotes = 0x7f020044;
        public static final int ic_rotate = 0x7f020045;
        public static final int ic_saturation = 0x7f020046;
        public static final int ic_save = 0x7f020047;
        public static final int ic_savefile = 0x7f020048;
        public static final int ic_settext = 0x7f020049;
        public static final int ic_settings = 0x7f02004a;
        public static final int ic_share = 0x7f02004b;
        public static final int ic_sliders = 0x7f02004c;
        public static final int ic_sun = 0x7f02004d;
        public static final int ic_text = 0x7f02004e;
        public static final int ic_textures = 0x7f02004f;
        public static final int ic_twitter = 0x7f020050;
        public static final int ic_zoomin = 0x7f020051;
        public static final int ic_zoomout = 0x7f020052;
        public static final int locked = 0x7f020053;
        public static final int logo = 0x7f020054;
        public static final int pb_fb = 0x7f020055;
        public static final int pb_fb_1 = 0x7f020056;
        public static final int pb_fb_2 = 0x7f020057;
        public static final int pb_g = 0x7f020058;
        public static final int pb_g_1 = 0x7f020059;
        public static final int pb_g_2 = 0x7f02005a;
        public static final int pb_inst = 0x7f02005b;
        public static final int pb_inst_1 = 0x7f02005c;
        public static final int pb_inst_2 = 0x7f02005d;
        public static final int pb_pin = 0x7f02005e;
        public static final int pb_pin_1 = 0x7f02005f;
        public static final int pb_pin_2 = 0x7f020060;
        public static final int pb_save = 0x7f020061;
        public static final int pb_save_1 = 0x7f020062;
        public static final int pb_save_2 = 0x7f020063;
        public static final int pb_share = 0x7f020064;
        public static final int pb_share_1 = 0x7f020065;
        public static final int pb_share_2 = 0x7f020066;
        public static final int pb_tw = 0x7f020067;
        public static final int pb_tw_1 = 0x7f020068;
        public static final int pb_tw_2 = 0x7f020069;
        public static final int pb_wall = 0x7f02006a;
        public static final int pb_wall_1 = 0x7f02006b;
        public static final int pb_wall_2 = 0x7f02006c;
        public static final int share_bg = 0x7f02006d;
        public static final int share_facebook = 0x7f02006e;
        public static final int share_gplus = 0x7f02006f;
        public static final int share_instagram = 0x7f020070;
        public static final int share_other = 0x7f020071;
        public static final int share_pinterest = 0x7f020072;
        public static final int share_save = 0x7f020073;
        public static final int share_twitter = 0x7f020074;
        public static final int share_wallpeper = 0x7f020075;
    }

    public static final class id {
        public static final int action_settings = 0x7f0a004b;
        public static final int autofix = 0x7f0a000a;
        public static final int autofixAccept = 0x7f0a0000;
        public static final int bAADay = 0x7f0a000b;
        public static final int bAANight = 0x7f0a000c;
        public static final int bFlipH = 0x7f0a0008;
        public static final int bFlipV = 0x7f0a0009;
        public static final int bRotate = 0x7f0a0007;
        public static final int backgroundImg = 0x7f0a0011;
        public static final int bottomMenu = 0x7f0a0004;
        public static final int camBG = 0x7f0a0020;
        public static final int cat1 = 0x7f0a0016;
        public static final int cat2 = 0x7f0a0017;
        public static final int cat3 = 0x7f0a0018;
        public static final int cat4 = 0x7f0a0019;
        public static final int filterCats = 0x7f0a0015;
        public static final int filteraccept = 0x7f0a0014;
        public static final int galBG = 0x7f0a0022;
        public static final int gridView1 = 0x7f0a001d;
        public static final int grid_item_image = 0x7f0a001a;
        public static final int grid_item_label = 0x7f0a001b;
        public static final int icLogo = 0x7f0a0049;
        public static final int icMenu = 0x7f0a0048;
        public static final int icSave = 0x7f0a004a;
        public static final int ic_filterAccept = 0x7f0a0003;
        public static final int ic_filterCancel = 0x7f0a0001;
        public static final int imageView = 0x7f0a001e;
        public static final int imageView1 = 0x7f0a000d;
        public static final int imageView2 = 0x7f0a000e;
        public static final int imageView3 = 0x7f0a0041;
        public static final int imageView4 = 0x7f0a000f;
        public static final int imageView5 = 0x7f0a0038;
        public static final int imageView6 = 0x7f0a003b;
        public static final int label = 0x7f0a001c;
        public static final int linearLayout = 0x7f0a003f;
        public static final int linearLayout2 = 0x7f0a0036;
        public static final int loader = 0x7f0a0013;
        public static final int logo2 = 0x7f0a0023;
        public static final int mainImage = 0x7f0a0012;
        public static final int s1 = 0x7f0a0024;
        public static final int s2 = 0x7f0a0026;
        public static final int s3 = 0x7f0a0028;
        public static final int s4 = 0x7f0a002a;
        public static final int s5 = 0x7f0a002c;
        public static final int s6 = 0x7f0a002e;
        public static final int s7 = 0x7f0a0030;
        public static final int s8 = 0x7f0a0032;
        public static final int s9 = 0x7f0a0034;
        public static final int sbGplus = 0x7f0a0043;
        public static final int sbInst = 0x7f0a0040;
        public static final int sbPin = 0x7f0a0045;
        public static final int sbSave = 0x7f0a0037;
        public static final int sbShareAll = 0x7f0a0046;
        public static final int sbTw = 0x7f0a003e;
        public static final int sbWall = 0x7f0a003a;
        public static final int selectImage = 0x7f0a0021;
        public static final int settingsItems = 0x7f0a0006;
        public static final int share1 = 0x7f0a0025;
        public static final int share2 = 0x7f0a0027;
        public static final int share3 = 0x7f0a0029;
        public static final int share4 = 0x7f0a002d;
        public static final int share5 = 0x7f0a002f;
        public static final int share6 = 0x7f0a0031;
        public static final int share7 = 0x7f0a0033;
        public static final int share8 = 0x7f0a0035;
        public static final int spacer3 = 0x7f0a0002;
        public static final int tabSettings = 0x7f0a0005;
        public static final int takePhoto = 0x7f0a001f;
        public static final int textView = 0x7f0a003d;
        public static final int textView2 = 0x7f0a0042;
        public static final int textView3 = 0x7f0a0044;
        public static final int textView4 = 0x7f0a0039;
        public static final int textView5 = 0x7f0a003c;
        public static final int theFrame = 0x7f0a0010;
        public static final int theImage = 0x7f0a002b;
        public static final int topMenu = 0x7f0a0047;
    }

    public static final class layout {
        public static final int autofixaccept = 0x7f030000;
        public static final int bottommenu = 0x7f030001;
        public static final int editor = 0x7f030002;
        public static final int filteraccept = 0x7f030003;
        public static final int filtercategories = 0x7f030004;
        public static final int filteringrid = 0x7f030005;
        public static final int filtersgrid1 = 0x7f030006;
        public static final int home = 0x7f030007;
        public static final int publish = 0x7f030008;
        public static final int topmenu = 0x7f030009;
    }

    public static final class menu {
        public static final int editor = 0x7f090000;
    }

    public static final class string {
        public static final int action_settings = 0x7f060001;
        public static final int app_name = 0x7f060000;
        public static final int hello_world = 0x7f060002;
    }

    public static final class style {
        public static final int AppBaseTheme = 0x7f080000;
        public static final int AppTheme = 0x7f080001;
    }
}
