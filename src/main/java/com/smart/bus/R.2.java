package com.smart.bus;

public final class R {

    public static final class anim {
        public static final int grow_form_left_top = 2130968584;
        public static final int shink_form_left_top = 2130968603;
    }

    public static final class color {
        public static final int bus_color_dark = 2131165184;
        public static final int bus_color_dark_shallow = 2131165185;
        public static final int bus_color_gray = 2131165186;
        public static final int bus_color_gray_code = 2131165188;
        public static final int bus_color_gray_deep = 2131165187;
        public static final int bus_color_red = 2131165189;
        public static final int bus_color_red_deep = 2131165190;
        public static final int bus_color_shadow_gray_bg = 2131165191;
    }

    public static final class dimen {
        public static final int activity_horizontal_margin = 2131230720;
        public static final int activity_vertical_margin = 2131230721;
    }

    public static final class drawable {
        public static final int back = 2130837507;
        public static final int back_holo = 2130837508;
        public static final int back_normal = 2130837509;
        public static final int bus_main_bottom_bg = 2130837560;
        public static final int bus_main_change = 2130837561;
        public static final int bus_main_collection = 2130837562;
        public static final int bus_main_line = 2130837563;
        public static final int bus_main_nearby = 2130837564;
        public static final int bus_map_stop = 2130837565;
        public static final int bus_red_textcolor = 2130837566;
        public static final int bus_search_change = 2130837567;
        public static final int bus_search_input_position_bg = 2130837568;
        public static final int bus_search_line_name_bg = 2130837569;
        public static final int bus_search_top_bg = 2130837570;
        public static final int change_collection_icon_bg = 2130837574;
        public static final int change_line_direction_bg = 2130837575;
        public static final int change_scheme_item_bg = 2130837576;
        public static final int choose_postion_search_bg = 2130837580;
        public static final int dark_white_textcolor = 2130837586;
        public static final int deep_gray_bg = 2130837587;
        public static final int gray_border_white_bg = 2130837702;
        public static final int gray_listselector = 2130837703;
        public static final int ic_launcher = 2130837723;
        public static final int icon_change = 2130837725;
        public static final int icon_change_line_direction_holo = 2130837726;
        public static final int icon_change_line_direction_normal = 2130837727;
        public static final int icon_clear = 2130837728;
        public static final int icon_collection_holo = 2130837729;
        public static final int icon_collection_normal = 2130837730;
        public static final int icon_delete = 2130837731;
        public static final int icon_end_stop_holo = 2130837732;
        public static final int icon_end_stop_normal = 2130837733;
        public static final int icon_line = 2130837734;
        public static final int icon_line_bus_holo = 2130837735;
        public static final int icon_line_bus_normal = 2130837736;
        public static final int icon_line_collection_holo = 2130837737;
        public static final int icon_line_collection_normal = 2130837738;
        public static final int icon_line_map = 2130837739;
        public static final int icon_map_choose_position_holo = 2130837740;
        public static final int icon_map_choose_position_normal = 2130837741;
        public static final int icon_my_position = 2130837742;
        public static final int icon_ok = 2130837743;
        public static final int icon_other_line = 2130837744;
        public static final int icon_refresh = 2130837745;
        public static final int icon_search = 2130837746;
        public static final int icon_start_stop_holo = 2130837747;
        public static final int icon_start_stop_normal = 2130837748;
        public static final int icon_step = 2130837749;
        public static final int icon_stop_holo = 2130837750;
        public static final int icon_stop_normal = 2130837751;
        public static final int icon_trash = 2130837752;
        public static final int line_collection_icon_bg = 2130837786;
        public static final int line_end_stop_bg = 2130837787;
        public static final int line_start_stop_bg = 2130837788;
        public static final int line_stop_bus_icon_bg = 2130837789;
        public static final int line_stop_choosed_bg = 2130837790;
        public static final int line_stop_item_bg = 2130837791;
        public static final int line_stop_item_holo_bg = 2130837792;
        public static final int line_stop_item_normal_bg = 2130837793;
        public static final int line_stop_order_bg = 2130837794;
        public static final int main_map_change_holo = 2130837812;
        public static final int main_map_change_normal = 2130837813;
        public static final int main_map_collection_holo = 2130837814;
        public static final int main_map_collection_normal = 2130837815;
        public static final int main_map_line_holo = 2130837816;
        public static final int main_map_line_normal = 2130837817;
        public static final int main_map_nearby_holo = 2130837818;
        public static final int main_map_nearby_normal = 2130837819;
        public static final int map_choose_position_bg = 2130837822;
        public static final int map_choose_postion_info_bg = 2130837823;
        public static final int map_choose_postion_search_info_bg = 2130837824;
        public static final int map_info_bg = 2130837825;
        public static final int popupwindow_bg = 2130837872;
        public static final int red_white_textcolor = 2130837897;
        public static final int search_btn_bg = 2130837917;
        public static final int toast_black_bg = 2130837942;
        public static final int top_layout_bg = 2130837944;
        public static final int transparent_listselector = 2130837945;
        public static final int transprent_red_bg = 2130837946;
        public static final int white_listselector = 2130838057;
    }

    public static final class id {
        public static final int address = 2131296404;
        public static final int back = 2131296365;
        public static final int bus_change_history = 2131296438;
        public static final int bus_change_histroy_layout = 2131296439;
        public static final int bus_direction_change = 2131296436;
        public static final int bus_end_position_map_btn = 2131296435;
        public static final int bus_end_postion = 2131296434;
        public static final int bus_end_postion_layout = 2131296433;
        public static final int bus_frame = 2131296293;
        public static final int bus_line_history = 2131296447;
        public static final int bus_line_histroy_layout = 2131296448;
        public static final int bus_line_name = 2131296445;
        public static final int bus_line_search_btn = 2131296446;
        public static final int bus_main_bottom_layout = 2131296426;
        public static final int bus_main_viewpager = 2131296425;
        public static final int bus_search_btn = 2131296437;
        public static final int bus_start_position_map_btn = 2131296432;
        public static final int bus_start_postion = 2131296431;
        public static final int bus_start_postion_layout = 2131296430;
        public static final int center = 2131296466;
        public static final int change_content = 2131296368;
        public static final int change_end_position = 2131296441;
        public static final int change_icon = 2131296374;
        public static final int change_item = 2131296369;
        public static final int change_scheme_collection = 2131296373;
        public static final int change_scheme_item = 2131296370;
        public static final int change_scheme_listview = 2131296443;
        public static final int change_start_position = 2131296440;
        public static final int change_step_msg = 2131296371;
        public static final int change_step_number = 2131296372;
        public static final int choose_ok = 2131296406;
        public static final int choose_position_layout = 2131296467;
        public static final int clear_histroy = 2131296378;
        public static final int collection_ExpandableListView = 2131296444;
        public static final int collection_child_tag_id = 2131296257;
        public static final int collection_group_clear = 2131296381;
        public static final int collection_group_icon = 2131296379;
        public static final int collection_group_name = 2131296380;
        public static final int collection_group_tag_id = 2131296256;
        public static final int detele_btn = 2131296367;
        public static final int down_diving = 2131296494;
        public static final int dropdown_textview = 2131296358;
        public static final int end_station = 2131296480;
        public static final int history_listview = 2131296362;
        public static final int info_bus_stop_name = 2131296511;
        public static final int line_change_direction = 2131296442;
        public static final int line_collection = 2131296458;
        public static final int line_end_postion_name = 2131296490;
        public static final int line_first_and_last_order = 2131296456;
        public static final int line_item = 2131296478;
        public static final int line_layout_mid = 2131296455;
        public static final int line_layout_top = 2131296451;
        public static final int line_map_btn = 2131296454;
        public static final int line_name = 2131296449;
        public static final int line_name_and_end_postion = 2131296452;
        public static final int line_price = 2131296457;
        public static final int line_refresh = 2131296461;
        public static final int line_refresh_layout = 2131296460;
        public static final int line_refresh_msg = 2131296462;
        public static final int line_starttime_endtime = 2131296491;
        public static final int line_stop = 2131296495;
        public static final int line_stop_bus_count = 2131296497;
        public static final int line_stop_bus_icon = 2131296498;
        public static final int line_stop_listview = 2131296459;
        public static final int line_stop_name = 2131296496;
        public static final int line_stop_order = 2131296493;
        public static final int location_message = 2131296424;
        public static final int map_main_content = 2131296298;
        public static final int mapview = 2131296512;
        public static final int nearby_location_message_layout = 2131296423;
        public static final int no_history = 2131296363;
        public static final int other_line = 2131296453;
        public static final int progress = 2131296405;
        public static final int search = 2131296450;
        public static final int search_btn = 2131296465;
        public static final int search_layout = 2131296463;
        public static final int serach_edittext = 2131296464;
        public static final int start_station = 2131296479;
        public static final int title = 2131296366;
        public static final int top_layout = 2131296364;
        public static final int up_diving = 2131296492;
    }

    public static final class layout {
        public static final int activity_bus = 2130903045;
        public static final int activity_main = 2130903048;
        public static final int autocomletetextview_dropdown_layout = 2130903060;
        public static final int bus_history_layout = 2130903062;
        public static final int bus_top_layout = 2130903063;
        public static final int change_collection_item_layout = 2130903064;
        public static final int change_history_item_layout = 2130903065;
        public static final int change_scheme_item_layout = 2130903066;
        public static final int change_scheme_small_item_layout = 2130903067;
        public static final int clear_histroy_layout = 2130903069;
        public static final int collection_group_view = 2130903070;
        public static final int content_load_layout = 2130903078;
        public static final int fragent_bus_nearby_layout = 2130903086;
        public static final int fragent_map_main_layout = 2130903087;
        public static final int fragment_bus_change_layout = 2130903091;
        public static final int fragment_bus_change_scheme_layout = 2130903092;
        public static final int fragment_bus_collection_layout = 2130903093;
        public static final int fragment_bus_line_layout = 2130903094;
        public static final int fragment_bus_search_layout = 2130903095;
        public static final int fragment_input_line = 2130903096;
        public static final int fragment_line_details_layout = 2130903097;
        public static final int fragment_line_on_map_layout = 2130903098;
        public static final int fragment_map_choose_position_layout = 2130903099;
        public static final int histroyt_chage_item = 2130903102;
        public static final int line_collection_item_layout = 2130903106;
        public static final int line_history_item_layout = 2130903107;
        public static final int line_stop_list_item = 2130903108;
        public static final int map_info_layout = 2130903116;
        public static final int map_layout = 2130903117;
        public static final int other_line_window_layout = 2130903126;
    }

    public static final class string {
        public static final int action_settings = 2131361793;
        public static final int app_name = 2131361792;
        public static final int bus_cancel_collection = 2131361810;
        public static final int bus_collection_ok = 2131361808;
        public static final int bus_handle_exception = 2131361809;
        public static final int bus_map_change_address = 2131361806;
        public static final int bus_map_change_input_tip = 2131361805;
        public static final int bus_map_change_scheme_loading = 2131361807;
        public static final int bus_map_choose_position_tip = 2131361803;
        public static final int bus_map_choose_position_title = 2131361804;
        public static final int get_error = 2131361797;
        public static final int get_line_stations_error = 2131361800;
        public static final int locationing = 2131361795;
        public static final int no_change = 2131361799;
        public static final int no_data = 2131361796;
        public static final int no_history_str = 2131361802;
        public static final int no_line = 2131361798;
        public static final int relocation = 2131361794;
        public static final int search_error = 2131361801;
    }

    public static final class style {
        public static final int AppBaseTheme = 2131427328;
        public static final int AppTheme = 2131427329;
        public static final int EmptyListViewStyle = 2131427334;
        public static final int PopupWindowStyle = 2131427330;
        public static final int ToastStyle = 2131427333;
        public static final int text_style_gray = 2131427332;
        public static final int text_style_white = 2131427331;
    }
}
