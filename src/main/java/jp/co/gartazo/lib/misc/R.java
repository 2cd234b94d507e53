package jp.co.gartazo.lib.misc;

public final class R {
    public static final class attr {
        public static final int fontProviderAuthority = 0x7f0100b5;
        public static final int fontProviderPackage = 0x7f0100b6;
        public static final int fontProviderQuery = 0x7f0100b7;
        public static final int fontProviderCerts = 0x7f0100b8;
        public static final int fontProviderFetchStrategy = 0x7f0100b9;
        public static final int fontProviderFetchTimeout = 0x7f0100ba;
        public static final int fontStyle = 0x7f0100bb;
        public static final int font = 0x7f0100bc;
        public static final int fontWeight = 0x7f0100bd;
    }
    public static final class bool {
        public static final int abc_action_bar_embed_tabs = 0x7f090000;
    }
    public static final class color {
        public static final int notification_action_color_filter = 0x7f0a0000;
        public static final int notification_icon_bg_color = 0x7f0a0031;
        public static final int notification_material_background_media_default_color = 0x7f0a0032;
        public static final int primary_text_default_material_dark = 0x7f0a0037;
        public static final int ripple_material_light = 0x7f0a003c;
        public static final int secondary_text_default_material_dark = 0x7f0a003d;
        public static final int secondary_text_default_material_light = 0x7f0a003e;
    }
    public static final class dimen {
        public static final int compat_button_inset_horizontal_material = 0x7f07004e;
        public static final int compat_button_inset_vertical_material = 0x7f07004f;
        public static final int compat_button_padding_horizontal_material = 0x7f070050;
        public static final int compat_button_padding_vertical_material = 0x7f070051;
        public static final int compat_control_corner_material = 0x7f070052;
        public static final int notification_action_icon_size = 0x7f07005c;
        public static final int notification_action_text_size = 0x7f07005d;
        public static final int notification_big_circle_margin = 0x7f07005e;
        public static final int notification_content_margin_start = 0x7f070012;
        public static final int notification_large_icon_height = 0x7f07005f;
        public static final int notification_large_icon_width = 0x7f070060;
        public static final int notification_main_column_padding_top = 0x7f070013;
        public static final int notification_media_narrow_margin = 0x7f070014;
        public static final int notification_right_icon_size = 0x7f070061;
        public static final int notification_right_side_padding_top = 0x7f070010;
        public static final int notification_small_icon_background_padding = 0x7f070062;
        public static final int notification_small_icon_size_as_large = 0x7f070063;
        public static final int notification_subtext_size = 0x7f070064;
        public static final int notification_top_pad = 0x7f070065;
        public static final int notification_top_pad_large_text = 0x7f070066;
    }
    public static final class drawable {
        public static final int notification_action_background = 0x7f020069;
        public static final int notification_bg = 0x7f02006a;
        public static final int notification_bg_low = 0x7f02006b;
        public static final int notification_bg_low_normal = 0x7f02006c;
        public static final int notification_bg_low_pressed = 0x7f02006d;
        public static final int notification_bg_normal = 0x7f02006e;
        public static final int notification_bg_normal_pressed = 0x7f02006f;
        public static final int notification_icon_background = 0x7f020070;
        public static final int notification_template_icon_bg = 0x7f020075;
        public static final int notification_template_icon_low_bg = 0x7f020076;
        public static final int notification_tile_bg = 0x7f020071;
        public static final int notify_panel_notification_icon_bg = 0x7f020072;
    }
    public static final class id {
        public static final int action0 = 0x7f0b0070;
        public static final int action_container = 0x7f0b006d;
        public static final int action_divider = 0x7f0b0074;
        public static final int action_image = 0x7f0b006e;
        public static final int action_text = 0x7f0b006f;
        public static final int actions = 0x7f0b007d;
        public static final int async = 0x7f0b0020;
        public static final int blocking = 0x7f0b0021;
        public static final int cancel_action = 0x7f0b0071;
        public static final int chronometer = 0x7f0b0079;
        public static final int end_padder = 0x7f0b007f;
        public static final int forever = 0x7f0b0022;
        public static final int icon = 0x7f0b0044;
        public static final int icon_group = 0x7f0b007e;
        public static final int info = 0x7f0b007a;
        public static final int italic = 0x7f0b0023;
        public static final int line1 = 0x7f0b0005;
        public static final int line3 = 0x7f0b0006;
        public static final int media_actions = 0x7f0b0073;
        public static final int normal = 0x7f0b000f;
        public static final int notification_background = 0x7f0b007b;
        public static final int notification_main_column = 0x7f0b0076;
        public static final int notification_main_column_container = 0x7f0b0075;
        public static final int right_icon = 0x7f0b007c;
        public static final int right_side = 0x7f0b0077;
        public static final int status_bar_latest_event_content = 0x7f0b0072;
        public static final int text = 0x7f0b000a;
        public static final int text2 = 0x7f0b000b;
        public static final int time = 0x7f0b0078;
        public static final int title = 0x7f0b000c;
    }
    public static final class integer {
        public static final int cancel_button_image_alpha = 0x7f0c0002;
        public static final int google_play_services_version = 0x7f0c0004;
        public static final int status_bar_notification_info_maxnum = 0x7f0c0005;
    }
    public static final class layout {
        public static final int notification_action = 0x7f04001b;
        public static final int notification_action_tombstone = 0x7f04001c;
        public static final int notification_media_action = 0x7f04001d;
        public static final int notification_media_cancel_action = 0x7f04001e;
        public static final int notification_template_big_media = 0x7f04001f;
        public static final int notification_template_big_media_custom = 0x7f040020;
        public static final int notification_template_big_media_narrow = 0x7f040021;
        public static final int notification_template_big_media_narrow_custom = 0x7f040022;
        public static final int notification_template_custom_big = 0x7f040023;
        public static final int notification_template_icon_group = 0x7f040024;
        public static final int notification_template_lines_media = 0x7f040025;
        public static final int notification_template_media = 0x7f040026;
        public static final int notification_template_media_custom = 0x7f040027;
        public static final int notification_template_part_chronometer = 0x7f040028;
        public static final int notification_template_part_time = 0x7f040029;
    }
    public static final class string {
        public static final int common_google_play_services_unknown_issue = 0x7f06001b;
        public static final int status_bar_notification_info_overflow = 0x7f060027;
    }
    public static final class styleable {
        public static final int[] FontFamily = { 0x7f0100b5, 0x7f0100b6, 0x7f0100b7, 0x7f0100b8, 0x7f0100b9, 0x7f0100ba };
        public static final int FontFamily_fontProviderAuthority = 0;
        public static final int FontFamily_fontProviderCerts = 3;
        public static final int FontFamily_fontProviderFetchStrategy = 4;
        public static final int FontFamily_fontProviderFetchTimeout = 5;
        public static final int FontFamily_fontProviderPackage = 1;
        public static final int FontFamily_fontProviderQuery = 2;
        public static final int[] FontFamilyFont = { 0x7f0100bb, 0x7f0100bc, 0x7f0100bd };
        public static final int FontFamilyFont_font = 1;
        public static final int FontFamilyFont_fontStyle = 0;
        public static final int FontFamilyFont_fontWeight = 2;
    }
    public static final class style {
        public static final int TextAppearance_Compat_Notification = 0x7f08008c;
        public static final int TextAppearance_Compat_Notification_Info = 0x7f08008d;
        public static final int TextAppearance_Compat_Notification_Info_Media = 0x7f08008e;
        public static final int TextAppearance_Compat_Notification_Line2 = 0x7f08010a;
        public static final int TextAppearance_Compat_Notification_Line2_Media = 0x7f08010b;
        public static final int TextAppearance_Compat_Notification_Media = 0x7f08008f;
        public static final int TextAppearance_Compat_Notification_Time = 0x7f080090;
        public static final int TextAppearance_Compat_Notification_Time_Media = 0x7f080091;
        public static final int TextAppearance_Compat_Notification_Title = 0x7f080092;
        public static final int TextAppearance_Compat_Notification_Title_Media = 0x7f080093;
        public static final int Widget_Compat_NotificationActionContainer = 0x7f080094;
        public static final int Widget_Compat_NotificationActionText = 0x7f080095;
    }
}
