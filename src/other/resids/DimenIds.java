/*
 * Holds fixed int constants for compat button and notification dimensions, read through static
 * access on an abstract, never-instantiated class.
 */
package resids;

public abstract class DimenIds {

    static {
        // Both large-icon limits are assigned here at class initialization. As blank finals they
        // are not compile-time constants, so code elsewhere reads them at run time instead of
        // inlining them, unlike the fields declared with initializers.
        compat_notification_large_icon_max_height
                = 2131165286;
        compat_notification_large_icon_max_width = 2131165287;
    }

    public static final int compat_button_inset_horizontal_material = 2131165281;

    public static final int compat_button_inset_vertical_material = 2131165282;

    public static final int compat_button_padding_horizontal_material = 2131165283;

    public static final int compat_button_padding_vertical_material = 2131165284;

    public static final int compat_control_corner_material = 2131165285;

    public static final int compat_notification_large_icon_max_height;

    public static final int compat_notification_large_icon_max_width;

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
