package io.vov.vitamio;

/**
 * 资源文件
 */
public final class R {

    public static final class anim {
        public static final int ania = 2130968584;
        public static final int animation_list = 2130968585;
        public static final int indicator_animator = 2130968591;
        public static final int indicator_animator_reverse = 2130968592;
        public static final int indicator_no_animator = 2130968593;
        public static final int scale_with_alpha = 2130968607;
    }

    public static final class attr {
        public static final int ci_animator = 2130772006;
        public static final int ci_animator_reverse = 2130772007;
        public static final int ci_drawable = 2130772008;
        public static final int ci_drawable_unselected = 2130772009;
        public static final int ci_height = 2130772004;
        public static final int ci_margin = 2130772005;
        public static final int ci_width = 2130772003;
        public static final int gif = 2130772000;
        public static final int gifViewStyle = 2130772002;
        public static final int paused = 2130772001;
    }

    public static final class color {
        public static final int broadcast_title_bg = 2131165230;
        public static final int fm_bk = 2131165228;
        public static final int fm_time_text_color = 2131165229;
        public static final int mediacontroller_bg = 2131165227;
        public static final int mediacontroller_bg_pressed = 2131165226;
        public static final int transparent = 2131165211;
        public static final int white = 2131165209;
    }

    public static final class dimen {
        public static final int fm_name_text_size = 2131361810;
        public static final int fm_time_text_size = 2131361811;
    }

    public static final class drawable {
        public static final int black_radius = 2130837553;
        public static final int black_radius_square = 2130837554;
        public static final int cd_crial = 2130837583;
        public static final int circle = 2130837592;
        public static final int fm_back = 2130837679;
        public static final int fm_back1 = 2130837680;
        public static final int fm_back2 = 2130837681;
        public static final int fm_back_1 = 2130837682;
        public static final int fm_cd = 2130837683;
        public static final int fm_cd_bk = 2130837684;
        public static final int fm_cd_bk_bg = 2130837685;
        public static final int fm_collect = 2130837686;
        public static final int fm_collect1 = 2130837687;
        public static final int fm_collect2 = 2130837688;
        public static final int fm_collected = 2130837689;
        public static final int fm_last = 2130837690;
        public static final int fm_last1 = 2130837691;
        public static final int fm_last2 = 2130837692;
        public static final int fm_list = 2130837693;
        public static final int fm_list1 = 2130837694;
        public static final int fm_list2 = 2130837695;
        public static final int fm_mp_progress_bar = 2130837696;
        public static final int fm_mp_seek_thumb_selector = 2130837697;
        public static final int fm_next = 2130837698;
        public static final int fm_next1 = 2130837699;
        public static final int fm_next2 = 2130837700;
        public static final int fm_paly1 = 2130837701;
        public static final int fm_paly2 = 2130837702;
        public static final int fm_pause1 = 2130837703;
        public static final int fm_pause2 = 2130837704;
        public static final int fm_phone = 2130837705;
        public static final int fm_phone1 = 2130837706;
        public static final int fm_phone2 = 2130837707;
        public static final int fm_phone_notuse = 2130837708;
        public static final int fm_play_pause = 2130837709;
        public static final int fm_share = 2130837710;
        public static final int fm_share1 = 2130837711;
        public static final int fm_share2 = 2130837712;
        public static final int ic_launcher = 2130837741;
        public static final int mediacontroller_button = 2130837872;
        public static final int mediacontroller_pause = 2130837873;
        public static final int mediacontroller_play = 2130837874;
        public static final int progress_bar_head = 2130837946;
        public static final int radio_notification_close = 2130837961;
        public static final int radio_notification_icon = 2130837962;
        public static final int radio_notification_next = 2130837963;
        public static final int radio_notification_pause = 2130837964;
        public static final int radio_notification_play = 2130837965;
        public static final int radio_notification_prev = 2130837966;
        public static final int scrubber_control_disabled_holo = 2130837983;
        public static final int scrubber_control_focused_holo = 2130837984;
        public static final int scrubber_control_normal_holo = 2130837985;
        public static final int scrubber_control_pressed_holo = 2130837986;
        public static final int scrubber_control_selector_holo = 2130837987;
        public static final int scrubber_primary_holo = 2130837988;
        public static final int scrubber_progress_horizontal_holo_dark = 2130837989;
        public static final int scrubber_secondary_holo = 2130837990;
        public static final int scrubber_track_holo_dark = 2130837991;
        public static final int waveform01 = 2130838133;
        public static final int waveform03 = 2130838134;
        public static final int waveform04 = 2130838135;
        public static final int waveform05 = 2130838136;
        public static final int white_radius = 2130838146;
        public static final int zjk_broadcast_bg = 2130838149;
    }

    public static final class id {
        public static final int mediacontroller_file_name = 2131493189;
        public static final int mediacontroller_play_pause = 2131493185;
        public static final int mediacontroller_seekbar = 2131493188;
        public static final int mediacontroller_time_current = 2131493186;
        public static final int mediacontroller_time_total = 2131493187;
        public static final int radio_back = 2131493283;
        public static final int radio_control_progress = 2131493288;
        public static final int radio_loading = 2131493293;
        public static final int radio_loading_progress = 2131493294;
        public static final int radio_next = 2131493292;
        public static final int radio_notification_close = 2131493300;
        public static final int radio_notification_next = 2131493299;
        public static final int radio_notification_pause_play = 2131493298;
        public static final int radio_notification_prev = 2131493297;
        public static final int radio_notification_title = 2131493296;
        public static final int radio_play_curret_time = 2131493287;
        public static final int radio_play_pause = 2131493291;
        public static final int radio_play_total_time = 2131493289;
        public static final int radio_prev = 2131493290;
        public static final int radio_rotate = 2131493286;
        public static final int radio_share = 2131493285;
        public static final int radio_title = 2131493284;
        public static final int radio_top_view = 2131493282;
    }

    public static final class layout {
        public static final int mediacontroller = 2130903134;
        public static final int radio_layout = 2130903157;
        public static final int radio_notification_layout = 2130903159;
    }

    public static final class raw {
        public static final int libarm = 2131099649;
    }

    public static final class string {
        public static final int VideoView_error_button = 2131558520;
        public static final int VideoView_error_text_invalid_progressive_playback = 2131558518;
        public static final int VideoView_error_text_unknown = 2131558519;
        public static final int VideoView_error_title = 2131558517;


        public static final int permission_group_tools_label = 2131558511;
        public static final int permission_group_tools_description = 2131558512;
        public static final int permission_receive_messages_label = 2131558513;
        public static final int permission_receive_messages_description = 2131558514;
        public static final int permission_write_providers_label = 2131558515;
        public static final int permission_write_providers_description = 2131558516;


        public static final int mediacontroller_play_pause = 2131558521;
        public static final int vitamio_init_decoders = 2131558510;
        public static final int vitamio_library_app_name = 2131558509;
    }

    public static final class style {
        public static final int MediaController_SeekBar = 2131427354;
        public static final int MediaController_Text = 2131427355;
    }

    public static final class styleable {
        public static final int CircleIndicator_ci_animator = 3;
        public static final int CircleIndicator_ci_animator_reverse = 4;
        public static final int CircleIndicator_ci_drawable = 5;
        public static final int CircleIndicator_ci_drawable_unselected = 6;
        public static final int CircleIndicator_ci_height = 1;
        public static final int CircleIndicator_ci_margin = 2;
        public static final int CircleIndicator_ci_width = 0;
        public static final int[] CircleIndicator = new int[]{R.attr.ci_width, R.attr.ci_height, R.attr.ci_margin, R.attr.ci_animator, R.attr.ci_animator_reverse, R.attr.ci_drawable, R.attr.ci_drawable_unselected};
        public static final int CustomTheme_gifViewStyle = 0;
        public static final int[] CustomTheme = new int[]{R.attr.gifViewStyle};
        public static final int GifView_gif = 0;
        public static final int GifView_paused = 1;
        public static final int[] GifView = new int[]{R.attr.gif, R.attr.paused};
    }

}
