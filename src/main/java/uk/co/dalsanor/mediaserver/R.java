package uk.co.dalsanor.mediaserver;

public final class R {
    public static final class attr {
        public static final int alpha = 2130968626;
        public static final int buttonSize = 2130968738;
        public static final int circleCrop = 2130968802;
        public static final int colorScheme = 2130968886;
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
        public static final int imageAspectRatio = 2130969227;
        public static final int imageAspectRatioAdjust = 2130969228;
        public static final int lStar = 2130969287;
        public static final int nestedScrollViewStyle = 2130969570;
        public static final int queryPatterns = 2130969650;
        public static final int scopeUris = 2130969685;
        public static final int shortcutMatchRequired = 2130969726;
        public static final int ttcIndex = 2130970029;
    }

    public static final class color {
        public static final int androidx_core_ripple_material_light = 2131099676;
        public static final int androidx_core_secondary_text_default_material_light = 2131099677;
        public static final int call_notification_answer_color = 2131099697;
        public static final int call_notification_decline_color = 2131099698;
        public static final int common_google_signin_btn_text_dark = 2131099718;
        public static final int common_google_signin_btn_text_dark_default = 2131099719;
        public static final int common_google_signin_btn_text_dark_disabled = 2131099720;
        public static final int common_google_signin_btn_text_dark_focused = 2131099721;
        public static final int common_google_signin_btn_text_dark_pressed = 2131099722;
        public static final int common_google_signin_btn_text_light = 2131099723;
        public static final int common_google_signin_btn_text_light_default = 2131099724;
        public static final int common_google_signin_btn_text_light_disabled = 2131099725;
        public static final int common_google_signin_btn_text_light_focused = 2131099726;
        public static final int common_google_signin_btn_text_light_pressed = 2131099727;
        public static final int common_google_signin_btn_tint = 2131099728;
        public static final int notification_action_color_filter = 2131100633;
        public static final int notification_icon_bg_color = 2131100634;
        public static final int ripple_material_light = 2131100663;
        public static final int secondary_text_default_material_light = 2131100669;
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
        public static final int common_full_open_on_phone = 2131230945;
        public static final int common_google_signin_btn_icon_dark = 2131230946;
        public static final int common_google_signin_btn_icon_dark_focused = 2131230947;
        public static final int common_google_signin_btn_icon_dark_normal = 2131230948;
        public static final int common_google_signin_btn_icon_dark_normal_background = 2131230949;
        public static final int common_google_signin_btn_icon_disabled = 2131230950;
        public static final int common_google_signin_btn_icon_light = 2131230951;
        public static final int common_google_signin_btn_icon_light_focused = 2131230952;
        public static final int common_google_signin_btn_icon_light_normal = 2131230953;
        public static final int common_google_signin_btn_icon_light_normal_background = 2131230954;
        public static final int common_google_signin_btn_text_dark = 2131230955;
        public static final int common_google_signin_btn_text_dark_focused = 2131230956;
        public static final int common_google_signin_btn_text_dark_normal = 2131230957;
        public static final int common_google_signin_btn_text_dark_normal_background = 2131230958;
        public static final int common_google_signin_btn_text_disabled = 2131230959;
        public static final int common_google_signin_btn_text_light = 2131230960;
        public static final int common_google_signin_btn_text_light_focused = 2131230961;
        public static final int common_google_signin_btn_text_light_normal = 2131230962;
        public static final int common_google_signin_btn_text_light_normal_background = 2131230963;
        public static final int googleg_disabled_color_18 = 2131230991;
        public static final int googleg_standard_color_18 = 2131230992;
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
        public static final int adjust_height = 2131296339;
        public static final int adjust_width = 2131296340;
        public static final int async = 2131296364;
        public static final int auto = 2131296365;
        public static final int blocking = 2131296379;
        public static final int chronometer = 2131296529;
        public static final int dark = 2131296563;
        public static final int dialog_button = 2131296584;
        public static final int edit_text_id = 2131296620;
        public static final int forever = 2131296682;
        public static final int hide_ime_id = 2131296712;
        public static final int icon = 2131296728;
        public static final int icon_group = 2131296729;
        public static final int icon_only = 2131296730;
        public static final int info = 2131296745;
        public static final int italic = 2131296750;
        public static final int light = 2131296761;
        public static final int line1 = 2131296762;
        public static final int line3 = 2131296763;
        public static final int none = 2131296877;
        public static final int normal = 2131296878;
        public static final int notification_background = 2131296880;
        public static final int notification_main_column = 2131296881;
        public static final int notification_main_column_container = 2131296882;
        public static final int right_icon = 2131297027;
        public static final int right_side = 2131297028;
        public static final int standard = 2131297114;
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
        public static final int view_tree_view_model_store_owner = 2131297231;
        public static final int wide = 2131297239;
    }

    public static final class integer {
        public static final int google_play_services_version = 2131361807;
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

    public static final class raw {
        public static final int digicert_global_root_g2 = 2131820552;
        public static final int dtsanytime_chain = 2131820553;
        public static final int imagitechlearning_chain = 2131820556;
        public static final int imagitechmedia1_2025 = 2131820557;
        public static final int imagitechmedia1_chain = 2131820558;
        public static final int rapidssl_tls_rsa_ca_g1 = 2131820566;
    }

    public static final class string {
        public static final int app_name = 2131886129;
        public static final int call_notification_answer_action = 2131886170;
        public static final int call_notification_answer_video_action = 2131886171;
        public static final int call_notification_decline_action = 2131886172;
        public static final int call_notification_hang_up_action = 2131886173;
        public static final int call_notification_incoming_text = 2131886174;
        public static final int call_notification_ongoing_text = 2131886175;
        public static final int call_notification_screening_text = 2131886176;
        public static final int common_google_play_services_enable_button = 2131886201;
        public static final int common_google_play_services_enable_text = 2131886202;
        public static final int common_google_play_services_enable_title = 2131886203;
        public static final int common_google_play_services_install_button = 2131886204;
        public static final int common_google_play_services_install_text = 2131886205;
        public static final int common_google_play_services_install_title = 2131886206;
        public static final int common_google_play_services_notification_channel_name = 2131886207;
        public static final int common_google_play_services_notification_ticker = 2131886208;
        public static final int common_google_play_services_unknown_issue = 2131886209;
        public static final int common_google_play_services_unsupported_text = 2131886210;
        public static final int common_google_play_services_update_button = 2131886211;
        public static final int common_google_play_services_update_text = 2131886212;
        public static final int common_google_play_services_update_title = 2131886213;
        public static final int common_google_play_services_updating_text = 2131886214;
        public static final int common_google_play_services_wear_update_text = 2131886215;
        public static final int common_open_on_phone = 2131886216;
        public static final int common_signin_button_text = 2131886217;
        public static final int common_signin_button_text_long = 2131886218;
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
        public static final int Capability_queryPatterns = 0;
        public static final int Capability_shortcutMatchRequired = 1;
        public static final int ColorStateListItem_alpha = 3;
        public static final int ColorStateListItem_android_alpha = 1;
        public static final int ColorStateListItem_android_color = 0;
        public static final int ColorStateListItem_android_lStar = 2;
        public static final int ColorStateListItem_lStar = 4;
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
        public static final int GradientColorItem_android_color = 0;
        public static final int GradientColorItem_android_offset = 1;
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
        public static final int LoadingImageView_circleCrop = 0;
        public static final int LoadingImageView_imageAspectRatio = 1;
        public static final int LoadingImageView_imageAspectRatioAdjust = 2;
        public static final int SignInButton_buttonSize = 0;
        public static final int SignInButton_colorScheme = 1;
        public static final int SignInButton_scopeUris = 2;
        public static final int[] Capability = {R.attr.queryPatterns, R.attr.shortcutMatchRequired};
        public static final int[] ColorStateListItem = {android.R.attr.color, android.R.attr.alpha, android.R.attr.lStar, R.attr.alpha, R.attr.lStar};
        public static final int[] FontFamily = {R.attr.fontProviderAuthority, R.attr.fontProviderCerts, R.attr.fontProviderFallbackQuery, R.attr.fontProviderFetchStrategy, R.attr.fontProviderFetchTimeout, R.attr.fontProviderPackage, R.attr.fontProviderQuery, R.attr.fontProviderSystemFontFamily};
        public static final int[] FontFamilyFont = {
            android.R.attr.font, android.R.attr.fontWeight, android.R.attr.fontStyle,
            android.R.attr.ttcIndex, android.R.attr.fontVariationSettings, R.attr.font,
            R.attr.fontStyle, R.attr.fontVariationSettings, R.attr.fontWeight, R.attr.ttcIndex
        };
        public static final int[] GradientColor = {
            android.R.attr.startColor, android.R.attr.endColor, android.R.attr.type,
            android.R.attr.centerX, android.R.attr.centerY, android.R.attr.gradientRadius,
            android.R.attr.tileMode, android.R.attr.centerColor, android.R.attr.startX,
            android.R.attr.startY, android.R.attr.endX, android.R.attr.endY
        };
        public static final int[] GradientColorItem = {android.R.attr.color, android.R.attr.offset};
        public static final int[] LoadingImageView = {R.attr.circleCrop, R.attr.imageAspectRatio, R.attr.imageAspectRatioAdjust};
        public static final int[] SignInButton = {R.attr.buttonSize, R.attr.colorScheme, R.attr.scopeUris};
    }

    public static final class xml {
        public static final int network_security_config = 2132082694;
    }
}
