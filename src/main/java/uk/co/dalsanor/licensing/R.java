package uk.co.dalsanor.licensing;

public final class R {
    public static final class attr {
        public static final int alpha = 2130968626;
        public static final int font = 2130969165;
        public static final int fontProviderAuthority = 2130969167;
        public static final int fontProviderCerts = 2130969168;
        public static final int fontProviderFallbackQuery = 2130969169;
        public static final int fontProviderFetchStrategy = 2130969170;
        public static final int fontProviderFetchTimeout = 2130969171;
        public static final int fontProviderPackage = 2130969172;
        public static final int fontProviderQuery = 2130969173;
        public static final int fontProviderSystemFontFamily = 2130969174;
        public static final int fontStyle = 2130969175;
        public static final int fontVariationSettings = 2130969176;
        public static final int fontWeight = 2130969177;
        public static final int lStar = 2130969287;
        public static final int nestedScrollViewStyle = 2130969570;
        public static final int queryPatterns = 2130969650;
        public static final int shortcutMatchRequired = 2130969726;
        public static final int ttcIndex = 2130970029;
    }

    public static final class color {
        public static final int androidx_core_ripple_material_light = 2131099676;
        public static final int androidx_core_secondary_text_default_material_light = 2131099677;
        public static final int call_notification_answer_color = 2131099697;
        public static final int call_notification_decline_color = 2131099698;
        public static final int notification_action_color_filter = 2131100633;
        public static final int notification_icon_bg_color = 2131100634;
    }

    public static final class dimen {
        public static final int compat_button_inset_horizontal_material = 2131165278;
        public static final int compat_button_inset_vertical_material = 2131165279;
        public static final int compat_button_padding_horizontal_material = 2131165280;
        public static final int compat_button_padding_vertical_material = 2131165281;
        public static final int compat_control_corner_material = 2131165282;
        public static final int compat_notification_large_icon_max_height = 2131165283;
        public static final int compat_notification_large_icon_max_width = 2131165284;
        public static final int notification_action_icon_size = 2131166247;
        public static final int notification_action_text_size = 2131166248;
        public static final int notification_big_circle_margin = 2131166249;
        public static final int notification_content_margin_start = 2131166250;
        public static final int notification_large_icon_height = 2131166251;
        public static final int notification_large_icon_width = 2131166252;
        public static final int notification_main_column_padding_top = 2131166253;
        public static final int notification_media_narrow_margin = 2131166254;
        public static final int notification_right_icon_size = 2131166255;
        public static final int notification_right_side_padding_top = 2131166256;
        public static final int notification_small_icon_background_padding = 2131166257;
        public static final int notification_small_icon_size_as_large = 2131166258;
        public static final int notification_subtext_size = 2131166259;
        public static final int notification_top_pad = 2131166260;
        public static final int notification_top_pad_large_text = 2131166261;
    }

    public static final class drawable {
        public static final int ic_call_answer = 2131231020;
        public static final int ic_call_answer_low = 2131231021;
        public static final int ic_call_answer_video = 2131231022;
        public static final int ic_call_answer_video_low = 2131231023;
        public static final int ic_call_decline = 2131231024;
        public static final int ic_call_decline_low = 2131231025;
        public static final int notification_action_background = 2131231263;
        public static final int notification_bg = 2131231264;
        public static final int notification_bg_low = 2131231265;
        public static final int notification_bg_low_normal = 2131231266;
        public static final int notification_bg_low_pressed = 2131231267;
        public static final int notification_bg_normal = 2131231268;
        public static final int notification_bg_normal_pressed = 2131231269;
        public static final int notification_icon_background = 2131231270;
        public static final int notification_oversize_large_icon_bg = 2131231271;
        public static final int notification_template_icon_bg = 2131231272;
        public static final int notification_template_icon_low_bg = 2131231273;
        public static final int notification_tile_bg = 2131231274;
        public static final int notify_panel_notification_icon_bg = 2131231275;
    }

    public static final class id {
        public static final int accessibility_action_clickable_span = 2131296278;
        public static final int accessibility_custom_action_0 = 2131296279;
        public static final int accessibility_custom_action_1 = 2131296280;
        public static final int accessibility_custom_action_10 = 2131296281;
        public static final int accessibility_custom_action_11 = 2131296282;
        public static final int accessibility_custom_action_12 = 2131296283;
        public static final int accessibility_custom_action_13 = 2131296284;
        public static final int accessibility_custom_action_14 = 2131296285;
        public static final int accessibility_custom_action_15 = 2131296286;
        public static final int accessibility_custom_action_16 = 2131296287;
        public static final int accessibility_custom_action_17 = 2131296288;
        public static final int accessibility_custom_action_18 = 2131296289;
        public static final int accessibility_custom_action_19 = 2131296290;
        public static final int accessibility_custom_action_2 = 2131296291;
        public static final int accessibility_custom_action_20 = 2131296292;
        public static final int accessibility_custom_action_21 = 2131296293;
        public static final int accessibility_custom_action_22 = 2131296294;
        public static final int accessibility_custom_action_23 = 2131296295;
        public static final int accessibility_custom_action_24 = 2131296296;
        public static final int accessibility_custom_action_25 = 2131296297;
        public static final int accessibility_custom_action_26 = 2131296298;
        public static final int accessibility_custom_action_27 = 2131296299;
        public static final int accessibility_custom_action_28 = 2131296300;
        public static final int accessibility_custom_action_29 = 2131296301;
        public static final int accessibility_custom_action_3 = 2131296302;
        public static final int accessibility_custom_action_30 = 2131296303;
        public static final int accessibility_custom_action_31 = 2131296304;
        public static final int accessibility_custom_action_4 = 2131296305;
        public static final int accessibility_custom_action_5 = 2131296306;
        public static final int accessibility_custom_action_6 = 2131296307;
        public static final int accessibility_custom_action_7 = 2131296308;
        public static final int accessibility_custom_action_8 = 2131296309;
        public static final int accessibility_custom_action_9 = 2131296310;
        public static final int action_container = 2131296321;
        public static final int action_divider = 2131296323;
        public static final int action_image = 2131296324;
        public static final int action_text = 2131296332;
        public static final int actions = 2131296335;
        public static final int async = 2131296364;
        public static final int blocking = 2131296379;
        public static final int chronometer = 2131296529;
        public static final int dialog_button = 2131296584;
        public static final int edit_text_id = 2131296620;
        public static final int forever = 2131296682;
        public static final int hide_ime_id = 2131296712;
        public static final int icon = 2131296728;
        public static final int icon_group = 2131296729;
        public static final int info = 2131296745;
        public static final int italic = 2131296750;
        public static final int line1 = 2131296762;
        public static final int line3 = 2131296763;
        public static final int normal = 2131296878;
        public static final int notification_background = 2131296880;
        public static final int notification_main_column = 2131296881;
        public static final int notification_main_column_container = 2131296882;
        public static final int right_icon = 2131297027;
        public static final int right_side = 2131297028;
        public static final int tag_accessibility_actions = 2131297137;
        public static final int tag_accessibility_clickable_spans = 2131297138;
        public static final int tag_accessibility_heading = 2131297139;
        public static final int tag_accessibility_pane_title = 2131297140;
        public static final int tag_compat_insets_dispatch = 2131297141;
        public static final int tag_on_apply_window_listener = 2131297142;
        public static final int tag_on_receive_content_listener = 2131297143;
        public static final int tag_on_receive_content_mime_types = 2131297144;
        public static final int tag_screen_reader_focusable = 2131297145;
        public static final int tag_state_description = 2131297146;
        public static final int tag_system_bar_state_monitor = 2131297147;
        public static final int tag_transition_group = 2131297148;
        public static final int tag_unhandled_key_event_manager = 2131297149;
        public static final int tag_unhandled_key_listeners = 2131297150;
        public static final int tag_window_insets_animation_callback = 2131297151;
        public static final int text = 2131297155;
        public static final int text2 = 2131297156;
        public static final int time = 2131297182;
        public static final int title = 2131297185;
        public static final int view_tree_disjoint_parent = 2131297227;
        public static final int view_tree_lifecycle_owner = 2131297228;
    }

    public static final class integer {
        public static final int status_bar_notification_info_maxnum = 2131361877;
    }

    public static final class layout {
        public static final int custom_dialog = 2131492922;
        public static final int ime_base_split_test_activity = 2131493010;
        public static final int ime_secondary_split_test_activity = 2131493011;
        public static final int notification_action = 2131493082;
        public static final int notification_action_tombstone = 2131493083;
        public static final int notification_template_custom_big = 2131493084;
        public static final int notification_template_icon_group = 2131493085;
        public static final int notification_template_part_chronometer = 2131493086;
        public static final int notification_template_part_time = 2131493087;
    }

    public static final class string {
        public static final int call_notification_answer_action = 2131886170;
        public static final int call_notification_answer_video_action = 2131886171;
        public static final int call_notification_decline_action = 2131886172;
        public static final int call_notification_hang_up_action = 2131886173;
        public static final int call_notification_incoming_text = 2131886174;
        public static final int call_notification_ongoing_text = 2131886175;
        public static final int call_notification_screening_text = 2131886176;
        public static final int status_bar_notification_info_overflow = 2131886751;
    }

    public static final class style {
        public static final int TextAppearance_Compat_Notification = 2131952221;
        public static final int TextAppearance_Compat_Notification_Info = 2131952222;
        public static final int TextAppearance_Compat_Notification_Line2 = 2131952223;
        public static final int TextAppearance_Compat_Notification_Time = 2131952224;
        public static final int TextAppearance_Compat_Notification_Title = 2131952225;
        public static final int Widget_Compat_NotificationActionContainer = 2131952694;
        public static final int Widget_Compat_NotificationActionText = 2131952695;
    }

    public static final class styleable {
        public static final int[] Capability = {
                2130969650, 2130969726
        };
        public static final int Capability_queryPatterns = 0;
        public static final int Capability_shortcutMatchRequired = 1;

        public static final int[] ColorStateListItem = {
                16843173, 16843551, 16844359, 2130968626, 2130969287
        };
        public static final int ColorStateListItem_alpha = 3;
        public static final int ColorStateListItem_android_alpha = 1;
        public static final int ColorStateListItem_android_color = 0;
        public static final int ColorStateListItem_android_lStar = 2;
        public static final int ColorStateListItem_lStar = 4;

        public static final int[] FontFamily = {
                2130969167, 2130969168, 2130969169, 2130969170, 2130969171, 2130969172, 2130969173, 2130969174
        };
        public static final int[] FontFamilyFont = {
                16844082, 16844083, 16844095, 16844143, 16844144, 2130969165, 2130969175, 2130969176, 2130969177, 2130970029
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
        public static final int FontFamily_fontProviderAuthority = 0;
        public static final int FontFamily_fontProviderCerts = 1;
        public static final int FontFamily_fontProviderFallbackQuery = 2;
        public static final int FontFamily_fontProviderFetchStrategy = 3;
        public static final int FontFamily_fontProviderFetchTimeout = 4;
        public static final int FontFamily_fontProviderPackage = 5;
        public static final int FontFamily_fontProviderQuery = 6;
        public static final int FontFamily_fontProviderSystemFontFamily = 7;

        public static final int[] GradientColor = {
                16843165,
                16843166,
                16843169,
                16843170,
                16843171,
                16843172,
                16843265,
                16843275,
                16844048,
                16844049,
                16844050,
                16844051
        };

        public static final int GradientColorItem_android_color = 0;
        public static final int GradientColorItem_android_offset = 1;

        public static final int[] GradientColorItem = {
                16843173, 16844052
        };
        public static final int GradientColor_android_centerColor = 7;
        public static final int GradientColor_android_centerX = 3;
        public static final int GradientColor_android_centerY = 4;
        public static final int GradientColor_android_endColor = 1;
        public static final int GradientColor_android_endX = 10;
        public static final int GradientColor_android_endY = 11;
        public static final int GradientColor_android_gradientRadius = 5;
        public static final int GradientColor_android_startColor = 0;
        public static final int GradientColor_android_startX = 8;
        public static final int GradientColor_android_startY = 9;
        public static final int GradientColor_android_tileMode = 6;
        public static final int GradientColor_android_type = 2;
    }
}
