package com.fennenor.traffic.fever.moto.racing;

public final class R {
    private R() { }

    public static final class anim {
        private anim() { }

        public static final int simgamestrafficfever_dialog_enter = 2130771992;
        public static final int simgamestrafficfever_dialog_exit = 2130771993;
    }

    public static final class color {
        private color() { }

        public static final int fineboost_color_black = 2130968643;
        public static final int fineboost_color_gray = 2130968644;
        public static final int fineboost_color_green = 2130968645;
        public static final int fineboost_color_green_2 = 2130968646;
        public static final int fineboost_color_green_3 = 2130968647;
        public static final int fineboost_color_primary = 2130968648;
        public static final int fineboost_color_secondary = 2130968649;
        public static final int fineboost_color_tertiary = 2130968650;
        public static final int fineboost_color_white = 2130968651;
    }

    public static final class drawable {
        private drawable() { }

        public static final int fineboost_adlabel_bg = 2131099798;
        public static final int fineboost_age_btn_bg = 2131099799;
        public static final int fineboost_age_layout_bg = 2131099800;
        public static final int fineboost_agree_bg = 2131099801;
        public static final int fineboost_birthday_bg = 2131099802;
        public static final int fineboost_btn_close = 2131099803;
        public static final int fineboost_btn_gray = 2131099804;
        public static final int fineboost_btn_green = 2131099805;
        public static final int fineboost_btn_green_ing = 2131099806;
        public static final int fineboost_btn_red = 2131099807;
        public static final int fineboost_btn_red_ing = 2131099808;
        public static final int fineboost_btn_yes = 2131099809;
        public static final int fineboost_cha_3 = 2131099810;
        public static final int fineboost_checkbox_style = 2131099811;
        public static final int fineboost_disagree_bg = 2131099812;
        public static final int fineboost_download_btn_bg = 2131099813;
        public static final int fineboost_duigoukuai = 2131099814;
        public static final int fineboost_ic_close = 2131099815;
        public static final int fineboost_ic_mute = 2131099816;
        public static final int fineboost_privacy_bg = 2131099817;
        public static final int fineboost_privacy_bg_l = 2131099818;
        public static final int fineboost_privacy_checkbox = 2131099819;
        public static final int fineboost_privacy_checkbox_press = 2131099820;
        public static final int fineboost_privacy_top_bg_l = 2131099821;
        public static final int fineboost_select = 2131099822;
        public static final int fineboost_video_btn_bg = 2131099823;
        public static final int fineboost_video_volume = 2131099824;
        public static final int simgamestrafficfever_adlabel_bg = 2131099844;
        public static final int simgamestrafficfever_banner_background = 2131099845;
        public static final int simgamestrafficfever_banner_close = 2131099846;
        public static final int simgamestrafficfever_button_close_1 = 2131099847;
        public static final int simgamestrafficfever_button_close_2 = 2131099848;
        public static final int simgamestrafficfever_button_close_3 = 2131099849;
        public static final int simgamestrafficfever_button_gray = 2131099850;
        public static final int simgamestrafficfever_button_gray_bg = 2131099851;
        public static final int simgamestrafficfever_button_gray_ing = 2131099852;
        public static final int simgamestrafficfever_button_green = 2131099853;
        public static final int simgamestrafficfever_button_green_bg = 2131099854;
        public static final int simgamestrafficfever_button_green_ing = 2131099855;
        public static final int simgamestrafficfever_button_green_install = 2131099856;
        public static final int simgamestrafficfever_button_green_install_bg = 2131099857;
        public static final int simgamestrafficfever_button_green_install_ing = 2131099858;
        public static final int simgamestrafficfever_button_replay = 2131099859;
        public static final int simgamestrafficfever_button_shap = 2131099860;
        public static final int simgamestrafficfever_button_shap_gray = 2131099861;
        public static final int simgamestrafficfever_button_yellow = 2131099862;
        public static final int simgamestrafficfever_button_yellow_bg = 2131099863;
        public static final int simgamestrafficfever_button_yellow_ing = 2131099864;
        public static final int simgamestrafficfever_exit_ad_bg = 2131099865;
        public static final int simgamestrafficfever_exit_no_ad_bg = 2131099866;
        public static final int simgamestrafficfever_fb_icon_bg = 2131099867;
        public static final int simgamestrafficfever_fbnative_bg = 2131099868;
        public static final int simgamestrafficfever_frame_1 = 2131099869;
        public static final int simgamestrafficfever_icon_bg = 2131099870;
        public static final int simgamestrafficfever_interstitial_no_image_bg = 2131099871;
        public static final int simgamestrafficfever_interstitial_title_bg = 2131099872;
        public static final int simgamestrafficfever_native_border = 2131099873;
        public static final int simgamestrafficfever_native_button_bg_1 = 2131099874;
        public static final int simgamestrafficfever_native_button_bg_2 = 2131099875;
        public static final int simgamestrafficfever_placeholder = 2131099876;
        public static final int simgamestrafficfever_star = 2131099877;
        public static final int simgamestrafficfever_triangle_1 = 2131099878;
        public static final int simgamestrafficfever_triangle_2 = 2131099879;
        public static final int simgamestrafficfever_triangle_3 = 2131099880;
    }

    public static final class id {
        private id() { }

        public static final int fineboost_adLabel = 2131165300;
        public static final int fineboost_agree = 2131165301;
        public static final int fineboost_birthday = 2131165302;
        public static final int fineboost_clickView = 2131165303;
        public static final int fineboost_close = 2131165304;
        public static final int fineboost_closeBtn = 2131165305;
        public static final int fineboost_confim = 2131165306;
        public static final int fineboost_countDownTextView = 2131165307;
        public static final int fineboost_disagree = 2131165308;
        public static final int fineboost_imageView = 2131165309;
        public static final int fineboost_numberPickerView = 2131165310;
        public static final int fineboost_numberPickerView2 = 2131165311;
        public static final int fineboost_progressbar = 2131165312;
        public static final int fineboost_rootView = 2131165313;
        public static final int fineboost_url = 2131165314;
        public static final int fineboost_volumeBtn = 2131165315;
        public static final int fineboost_webView = 2131165316;
        public static final int fineboost_yes = 2131165317;
        public static final int simgamestrafficfever_actionLayout = 2131165378;
        public static final int simgamestrafficfever_adAction = 2131165379;
        public static final int simgamestrafficfever_adChoicesLayout = 2131165380;
        public static final int simgamestrafficfever_adDesc = 2131165381;
        public static final int simgamestrafficfever_adDescTextView = 2131165382;
        public static final int simgamestrafficfever_adIcon = 2131165383;
        public static final int simgamestrafficfever_adIconImageView = 2131165384;
        public static final int simgamestrafficfever_adImageView = 2131165385;
        public static final int simgamestrafficfever_adImageViewL = 2131165386;
        public static final int simgamestrafficfever_adImageViewP = 2131165387;
        public static final int simgamestrafficfever_adLabel = 2131165388;
        public static final int simgamestrafficfever_adLayout = 2131165389;
        public static final int simgamestrafficfever_adMedia = 2131165390;
        public static final int simgamestrafficfever_adTag = 2131165391;
        public static final int simgamestrafficfever_adTagLayout = 2131165392;
        public static final int simgamestrafficfever_adTitle = 2131165393;
        public static final int simgamestrafficfever_adTitleTextView = 2131165394;
        public static final int simgamestrafficfever_birthday = 2131165395;
        public static final int simgamestrafficfever_bottomLayout = 2131165396;
        public static final int simgamestrafficfever_buttonLayout = 2131165397;
        public static final int simgamestrafficfever_clickView = 2131165398;
        public static final int simgamestrafficfever_close = 2131165399;
        public static final int simgamestrafficfever_closeBtn = 2131165400;
        public static final int simgamestrafficfever_confim = 2131165401;
        public static final int simgamestrafficfever_contentLayout = 2131165402;
        public static final int simgamestrafficfever_exitContentTextView = 2131165403;
        public static final int simgamestrafficfever_exitLayout = 2131165404;
        public static final int simgamestrafficfever_inneractive_ad_layout = 2131165405;
        public static final int simgamestrafficfever_installBtn = 2131165406;
        public static final int simgamestrafficfever_leftCloseBtn = 2131165407;
        public static final int simgamestrafficfever_mediaLayout = 2131165408;
        public static final int simgamestrafficfever_mediaLayout_view = 2131165409;
        public static final int simgamestrafficfever_moreBtn = 2131165410;
        public static final int simgamestrafficfever_nativeAdCallToAction = 2131165411;
        public static final int simgamestrafficfever_nativeAdClose = 2131165412;
        public static final int simgamestrafficfever_nativeAdDesc = 2131165413;
        public static final int simgamestrafficfever_nativeAdIcon = 2131165414;
        public static final int simgamestrafficfever_nativeAdMedia = 2131165415;
        public static final int simgamestrafficfever_nativeAdMediaBig = 2131165416;
        public static final int simgamestrafficfever_nativeAdTitle = 2131165417;
        public static final int simgamestrafficfever_nativeLayout = 2131165418;
        public static final int simgamestrafficfever_noBtn = 2131165419;
        public static final int simgamestrafficfever_numberPickerView = 2131165420;
        public static final int simgamestrafficfever_numberPickerView2 = 2131165421;
        public static final int simgamestrafficfever_rightCloseBtn = 2131165422;
        public static final int simgamestrafficfever_rootLayout = 2131165423;
        public static final int simgamestrafficfever_titleLayout = 2131165424;
        public static final int simgamestrafficfever_top_title = 2131165425;
        public static final int simgamestrafficfever_unifiedNativeAdView = 2131165426;
        public static final int simgamestrafficfever_url = 2131165427;
        public static final int simgamestrafficfever_view = 2131165428;
        public static final int simgamestrafficfever_webView = 2131165429;
        public static final int simgamestrafficfever_yes = 2131165430;
        public static final int simgamestrafficfever_yesBtn = 2131165431;
        public static final int simgamestrafficfever_youtubePlayerView = 2131165432;
    }

    public static final class layout {
        private layout() { }

        public static final int fineboost_ad = 2131361823;
        public static final int fineboost_dialog_age = 2131361824;
        public static final int fineboost_dialog_agechoose = 2131361825;
        public static final int fineboost_protocol_dialog = 2131361826;
        public static final int simgamestrafficfever_banner = 2131361850;
        public static final int simgamestrafficfever_banner_1 = 2131361851;
        public static final int simgamestrafficfever_banner_2 = 2131361852;
        public static final int simgamestrafficfever_banner_admob = 2131361853;
        public static final int simgamestrafficfever_banner_fb = 2131361854;
        public static final int simgamestrafficfever_banner_fb2 = 2131361855;
        public static final int simgamestrafficfever_dialog_age = 2131361856;
        public static final int simgamestrafficfever_dialog_agechoose = 2131361857;
        public static final int simgamestrafficfever_exit_1 = 2131361858;
        public static final int simgamestrafficfever_exit_l_p_1 = 2131361859;
        public static final int simgamestrafficfever_exit_noad_1 = 2131361860;
        public static final int simgamestrafficfever_interstitial_l = 2131361861;
        public static final int simgamestrafficfever_interstitial_l_admob = 2131361862;
        public static final int simgamestrafficfever_interstitial_l_fb = 2131361863;
        public static final int simgamestrafficfever_interstitial_l_fb_ni = 2131361864;
        public static final int simgamestrafficfever_interstitial_l_i_1 = 2131361865;
        public static final int simgamestrafficfever_interstitial_l_i_2 = 2131361866;
        public static final int simgamestrafficfever_interstitial_l_i_3 = 2131361867;
        public static final int simgamestrafficfever_interstitial_no_image = 2131361868;
        public static final int simgamestrafficfever_interstitial_p = 2131361869;
        public static final int simgamestrafficfever_interstitial_p_admob_2 = 2131361870;
        public static final int simgamestrafficfever_interstitial_p_admob_4 = 2131361871;
        public static final int simgamestrafficfever_interstitial_p_fb_1 = 2131361872;
        public static final int simgamestrafficfever_interstitial_p_fb_2 = 2131361873;
        public static final int simgamestrafficfever_interstitial_p_fb_3 = 2131361874;
        public static final int simgamestrafficfever_interstitial_p_fb_4 = 2131361875;
        public static final int simgamestrafficfever_interstitial_p_fb_ni_1 = 2131361876;
        public static final int simgamestrafficfever_interstitial_p_fb_ni_2 = 2131361877;
        public static final int simgamestrafficfever_interstitial_p_i_1 = 2131361878;
        public static final int simgamestrafficfever_interstitial_p_i_2 = 2131361879;
        public static final int simgamestrafficfever_interstitial_p_i_3 = 2131361880;
        public static final int simgamestrafficfever_interstitial_p_i_4 = 2131361881;
        public static final int simgamestrafficfever_interstitial_small = 2131361882;
        public static final int simgamestrafficfever_native = 2131361883;
        public static final int simgamestrafficfever_native_1 = 2131361884;
        public static final int simgamestrafficfever_native_2 = 2131361885;
        public static final int simgamestrafficfever_native_admob = 2131361886;
        public static final int simgamestrafficfever_native_ia = 2131361887;
        public static final int simgamestrafficfever_native_mediaview = 2131361888;
        public static final int simgamestrafficfever_video = 2131361889;
        public static final int simgamestrafficfever_web = 2131361890;
    }

    public static final class string {
        private string() { }

        public static final int fineboost_agree = 2131492914;
        public static final int fineboost_disagree = 2131492915;
        public static final int fineboost_privacy_tips = 2131492916;
        public static final int fineboost_privacy_title = 2131492917;
        public static final int simgamestrafficfever_adLabel = 2131492928;
        public static final int simgamestrafficfever_adTag = 2131492929;
        public static final int simgamestrafficfever_cancel = 2131492930;
        public static final int simgamestrafficfever_close = 2131492931;
        public static final int simgamestrafficfever_do_you_like = 2131492932;
        public static final int simgamestrafficfever_download = 2131492933;
        public static final int simgamestrafficfever_exit = 2131492934;
        public static final int simgamestrafficfever_exit_app = 2131492935;
        public static final int simgamestrafficfever_exit_tip_text = 2131492936;
        public static final int simgamestrafficfever_follow = 2131492937;
        public static final int simgamestrafficfever_install = 2131492938;
        public static final int simgamestrafficfever_more = 2131492939;
        public static final int simgamestrafficfever_more_app = 2131492940;
        public static final int simgamestrafficfever_more_classic_apps = 2131492941;
        public static final int simgamestrafficfever_no = 2131492942;
        public static final int simgamestrafficfever_offer_complete_action = 2131492943;
        public static final int simgamestrafficfever_offer_next = 2131492944;
        public static final int simgamestrafficfever_offer_start = 2131492945;
        public static final int simgamestrafficfever_offer_tip = 2131492946;
        public static final int simgamestrafficfever_offer_tip_earn = 2131492947;
        public static final int simgamestrafficfever_offer_tip_free = 2131492948;
        public static final int simgamestrafficfever_offer_tip_title = 2131492949;
        public static final int simgamestrafficfever_play_now = 2131492950;
        public static final int simgamestrafficfever_start_now = 2131492951;
        public static final int simgamestrafficfever_yes = 2131492952;
    }

    public static final class style {
        private style() { }

        public static final int fineboost_MyDialogStyle = 2131558763;
        public static final int fineboost_checkbox_style = 2131558764;
        public static final int simgamestrafficfever_activity = 2131558765;
        public static final int simgamestrafficfever_activity_anim = 2131558766;
        public static final int simgamestrafficfever_dialog = 2131558767;
        public static final int simgamestrafficfever_dialog_anim = 2131558768;
    }

    public static final class styleable {
        private styleable() { }

        public static final int[] simgamestrafficfever_RoundLayout = {2130837725, 2130837726, 2130837727, 2130837728};
        public static final int simgamestrafficfever_RoundLayout_roundBottomLeftRadius = 0;
        public static final int simgamestrafficfever_RoundLayout_roundBottomRightRadius = 1;
        public static final int simgamestrafficfever_RoundLayout_roundTopLeftRadius = 2;
        public static final int simgamestrafficfever_RoundLayout_roundTopRightRadius = 3;
    }
}
