package com.my.sdk.stpush;

public final class R {

    public static final class dimen {

        public static final int st_push_titlebar_height = 2131165784;
    }

    public static final class color {

        public static final int st_push_999999 = 2131099951;
        public static final int st_push_222222 = 2131099950;
        public static final int st_push_f2f2f2 = 2131099952;
    }

    public static final class layout {

        public static final int st_push_activity_h5 = 2131493269;
        public static final int st_push_appdownloader_notification_layout = 2131493270;
        public static final int st_push_notification = 2131493272;
        public static final int st_push_layout_title_right_prom = 2131493271;
    }

    public static final class drawable {

        public static final int st_push_notice_appdownloader_action_bg = 2131231325;
        public static final int st_push_ic_back = 2131231324;
        public static final int st_push_notice_shape_rectangle_ffffff_15 = 2131231329;
        public static final int xm_ads_notice_appdownloader_download_progress_bar_horizontal = 2131231400;
        public static final int st_push_notice_close = 2131231326;
        public static final int st_push_notice_down_start = 2131231328;
        public static final int st_push_notice_down_pause = 2131231327;
    }

    public static final class xml {

        public static final int st_push_core_framework_permission_file_paths = 2132017159;
    }

    public static final class string {

        public static final int st_push_permission_download = 2131820744;
        public static final int st_push_permission_download_waiting = 2131820748;
        public static final int st_push_permission_download_storage = 2131820747;
        public static final int st_push_permission_download_start = 2131820746;
        public static final int st_push_web_err_net = 2131820749;
        public static final int st_push_permission_download_pause = 2131820745;
        public static final int st_push_web_err_retry = 2131820750;
        public static final int st_push_err_net = 2131820743;
    }

    public static final class style {

        public static final int st_push_notice_appdownloader_style_notification_title = 2131886854;
        public static final int st_push_view_driverline = 2131886858;
        public static final int st_push_root_activity = 2131886856;
        public static final int st_push_notice_appdownloader_style_notification_text = 2131886853;
        public static final int st_push_notice_appdownloader_style_progress_bar = 2131886855;
        public static final int st_push_root_bg = 2131886857;
    }

    public static final class id {

        public static final int st_push_fl_title_options = 2131297801;
        public static final int st_push_iv_title_center = 2131297804;
        public static final int st_push_iv_title_options = 2131297805;
        public static final int st_push_iv_title_back = 2131297803;
        public static final int st_push_notification_icon2 = 2131297817;
        public static final int st_push_iv_back = 2131297802;
        public static final int st_push_tv_title_prom = 2131297826;
        public static final int st_push_rl_title_options_prom = 2131297821;
        public static final int st_push_notice_appdownloader_download_status = 2131297811;
        public static final int st_push_notice_appdownloader_download_size = 2131297810;
        public static final int st_push_notice_appdownloader_download_progress = 2131297809;
        public static final int st_push_tv_title_content = 2131297824;
        public static final int st_push_notification_style1_content = 2131297819;
        public static final int st_push_notice_appdownloader_desc = 2131297808;
        public static final int st_push_tv_title_back_content = 2131297823;
        public static final int st_push_container = 2131297800;
        public static final int st_push_ll_title_back = 2131297806;
        public static final int st_push_notice_appdownloader_action = 2131297807;
        public static final int st_push_tv_title_options = 2131297825;
        public static final int st_push_notification_icon = 2131297816;
        public static final int st_push_web = 2131297827;
        public static final int xm_ads_title_bar = 2131298219;
        public static final int st_push_notice_appdownloader_icon = 2131297813;
        public static final int st_push_notification_style1_title = 2131297820;
        public static final int st_push_root_view = 2131297822;
        public static final int st_push_notice_appdownloader_download_text = 2131297812;
        public static final int st_push_notification_bg = 2131297814;
        public static final int st_push_notification_date = 2131297815;
        public static final int st_push_notification_style1 = 2131297818;
    }
}
