package jp.co.gartazo.lib.googleplaygamesservices;

public final class R {
    public static final class attr {
        public static final int buttonSize = 2130772193;

        public static final int circleCrop = 2130772163;

        public static final int colorScheme = 2130772194;

        public static final int font = 2130772156;

        public static final int fontProviderAuthority = 2130772149;

        public static final int fontProviderCerts = 2130772152;

        public static final int fontProviderFetchStrategy = 2130772153;

        public static final int fontProviderFetchTimeout = 2130772154;

        public static final int fontProviderPackage = 2130772150;

        public static final int fontProviderQuery = 2130772151;

        public static final int fontStyle = 2130772155;

        public static final int fontWeight = 2130772157;

        public static final int imageAspectRatio = 2130772162;

        public static final int imageAspectRatioAdjust = 2130772161;

        public static final int scopeUris = 2130772195;
    }

    public static final class bool {
        public static final int abc_action_bar_embed_tabs = 2131296256;
    }

    public static final class color {
        public static final int common_google_signin_btn_text_dark = 2131361883;

        public static final int common_google_signin_btn_text_dark_default = 2131361793;

        public static final int common_google_signin_btn_text_dark_disabled = 2131361794;

        public static final int common_google_signin_btn_text_dark_focused = 2131361795;

        public static final int common_google_signin_btn_text_dark_pressed = 2131361796;

        public static final int common_google_signin_btn_text_light = 2131361884;

        public static final int common_google_signin_btn_text_light_default = 2131361797;

        public static final int common_google_signin_btn_text_light_disabled = 2131361798;

        public static final int common_google_signin_btn_text_light_focused = 2131361799;

        public static final int common_google_signin_btn_text_light_pressed = 2131361800;

        public static final int common_google_signin_btn_tint = 2131361885;

        public static final int notification_action_color_filter = 2131361792;

        public static final int notification_icon_bg_color = 2131361841;

        public static final int notification_material_background_media_default_color = 2131361842;

        public static final int primary_text_default_material_dark = 2131361847;

        public static final int ripple_material_light = 2131361852;

        public static final int secondary_text_default_material_dark = 2131361853;

        public static final int secondary_text_default_material_light = 2131361854;
    }

    public static final class dimen {
        public static final int compat_button_inset_horizontal_material = 2131165262;

        public static final int compat_button_inset_vertical_material = 2131165263;

        public static final int compat_button_padding_horizontal_material = 2131165264;

        public static final int compat_button_padding_vertical_material = 2131165265;

        public static final int compat_control_corner_material = 2131165266;

        public static final int notification_action_icon_size = 2131165276;

        public static final int notification_action_text_size = 2131165277;

        public static final int notification_big_circle_margin = 2131165278;

        public static final int notification_content_margin_start = 2131165202;

        public static final int notification_large_icon_height = 2131165279;

        public static final int notification_large_icon_width = 2131165280;

        public static final int notification_main_column_padding_top = 2131165203;

        public static final int notification_media_narrow_margin = 2131165204;

        public static final int notification_right_icon_size = 2131165281;

        public static final int notification_right_side_padding_top = 2131165200;

        public static final int notification_small_icon_background_padding = 2131165282;

        public static final int notification_small_icon_size_as_large = 2131165283;

        public static final int notification_subtext_size = 2131165284;

        public static final int notification_top_pad = 2131165285;

        public static final int notification_top_pad_large_text = 2131165286;
    }

    public static final class drawable {
        public static final int common_full_open_on_phone = 2130837588;

        public static final int common_google_signin_btn_icon_dark = 2130837589;

        public static final int common_google_signin_btn_icon_dark_focused = 2130837590;

        public static final int common_google_signin_btn_icon_dark_normal = 2130837591;

        public static final int common_google_signin_btn_icon_dark_normal_background = 2130837592;

        public static final int common_google_signin_btn_icon_disabled = 2130837593;

        public static final int common_google_signin_btn_icon_light = 2130837594;

        public static final int common_google_signin_btn_icon_light_focused = 2130837595;

        public static final int common_google_signin_btn_icon_light_normal = 2130837596;

        public static final int common_google_signin_btn_icon_light_normal_background = 2130837597;

        public static final int common_google_signin_btn_text_dark = 2130837598;

        public static final int common_google_signin_btn_text_dark_focused = 2130837599;

        public static final int common_google_signin_btn_text_dark_normal = 2130837600;

        public static final int common_google_signin_btn_text_dark_normal_background = 2130837601;

        public static final int common_google_signin_btn_text_disabled = 2130837602;

        public static final int common_google_signin_btn_text_light = 2130837603;

        public static final int common_google_signin_btn_text_light_focused = 2130837604;

        public static final int common_google_signin_btn_text_light_normal = 2130837605;

        public static final int common_google_signin_btn_text_light_normal_background = 2130837606;

        public static final int googleg_disabled_color_18 = 2130837607;

        public static final int googleg_standard_color_18 = 2130837608;

        public static final int notification_action_background = 2130837609;

        public static final int notification_bg = 2130837610;

        public static final int notification_bg_low = 2130837611;

        public static final int notification_bg_low_normal = 2130837612;

        public static final int notification_bg_low_pressed = 2130837613;

        public static final int notification_bg_normal = 2130837614;

        public static final int notification_bg_normal_pressed = 2130837615;

        public static final int notification_icon_background = 2130837616;

        public static final int notification_template_icon_bg = 2130837621;

        public static final int notification_template_icon_low_bg = 2130837622;

        public static final int notification_tile_bg = 2130837617;

        public static final int notify_panel_notification_icon_bg = 2130837618;
    }

    public static final class id {
        public static final int action0 = 2131427440;

        public static final int action_container = 2131427437;

        public static final int action_divider = 2131427444;

        public static final int action_image = 2131427438;

        public static final int action_text = 2131427439;

        public static final int actions = 2131427453;

        public static final int adjust_height = 2131427367;

        public static final int adjust_width = 2131427368;

        public static final int async = 2131427360;

        public static final int auto = 2131427383;

        public static final int blocking = 2131427361;

        public static final int cancel_action = 2131427441;

        public static final int chronometer = 2131427449;

        public static final int dark = 2131427384;

        public static final int end_padder = 2131427455;

        public static final int forever = 2131427362;

        public static final int icon = 2131427396;

        public static final int icon_group = 2131427454;

        public static final int icon_only = 2131427380;

        public static final int info = 2131427450;

        public static final int italic = 2131427363;

        public static final int light = 2131427385;

        public static final int line1 = 2131427333;

        public static final int line3 = 2131427334;

        public static final int media_actions = 2131427443;

        public static final int none = 2131427347;

        public static final int normal = 2131427343;

        public static final int notification_background = 2131427451;

        public static final int notification_main_column = 2131427446;

        public static final int notification_main_column_container = 2131427445;

        public static final int right_icon = 2131427452;

        public static final int right_side = 2131427447;

        public static final int standard = 2131427381;

        public static final int status_bar_latest_event_content = 2131427442;

        public static final int text = 2131427338;

        public static final int text2 = 2131427339;

        public static final int time = 2131427448;

        public static final int title = 2131427340;

        public static final int wide = 2131427382;
    }

    public static final class integer {
        public static final int cancel_button_image_alpha = 2131492866;

        public static final int google_play_services_version = 2131492868;

        public static final int status_bar_notification_info_maxnum = 2131492869;
    }

    public static final class layout {
        public static final int notification_action = 2130968603;

        public static final int notification_action_tombstone = 2130968604;

        public static final int notification_media_action = 2130968605;

        public static final int notification_media_cancel_action = 2130968606;

        public static final int notification_template_big_media = 2130968607;

        public static final int notification_template_big_media_custom = 2130968608;

        public static final int notification_template_big_media_narrow = 2130968609;

        public static final int notification_template_big_media_narrow_custom = 2130968610;

        public static final int notification_template_custom_big = 2130968611;

        public static final int notification_template_icon_group = 2130968612;

        public static final int notification_template_lines_media = 2130968613;

        public static final int notification_template_media = 2130968614;

        public static final int notification_template_media_custom = 2130968615;

        public static final int notification_template_part_chronometer = 2130968616;

        public static final int notification_template_part_time = 2130968617;
    }

    public static final class string {
        public static final int common_google_play_services_enable_button = 2131099667;

        public static final int common_google_play_services_enable_text = 2131099668;

        public static final int common_google_play_services_enable_title = 2131099669;

        public static final int common_google_play_services_install_button = 2131099670;

        public static final int common_google_play_services_install_text = 2131099671;

        public static final int common_google_play_services_install_title = 2131099672;

        public static final int common_google_play_services_notification_channel_name = 2131099673;

        public static final int common_google_play_services_notification_ticker = 2131099674;

        public static final int common_google_play_services_unknown_issue = 2131099675;

        public static final int common_google_play_services_unsupported_text = 2131099676;

        public static final int common_google_play_services_update_button = 2131099677;

        public static final int common_google_play_services_update_text = 2131099678;

        public static final int common_google_play_services_update_title = 2131099679;

        public static final int common_google_play_services_updating_text = 2131099680;

        public static final int common_google_play_services_wear_update_text = 2131099681;

        public static final int common_open_on_phone = 2131099682;

        public static final int common_signin_button_text = 2131099683;

        public static final int common_signin_button_text_long = 2131099684;

        public static final int status_bar_notification_info_overflow = 2131099687;
    }

    public static final class style {
        public static final int TextAppearance_Compat_Notification = 2131230860;

        public static final int TextAppearance_Compat_Notification_Info = 2131230861;

        public static final int TextAppearance_Compat_Notification_Info_Media = 2131230862;

        public static final int TextAppearance_Compat_Notification_Line2 = 2131230986;

        public static final int TextAppearance_Compat_Notification_Line2_Media = 2131230987;

        public static final int TextAppearance_Compat_Notification_Media = 2131230863;

        public static final int TextAppearance_Compat_Notification_Time = 2131230864;

        public static final int TextAppearance_Compat_Notification_Time_Media = 2131230865;

        public static final int TextAppearance_Compat_Notification_Title = 2131230866;

        public static final int TextAppearance_Compat_Notification_Title_Media = 2131230867;

        public static final int Widget_Compat_NotificationActionContainer = 2131230868;

        public static final int Widget_Compat_NotificationActionText = 2131230869;
    }

    public static final class styleable {
        public static final int[] FontFamily = new int[]{
                2130772149, 2130772150, 2130772151, 2130772152, 2130772153, 2130772154
        };

        public static final int[] FontFamilyFont = new int[]{
                2130772155, 2130772156, 2130772157
        };

        public static final int FontFamilyFont_font = 1;

        public static final int FontFamilyFont_fontStyle = 0;

        public static final int FontFamilyFont_fontWeight = 2;

        public static final int FontFamily_fontProviderAuthority = 0;

        public static final int FontFamily_fontProviderCerts = 3;

        public static final int FontFamily_fontProviderFetchStrategy = 4;

        public static final int FontFamily_fontProviderFetchTimeout = 5;

        public static final int FontFamily_fontProviderPackage = 1;

        public static final int FontFamily_fontProviderQuery = 2;

        public static final int[] LoadingImageView = new int[]{
                2130772161, 2130772162, 2130772163
        };

        public static final int[] SignInButton = new int[]{
                2130772193, 2130772194, 2130772195
        };

        public static final int LoadingImageView_circleCrop = 2;

        public static final int LoadingImageView_imageAspectRatio = 1;

        public static final int LoadingImageView_imageAspectRatioAdjust = 0;

        public static final int SignInButton_buttonSize = 0;

        public static final int SignInButton_colorScheme = 1;

        public static final int SignInButton_scopeUris = 2;
    }
}
