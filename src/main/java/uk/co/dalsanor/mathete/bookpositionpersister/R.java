package uk.co.dalsanor.mathete.bookpositionpersister;

public final class R {
    public static final class attr {
        public static final int alpha = 0x7f040032;
        public static final int font = 0x7f04024d;
        public static final int fontProviderAuthority = 0x7f04024f;
        public static final int fontProviderCerts = 0x7f040250;
        public static final int fontProviderFallbackQuery = 0x7f040251;
        public static final int fontProviderFetchStrategy = 0x7f040252;
        public static final int fontProviderFetchTimeout = 0x7f040253;
        public static final int fontProviderPackage = 0x7f040254;
        public static final int fontProviderQuery = 0x7f040255;
        public static final int fontProviderSystemFontFamily = 0x7f040256;
        public static final int fontStyle = 0x7f040257;
        public static final int fontVariationSettings = 0x7f040258;
        public static final int fontWeight = 0x7f040259;
        public static final int lStar = 0x7f0402c7;
        public static final int nestedScrollViewStyle = 0x7f0403e2;
        public static final int queryPatterns = 0x7f040432;
        public static final int shortcutMatchRequired = 0x7f04047e;
        public static final int ttcIndex = 0x7f0405ad;
    }
    public static final class color {
        public static final int androidx_core_ripple_material_light = 0x7f06001c;
        public static final int androidx_core_secondary_text_default_material_light = 0x7f06001d;
        public static final int call_notification_answer_color = 0x7f060031;
        public static final int call_notification_decline_color = 0x7f060032;
        public static final int notification_action_color_filter = 0x7f0603d9;
        public static final int notification_icon_bg_color = 0x7f0603da;
    }
    public static final class dimen {
        public static final int compat_button_inset_horizontal_material = 0x7f07005e;
        public static final int compat_button_inset_vertical_material = 0x7f07005f;
        public static final int compat_button_padding_horizontal_material = 0x7f070060;
        public static final int compat_button_padding_vertical_material = 0x7f070061;
        public static final int compat_control_corner_material = 0x7f070062;
        public static final int compat_notification_large_icon_max_height = 0x7f070063;
        public static final int compat_notification_large_icon_max_width = 0x7f070064;
        public static final int notification_action_icon_size = 0x7f070427;
        public static final int notification_action_text_size = 0x7f070428;
        public static final int notification_big_circle_margin = 0x7f070429;
        public static final int notification_content_margin_start = 0x7f07042a;
        public static final int notification_large_icon_height = 0x7f07042b;
        public static final int notification_large_icon_width = 0x7f07042c;
        public static final int notification_main_column_padding_top = 0x7f07042d;
        public static final int notification_media_narrow_margin = 0x7f07042e;
        public static final int notification_right_icon_size = 0x7f07042f;
        public static final int notification_right_side_padding_top = 0x7f070430;
        public static final int notification_small_icon_background_padding = 0x7f070431;
        public static final int notification_small_icon_size_as_large = 0x7f070432;
        public static final int notification_subtext_size = 0x7f070433;
        public static final int notification_top_pad = 0x7f070434;
        public static final int notification_top_pad_large_text = 0x7f070435;
    }
    public static final class drawable {
        public static final int ic_call_answer = 0x7f08012c;
        public static final int ic_call_answer_low = 0x7f08012d;
        public static final int ic_call_answer_video = 0x7f08012e;
        public static final int ic_call_answer_video_low = 0x7f08012f;
        public static final int ic_call_decline = 0x7f080130;
        public static final int ic_call_decline_low = 0x7f080131;
        public static final int notification_action_background = 0x7f08021f;
        public static final int notification_bg = 0x7f080220;
        public static final int notification_bg_low = 0x7f080221;
        public static final int notification_bg_low_normal = 0x7f080222;
        public static final int notification_bg_low_pressed = 0x7f080223;
        public static final int notification_bg_normal = 0x7f080224;
        public static final int notification_bg_normal_pressed = 0x7f080225;
        public static final int notification_icon_background = 0x7f080226;
        public static final int notification_oversize_large_icon_bg = 0x7f080227;
        public static final int notification_template_icon_bg = 0x7f080228;
        public static final int notification_template_icon_low_bg = 0x7f080229;
        public static final int notification_tile_bg = 0x7f08022a;
        public static final int notify_panel_notification_icon_bg = 0x7f08022b;
    }
    public static final class id {
        public static final int accessibility_action_clickable_span = 0x7f090016;
        public static final int accessibility_custom_action_0 = 0x7f090017;
        public static final int accessibility_custom_action_1 = 0x7f090018;
        public static final int accessibility_custom_action_10 = 0x7f090019;
        public static final int accessibility_custom_action_11 = 0x7f09001a;
        public static final int accessibility_custom_action_12 = 0x7f09001b;
        public static final int accessibility_custom_action_13 = 0x7f09001c;
        public static final int accessibility_custom_action_14 = 0x7f09001d;
        public static final int accessibility_custom_action_15 = 0x7f09001e;
        public static final int accessibility_custom_action_16 = 0x7f09001f;
        public static final int accessibility_custom_action_17 = 0x7f090020;
        public static final int accessibility_custom_action_18 = 0x7f090021;
        public static final int accessibility_custom_action_19 = 0x7f090022;
        public static final int accessibility_custom_action_2 = 0x7f090023;
        public static final int accessibility_custom_action_20 = 0x7f090024;
        public static final int accessibility_custom_action_21 = 0x7f090025;
        public static final int accessibility_custom_action_22 = 0x7f090026;
        public static final int accessibility_custom_action_23 = 0x7f090027;
        public static final int accessibility_custom_action_24 = 0x7f090028;
        public static final int accessibility_custom_action_25 = 0x7f090029;
        public static final int accessibility_custom_action_26 = 0x7f09002a;
        public static final int accessibility_custom_action_27 = 0x7f09002b;
        public static final int accessibility_custom_action_28 = 0x7f09002c;
        public static final int accessibility_custom_action_29 = 0x7f09002d;
        public static final int accessibility_custom_action_3 = 0x7f09002e;
        public static final int accessibility_custom_action_30 = 0x7f09002f;
        public static final int accessibility_custom_action_31 = 0x7f090030;
        public static final int accessibility_custom_action_4 = 0x7f090031;
        public static final int accessibility_custom_action_5 = 0x7f090032;
        public static final int accessibility_custom_action_6 = 0x7f090033;
        public static final int accessibility_custom_action_7 = 0x7f090034;
        public static final int accessibility_custom_action_8 = 0x7f090035;
        public static final int accessibility_custom_action_9 = 0x7f090036;
        public static final int action_container = 0x7f090041;
        public static final int action_divider = 0x7f090043;
        public static final int action_image = 0x7f090044;
        public static final int action_text = 0x7f09004c;
        public static final int actions = 0x7f09004f;
        public static final int async = 0x7f09006c;
        public static final int blocking = 0x7f09007b;
        public static final int chronometer = 0x7f090111;
        public static final int dialog_button = 0x7f090148;
        public static final int edit_text_id = 0x7f09016c;
        public static final int forever = 0x7f0901aa;
        public static final int hide_ime_id = 0x7f0901c8;
        public static final int icon = 0x7f0901d8;
        public static final int icon_group = 0x7f0901d9;
        public static final int info = 0x7f0901e9;
        public static final int italic = 0x7f0901ee;
        public static final int line1 = 0x7f0901fa;
        public static final int line3 = 0x7f0901fb;
        public static final int normal = 0x7f09026e;
        public static final int notification_background = 0x7f090270;
        public static final int notification_main_column = 0x7f090271;
        public static final int notification_main_column_container = 0x7f090272;
        public static final int right_icon = 0x7f090303;
        public static final int right_side = 0x7f090304;
        public static final int tag_accessibility_actions = 0x7f090371;
        public static final int tag_accessibility_clickable_spans = 0x7f090372;
        public static final int tag_accessibility_heading = 0x7f090373;
        public static final int tag_accessibility_pane_title = 0x7f090374;
        public static final int tag_compat_insets_dispatch = 0x7f090375;
        public static final int tag_on_apply_window_listener = 0x7f090376;
        public static final int tag_on_receive_content_listener = 0x7f090377;
        public static final int tag_on_receive_content_mime_types = 0x7f090378;
        public static final int tag_screen_reader_focusable = 0x7f090379;
        public static final int tag_state_description = 0x7f09037a;
        public static final int tag_system_bar_state_monitor = 0x7f09037b;
        public static final int tag_transition_group = 0x7f09037c;
        public static final int tag_unhandled_key_event_manager = 0x7f09037d;
        public static final int tag_unhandled_key_listeners = 0x7f09037e;
        public static final int tag_window_insets_animation_callback = 0x7f09037f;
        public static final int text = 0x7f090383;
        public static final int text2 = 0x7f090384;
        public static final int time = 0x7f09039e;
        public static final int title = 0x7f0903a1;
        public static final int view_tree_disjoint_parent = 0x7f0903cb;
        public static final int view_tree_lifecycle_owner = 0x7f0903cc;
    }
    public static final class integer {
        public static final int status_bar_notification_info_maxnum = 0x7f0a0055;
    }
    public static final class layout {
        public static final int custom_dialog = 0x7f0c003a;
        public static final int ime_base_split_test_activity = 0x7f0c0092;
        public static final int ime_secondary_split_test_activity = 0x7f0c0093;
        public static final int notification_action = 0x7f0c00da;
        public static final int notification_action_tombstone = 0x7f0c00db;
        public static final int notification_template_custom_big = 0x7f0c00dc;
        public static final int notification_template_icon_group = 0x7f0c00dd;
        public static final int notification_template_part_chronometer = 0x7f0c00de;
        public static final int notification_template_part_time = 0x7f0c00df;
    }
    public static final class string {
        public static final int call_notification_answer_action = 0x7f12005a;
        public static final int call_notification_answer_video_action = 0x7f12005b;
        public static final int call_notification_decline_action = 0x7f12005c;
        public static final int call_notification_hang_up_action = 0x7f12005d;
        public static final int call_notification_incoming_text = 0x7f12005e;
        public static final int call_notification_ongoing_text = 0x7f12005f;
        public static final int call_notification_screening_text = 0x7f120060;
        public static final int status_bar_notification_info_overflow = 0x7f12029f;
    }
    public static final class style {
        public static final int TextAppearance_Compat_Notification = 0x7f13025d;
        public static final int TextAppearance_Compat_Notification_Info = 0x7f13025e;
        public static final int TextAppearance_Compat_Notification_Line2 = 0x7f13025f;
        public static final int TextAppearance_Compat_Notification_Time = 0x7f130260;
        public static final int TextAppearance_Compat_Notification_Title = 0x7f130261;
        public static final int Widget_Compat_NotificationActionContainer = 0x7f130436;
        public static final int Widget_Compat_NotificationActionText = 0x7f130437;
    }

    public static final class styleable {
        public static final int[] Capability = {
            0x7f040432, 0x7f04047e
        };
        public static final int Capability_queryPatterns = 0;
        public static final int Capability_shortcutMatchRequired = 1;
        public static final int[] ColorStateListItem = {
            0x010101a5, 0x0101031f, 0x01010647, 0x7f040032,
            0x7f0402c7
        };
        public static final int ColorStateListItem_android_color = 0;
        public static final int ColorStateListItem_android_alpha = 1;
        public static final int ColorStateListItem_android_lStar = 2;
        public static final int ColorStateListItem_alpha = 3;
        public static final int ColorStateListItem_lStar = 4;
        public static final int[] FontFamily = {
            0x7f04024f, 0x7f040250, 0x7f040251, 0x7f040252,
            0x7f040253, 0x7f040254, 0x7f040255, 0x7f040256
        };
        public static final int FontFamily_fontProviderAuthority = 0;
        public static final int FontFamily_fontProviderCerts = 1;
        public static final int FontFamily_fontProviderFallbackQuery = 2;
        public static final int FontFamily_fontProviderFetchStrategy = 3;
        public static final int FontFamily_fontProviderFetchTimeout = 4;
        public static final int FontFamily_fontProviderPackage = 5;
        public static final int FontFamily_fontProviderQuery = 6;
        public static final int FontFamily_fontProviderSystemFontFamily = 7;
        public static final int[] FontFamilyFont = {
            0x01010532, 0x01010533, 0x0101053f, 0x0101056f,
            0x01010570, 0x7f04024d, 0x7f040257, 0x7f040258,
            0x7f040259, 0x7f0405ad
        };
        public static final int FontFamilyFont_android_font = 0;
        public static final int FontFamilyFont_android_fontWeight = 1;
        public static final int FontFamilyFont_android_fontStyle = 2;
        public static final int FontFamilyFont_android_ttcIndex = 3;
        public static final int FontFamilyFont_android_fontVariationSettings = 4;
        public static final int FontFamilyFont_font = 5;
        public static final int FontFamilyFont_fontStyle = 6;
        public static final int FontFamilyFont_fontVariationSettings = 7;
        public static final int FontFamilyFont_fontWeight = 8;
        public static final int FontFamilyFont_ttcIndex = 9;
        public static final int[] GradientColor = {
            0x0101019d, 0x0101019e, 0x010101a0, 0x010101a1,
            0x010101a2, 0x010101a3, 0x01010201, 0x0101020b,
            0x01010510, 0x01010511, 0x01010512, 0x01010513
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
        public static final int[] GradientColorItem = {
            0x010101a5, 0x01010514
        };
        public static final int GradientColorItem_android_color = 0;
        public static final int GradientColorItem_android_offset = 1;
    }
}
