package com.android.databinding.library;

public final class R {

    private R() {

    }


    public static final class styleable {
        private styleable() {
        }

        public static final int[] FontFamily = {
                R.attr.fontProviderAuthority,
                R.attr.fontProviderCerts,
                R.attr.fontProviderFetchStrategy,
                R.attr.fontProviderFetchTimeout,
                R.attr.fontProviderPackage,
                R.attr.fontProviderQuery
        };
        public static final int FontFamily_fontProviderAuthority = 0;
        public static final int FontFamily_fontProviderCerts = 1;
        public static final int FontFamily_fontProviderFetchStrategy = 2;
        public static final int FontFamily_fontProviderFetchTimeout = 3;
        public static final int FontFamily_fontProviderPackage = 4;
        public static final int FontFamily_fontProviderQuery = 5;
        public static final int[] FontFamilyFont = {
                android.R.attr.font,
                android.R.attr.fontWeight,
                android.R.attr.fontStyle,
                android.R.attr.ttcIndex,
                android.R.attr.fontVariationSettings,
                R.attr.font,
                R.attr.fontStyle,
                2130968914,
                R.attr.fontWeight,
                2130969332
        };
        public static final int FontFamilyFont_android_font = 0;
        public static final int FontFamilyFont_android_fontStyle = 2;
        public static final int FontFamilyFont_android_fontVariationSettings = 4;
        public static final int FontFamilyFont_android_fontWeight = 1;
        public static final int FontFamilyFont_android_ttcIndex = 3;
        public static final int FontFamilyFont_font = 5;
        public static final int FontFamilyFont_fontStyle = 6;
        public static final int FontFamilyFont_fontVariationSettings = 7;
        public static final int FontFamilyFont_fontWeight = 8;
        public static final int FontFamilyFont_ttcIndex = 9;
    }

    public static final class style {
        private style() {
        }

        public static final int TextAppearance_Compat_Notification = 2131820837;
        public static final int TextAppearance_Compat_Notification_Info = 2131820838;
        public static final int TextAppearance_Compat_Notification_Line2 = 2131820840;
        public static final int TextAppearance_Compat_Notification_Time = 2131820843;
        public static final int TextAppearance_Compat_Notification_Title = 2131820845;
        public static final int Widget_Compat_NotificationActionContainer = 2131821029;
        public static final int Widget_Compat_NotificationActionText = 2131821030;
    }

    public static final class string {
        private string() {
        }

        public static final int status_bar_notification_info_overflow = 2131755267;
    }

    public static final class layout {
        private layout() {
        }

        public static final int notification_action = 2131492946;
        public static final int notification_action_tombstone = 2131492947;
        public static final int notification_template_custom_big = 2131492954;
        public static final int notification_template_icon_group = 2131492955;
        public static final int notification_template_part_chronometer = 2131492959;
        public static final int notification_template_part_time = 2131492960;
    }

    public static final class integer {
        private integer() {
        }


        public static final int status_bar_notification_info_maxnum = 2131361811;
    }

    public static final class id {
        private id() {
        }

        public static final int action_container = 2131296275;
        public static final int action_divider = 2131296277;
        public static final int action_image = 2131296279;
        public static final int action_text = 2131296285;
        public static final int actions = 2131296286;
        public static final int async = 2131296307;
        public static final int blocking = 2131296319;
        public static final int chronometer = 2131296371;
        public static final int dataBinding = 2131296396;
        public static final int forever = 2131296476;
        public static final int icon = 2131296499;
        public static final int icon_group = 2131296500;
        public static final int info = 2131296511;
        public static final int italic = 2131296520;
        public static final int line1 = 2131296538;
        public static final int line3 = 2131296539;
        public static final int normal = 2131296608;
        public static final int notification_background = 2131296609;
        public static final int notification_main_column = 2131296610;
        public static final int notification_main_column_container = 2131296611;
        public static final int right_icon = 2131296661;
        public static final int right_side = 2131296662;
        public static final int text = 2131296745;
        public static final int text2 = 2131296747;
        public static final int time = 2131296761;
        public static final int title = 2131296762;
    }

    public static final class drawable {
        private drawable() {
        }

        public static final int notification_action_background = 2131231090;
        public static final int notification_bg = 2131231091;
        public static final int notification_bg_low = 2131231092;
        public static final int notification_bg_low_normal = 2131231093;
        public static final int notification_bg_low_pressed = 2131231094;
        public static final int notification_bg_normal = 2131231095;
        public static final int notification_bg_normal_pressed = 2131231096;
        public static final int notification_icon_background = 2131231097;
        public static final int notification_template_icon_bg = 2131231098;
        public static final int notification_template_icon_low_bg = 2131231099;
        public static final int notification_tile_bg = 2131231100;
        public static final int notify_panel_notification_icon_bg = 2131231101;
    }

    public static final class dimen {
        private dimen() {
        }

        public static final int compat_button_inset_horizontal_material = 2131165291;
        public static final int compat_button_inset_vertical_material = 2131165292;
        public static final int compat_button_padding_horizontal_material = 2131165293;
        public static final int compat_button_padding_vertical_material = 2131165294;
        public static final int compat_control_corner_material = 2131165295;
        public static final int notification_action_icon_size = 2131165422;
        public static final int notification_action_text_size = 2131165423;
        public static final int notification_big_circle_margin = 2131165424;
        public static final int notification_content_margin_start = 2131165425;
        public static final int notification_large_icon_height = 2131165426;
        public static final int notification_large_icon_width = 2131165427;
        public static final int notification_main_column_padding_top = 2131165428;
        public static final int notification_media_narrow_margin = 2131165429;
        public static final int notification_right_icon_size = 2131165430;
        public static final int notification_right_side_padding_top = 2131165431;
        public static final int notification_small_icon_background_padding = 2131165432;
        public static final int notification_small_icon_size_as_large = 2131165433;
        public static final int notification_subtext_size = 2131165434;
        public static final int notification_top_pad = 2131165435;
        public static final int notification_top_pad_large_text = 2131165436;
    }

    public static final class color {
        private color() {
        }

        public static final int notification_action_color_filter = 2131099781;
        public static final int notification_icon_bg_color = 2131099782;
        public static final int ripple_material_light = 2131099800;
        public static final int secondary_text_default_material_light = 2131099802;
    }

    public static final class bool {
        private bool() {
        }


        public static final int abc_action_bar_embed_tabs = 2131034112;
    }

    public static final class attr {
        private attr() {
        }

        public static final int font = 2130968905;
        public static final int fontProviderAuthority = 2130968907;
        public static final int fontProviderCerts = 2130968908;
        public static final int fontProviderFetchStrategy = 2130968909;
        public static final int fontProviderFetchTimeout = 2130968910;
        public static final int fontProviderPackage = 2130968911;
        public static final int fontProviderQuery = 2130968912;
        public static final int fontStyle = 2130968913;
        public static final int fontWeight = 2130968915;
    }
}
