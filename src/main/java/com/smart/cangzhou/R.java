package com.smart.cangzhou;

public final class R {
    public static final class anim {
        /**  
         * Activity进入时的动画
         */
    	public static final int activit_enter=0x7f040000;
        /**  
         * Activity离开时的动画
         */
    	public static final int activit_exit=0x7f040001;
    	public static final int activity_close_toptobottom=0x7f040002;
    	public static final int activity_open_bottomtotop=0x7f040003;
        /**  
         * 透明度从1到0变化的动画
         */
		public static final int alpha_hide=0x7f040004;
        /**  
         * 透明度从0到1变化的动画
         */
		public static final int alpha_show=0x7f040005;
    	public static final int ania=0x7f040006;
    	public static final int animation_list=0x7f040007;
    	public static final int grow_form_left_top=0x7f040008;
    	public static final int grow_form_right_top=0x7f040009;
    	public static final int grow_from_bottom=0x7f04000a;
    	public static final int grow_from_top=0x7f04000b;
    	public static final int indicator_animator=0x7f04000c;
    	public static final int indicator_animator_reverse=0x7f04000d;
    	public static final int indicator_no_animator=0x7f04000e;
    	public static final int kloading_large=0x7f04000f;
    	public static final int mp_bottom_enter=0x7f040010;
    	public static final int mp_bottom_out=0x7f040011;
    	public static final int mp_top_enter=0x7f040012;
    	public static final int mp_top_out=0x7f040013;
		public static final int push_left_in=0x7f040014;
		public static final int push_left_out=0x7f040015;
		public static final int push_right_in=0x7f040016;
		public static final int push_right_out=0x7f040017;
		public static final int qr_menu_enter=0x7f040018;
		public static final int qr_menu_out=0x7f040019;   
		public static final int scale_with_alpha=0x7f04001a;
    	public static final int shink_form_left_top=0x7f04001b;
    	public static final int shink_form_right_top=0x7f04001c;
    	public static final int shrink_from_bottom=0x7f04001d;
    	public static final int shrink_from_top=0x7f04001e;
        public static final int slide_bottom_to_top=0x7f04001f;
        public static final int slide_in_left=0x7f040020;
        public static final int slide_in_right=0x7f040021;
        public static final int slide_out_left=0x7f040022;
        public static final int slide_out_right=0x7f040023;
        public static final int slide_top_to_bottom=0x7f040024;
        
        //Umeng
		public static final int umeng_socialize_fade_in=0x7f040025;
		public static final int umeng_socialize_fade_out=0x7f040026;
		public static final int umeng_socialize_shareboard_animation_in=0x7f040027;
		public static final int umeng_socialize_shareboard_animation_out=0x7f040028;
		public static final int umeng_socialize_slide_in_from_bottom=0x7f040029;
		public static final int umeng_socialize_slide_out_from_bottom=0x7f04002a;
    }
    public static final class array {
    	public static final int sliding_left_list_img=2131492864;
    	public static final int sliding_right_list_img=2131492865;
    	public static final int sliding_left_list_text=2131492866;
    	public static final int sliding_right_list_text=2131492867;
    	public static final int more_singlepayer_list_img=2131492868;
    	public static final int more_singlepayer_list_text=2131492869;
    	//滑动指示器颜色
    	public static final int indicator_colors=2131492870;
    	public static final int bianmin_img=2131492871;
    	public static final int bianmin_text=2131492872;
    }
    public static final class attr {
    	//gif资源
    	public static final int gif=2130771968;
    	//默认的GIF是否暂停
    	public static final int paused=2130771969;
    	public static final int gifViewStyle=2130771970;
        //圈圈的宽度
		public static final int ci_width=2130771971;
		//圈圈的高度
    	public static final int ci_height=2130771972;
        //圈圈的间隙
		public static final int ci_margin=2130771973;
		public static final int ci_animator=2130771974;
        //回退时的动画
		public static final int ci_animator_reverse=2130771975;
		public static final int ci_drawable=2130771976;
        //圈圈未选中时的背景
		public static final int ci_drawable_unselected=2130771977;
		//当前进度
		public static final int progress_current=2130771978;
		//最大进度
		public static final int progress_max=2130771979;
		//未完成进度颜色
		public static final int progress_unreached_color=2130771980;
		//已完成进度颜色
		public static final int progress_reached_color=2130771981;
		//已完成进度条高度
		public static final int progress_reached_bar_height=2130771982;
		//未完成进度条高度
		public static final int progress_unreached_bar_height=2130771983;	
		//进度文字大小
		public static final int progress_text_size=2130771984;
		//进度文字颜色
		public static final int progress_text_color=2130771985;
		//进度文字和进度条的偏移量
		public static final int progress_text_offset=2130771986;
		//进度文字是否显示
		public static final int progress_text_visibility=2130771987;
		//进度条样式
		public static final int numberProgressBarStyle=2130771988;
		public static final int btnColor=2130771989;
		public static final int mainBackground=2130771990;
		public static final int mainTextColor=2130771991;
		public static final int progressBarStyleLarge=2130771992;
		//进度圈底层颜色
		public static final int roundColor=2130771993;
		//进度块颜色
		public static final int roundProgressColor=2130771994;
	    //圈的宽度
		public static final int roundProgressWidth=2130771995;
        //进度的最大值
		public static final int maxNum=2130771997;	
		public static final int outRoundColor=2130771996;
		//进度圈的icon
		public static final int bitmap=2130771998;	
    	public static final int sl_trackSize=2130771999;
    	public static final int sl_primaryColor=2130772000;
    	public static final int sl_secondaryColor=2130772001;
    	public static final int sl_trackCap=2130772002;
    	public static final int sl_thumbBorderSize=2130772003;
    	public static final int sl_thumbRadius=2130772004;
    	public static final int sl_thumbFocusRadius=2130772005;
    	public static final int sl_travelAnimDuration=2130772006;
    	public static final int sl_transformAnimDuration=2130772007;
    	public static final int sl_interpolator=2130772008;
    	public static final int sl_minValue=2130772009;
    	public static final int sl_maxValue=2130772010;
    	public static final int sl_stepValue=2130772011;
    	public static final int sl_value=2130772012;
    	public static final int sl_discreteMode=2130772013;
    	public static final int sl_fontFamily=2130772014;
    	public static final int sl_textStyle=2130772015;
    	public static final int sl_textSize=2130772016;
    	public static final int sl_textColor=2130772017;

    }
    public static final class color {
    	//黑色
        public static final int black=2131165193;
        //白色
        public static final int white=2131165192;
        public static final int alpha_black=2131165247;
    	public static final int transparent=2131165194;
    	public static final int part_backgroud=2131165195;
    	public static final int comment_bar_back=2131165261;
    	//主题色
		public static final int colorPrimary=2131165249;
		public static final int colorPrimaryDark=2131165250;
		public static final int colorPrimaryLight=2131165251;
		//主题辅助色
		public static final int colorAccent=2131165252;
		//黑色淡
		public static final int black_light=2131165253;
		//灰色深
		public static final int gray_dark=2131165254;
		//灰色浅
		public static final int gray_light=2131165255;
		//棕色
		public static final int brown=2131165256;
		public static final int indicator_1=2131165257;
		public static final int indicator_2=2131165258;
		public static final int indicator_3=2131165259;
		public static final int indicator_4=2131165260;
		//主题辅助色
		public static final int colorControlActivated=2131165262;
		//主题辅助色
		public static final int colorControlNormal=2131165263;

    	public static final int black_gray=2131165246;
    	public static final int gray=2131165244;
    	public static final int gray_1=2131165245;
    	//用户评论昵称色值
    	public static final int comment_user_name=2131165248;
    	//广播title背景色值
		public static final int broadcast_title_bg=2131165213;
		public static final int fm_bk=2131165211;
		public static final int fm_time_text_color=2131165212;
		public static final int mediacontroller_bg_pressed=2131165209;
		public static final int mediacontroller_bg=2131165210;


    	public static final int bus_color_dark=2131165184;
    	public static final int bus_color_dark_shallow=2131165185;
    	public static final int bus_color_gray=2131165186;
    	public static final int bus_color_gray_deep=2131165187;
    	public static final int bus_color_gray_code=2131165188;
    	public static final int bus_color_red=2131165189;
    	public static final int bus_color_red_deep=2131165190;
    	public static final int bus_color_shadow_gray_bg=2131165191;
    	

		public static final int emergency_bg=2131165218;
    	public static final int light_gray=2131165217;
    	public static final int lightgrey=2131165219;

		public static final int red=2131165220;
		public static final int blue=2131165222;
    	public static final int backgroud=2131165214;
    	public static final int backgroud2=2131165215;
    	public static final int backgroud3=2131165216;
    	public static final int backgroudpressed=2131165221;

		public static final int blue1=2131165223;
		public static final int gray2=2131165224;
		public static final int cursor=2131165225;
		public static final int tow_half_transparent=2131165226;
		public static final int textcolor1=2131165227;
		public static final int textcolor3=2131165228;
		public static final int textcolor2=2131165229;

		public static final int baoliaobg=2131165230;

		
		//侧滑颜色
		public static final int leftmenu_down=2131165239;
		public static final int leftmenubg1=2131165231;
		public static final int leftmenubg2=2131165232;
		public static final int linegray=2131165237;
		public static final int linegray1=2131165238;


		public static final int sharebk=2131165236;
		public static final int titletextcolor=2131165235;
		public static final int item_up=2131165234;
		public static final int item_down=2131165233;

		public static final int result_view=2131165240;
		public static final int viewfinder_mask=2131165241;
		public static final int possible_result_points=2131165242;
		public static final int title_bk_color=2131165243;

		public static final int game_down_unclicked=2131165264;
		public static final int game_down_clicked=2131165265;
		public static final int game_open_unclicked=2131165266;
		public static final int game_open_clicked=2131165267;
		public static final int game_pause_unclicked=2131165268;
		public static final int game_pause_clicked=2131165269;


		public static final int dialog_title_color=2131165270;

		//Umeng social color
    	public static final int umeng_socialize_color_group=2131165197;
    	public static final int umeng_socialize_comments_bg=2131165196;
    	public static final int umeng_socialize_list_item_textcolor=2131165198;
    	public static final int umeng_socialize_list_item_bgcolor=2131165199;
    	public static final int umeng_socialize_divider=2131165200;
    	public static final int umeng_socialize_text_time=2131165201;
    	public static final int umeng_socialize_text_title=2131165202;
    	public static final int umeng_socialize_text_friends_list=2131165203;
    	public static final int umeng_socialize_text_share_content=2131165204;
    	public static final int umeng_socialize_ucenter_bg=2131165205;
    	public static final int umeng_socialize_text_ucenter=2131165206;
    	public static final int umeng_socialize_edit_bg=2131165207;
    	public static final int umeng_socialize_grid_divider_line=2131165208;
    }
    
    public static final class dimen {
    	//Activity 水平边距
        public static final int activity_horizontal_margin=0x7f080000;
        //Activity 垂直边距
        public static final int activity_vertical_margin=0x7f080001;
        //字母大小
    	public static final int alphabet_size=0x7f080002;
    	// 分享对话框  高度
        public static final int umeng_socialize_pad_window_height=0x7f080003;
        //分享对话框  宽度
        public static final int umeng_socialize_pad_window_width=0x7f080004;
        public static final int fm_name_text_size=0x7f080005;
        
		public static final int fm_time_text_size=0x7f080006;
		public static final int common_btn_height=0x7f080007;
		public static final int common_btn_height1=0x7f080008;

		public static final int shadow_width=0x7f080009;
        //侧滑菜单项字体大小
		public static final int leftmenu_text_size=0x7f08000a;

		public static final int textsize9=0x7f08000b;
		public static final int textsize10=0x7f08000c;
		public static final int textsize12=0x7f08000d;
		public static final int textsize15=0x7f08000e;
		public static final int textsize16=0x7f08000f;
		public static final int textsize20=0x7f080010;
		public static final int textsize25=0x7f080011;

		public static final int bookreader_display_setting_font_marginLeft=0x7f080012;
		public static final int bookreader_display_setting_button_width=0x7f080013;
		public static final int bookreader_display_setting_light_button_height=0x7f080014;

    }
    
    public static final class drawable {

		public static final int ic_launcher=2130837723;
		public static final int progress_circular=2130837874;
		public static final int img_loading_normal=2130837754;

		//圆角
		public static final int round_layout=2130837905;
		public static final int comment_left_image=2130837584;
		public static final int inputdialog_btn=2130837756;
		//搜索图标
		public static final int icon_search=2130837746;
		//删除图标
		public static final int icon_delete=2130837731;
        public static final int input_field=2130837755;

		public static final int icon_trash=2130837752;
		public static final int icon_clear=2130837728;
		public static final int icon_ok=2130837743;

		public static final int comment_shafa_bg=2130837585;
		public static final int progress_loading=2130837875;

		public static final int game_open=2130837699;
		public static final int game_pause=2130837700;
		public static final int game_down=2130837696;

		public static final int video_play_bg=2130838035;

		public static final int vod_top_bg=2130838043;

		public static final int bind_info=2130837547;
		public static final int vod_image_bg=2130838039;
		public static final int user_btn_bg=2130838027;


		public static final int dialog_alert=2130837588;

		public static final int wap_load_progress=2130838044;

		public static final int fm_play_pause=2130837691;

		//收藏
		public static final int fm_collect=2130837668;
		public static final int fm_collect1=2130837669;
		public static final int fm_collect2=2130837670;
		public static final int fm_collected=2130837671;
		public static final int fm_share=2130837692;
		public static final int fm_share1=2130837693;
		public static final int fm_share2=2130837694;
		//电话
		public static final int fm_phone=2130837687;
		public static final int fm_phone1=2130837688;
		public static final int fm_phone2=2130837689;
		//上一首
		public static final int fm_last=2130837672;
		public static final int fm_last1=2130837673;
		public static final int fm_last2=2130837674;


		//下一首
		public static final int fm_next=2130837680;

		public static final int fm_next1=2130837681;

		public static final int fm_next2=2130837682;
		public static final int fm_list=2130837675;
		public static final int fm_list1=2130837676;
		public static final int fm_list2=2130837677;


		public static final int fm_back=2130837661;
		public static final int fm_back1=2130837662;
		public static final int fm_back2=2130837663;
		public static final int fm_back_1=2130837664;

		public static final int fm_paly1=2130837683;
		public static final int fm_paly2=2130837684;
		public static final int fm_pause1=2130837685;
		public static final int fm_pause2=2130837686;

		public static final int fm_cd=2130837665;
		public static final int  col_video_bg=2130837582;
		public static final int  fm_cd_bk_bg=2130837667;
		public static final int  rewind=2130837903;

		
		//bottombar	
		public static final int bottom_bar_collect=2130837553;
		public static final int bottom_bar_comment=2130837554;
		public static final int bottom_bar_share=2130837556;
		public static final int bottom_bar_setting=2130837555;
		
		public static final int send_comment=2130837919;
		public static final int send_comment1=2130837920;
		public static final int send_comment2=2130837921;
		
		public static final int header_loading_bg=2130837710;


		public static final int popupwindow_bg=2130837872;
		public static final int setting_next=2130837925;
		public static final int cd_crial=2130837573;
		public static final int pengyouquan=2130837864;
		public static final int header_login=2130837711;
		public static final int header_back=2130837707;
		public static final int header_more=2130837717;
		public static final int header_menu=2130837714;
		public static final int logout=2130837806;

        //便民信息

		public static final int bianmin_bg=2130837537;
		public static final int bianmin_fangchan=2130837538;
		public static final int bianmin_guahao=2130837539;
		public static final int bianmin_huoche=2130837540;
		public static final int bianmin_jipiao=2130837541;
		public static final int bianmin_jiudian=2130837542;
		public static final int bianmin_kuaidi=2130837543;
		public static final int bianmin_meishi=2130837544;
		public static final int bianmin_wethear=2130837545;
		public static final int bianmin_yule=2130837546;


		public static final int dis_behind_side=2130837601;


		public static final int drawer_shadow	=2130837610;
        //引导图片
		public static final int guide1	=2130837704;
		public static final int guide2	=2130837705;
		public static final int guide3	=2130837706;
		public static final int dot_none	=2130837608;
		public static final int dot_selected	=2130837609;

		public static final int back_holo	=2130837508;

		public static final int back_normal	=2130837509;
		public static final int red_white_textcolor	=2130837897;
		public static final int dark_white_textcolor	=2130837586;

        //启动页
		public static final int splash = 2130837931;
		public static final int transparent_listselector = 2130837945;
		public static final int gray_listselector=2130837703;
		public static final int white_listselector=2130838057;
		public static final int list_item_selector=2130837795;

		public static final int btn_unchecked=2130837559;
		public static final int btn_checked=2130837558;
		public static final int btn_check=2130837557;

		public static final int bus_map_stop=2130837565;



		public static final int icon_line_bus_normal	=2130837736;
		public static final int icon_line_bus_holo	=2130837735;
        //公交入口
		public static final int bus_main_change	=2130837561;
		public static final int bus_main_collection	=2130837562;
		public static final int bus_main_line	=2130837563;
		public static final int bus_main_nearby	=2130837564;
		public static final int bus_main_bottom_bg	=2130837560;

		public static final int  icon_refresh=2130837745;
		public static final int icon_step	=2130837749;

		public static final int bus_search_top_bg	=2130837570;

		public static final int bus_search_input_position_bg	=2130837568;



		public static final int bus_search_change	=2130837567;
		public static final int bus_search_line_name_bg	=2130837569;

		public static final int icon_line_map	=2130837739;

		public static final int icon_other_line	=2130837744;

		public static final int icon_change_line_direction_normal	=2130837727;
		public static final int icon_change_line_direction_holo	=2130837726;

		public static final int line_stop_item_normal_bg	=2130837793;
		public static final int line_stop_item_holo_bg	=2130837792;
		public static final int line_stop_item_bg	=2130837791;

		public static final int line_start_stop_bg	=2130837788;
		public static final int line_end_stop_bg	=2130837787;

		public static final int line_collection_icon_bg	=2130837786;

		public static final int change_scheme_item_bg	=2130837576;

		public static final int change_collection_icon_bg	=2130837574;

		public static final int change_line_direction_bg	=2130837575;

		public static final int icon_change	=2130837725;

		public static final int line_stop_order_bg	=2130837794;

		public static final int line_stop_bus_icon_bg	=2130837789;

		public static final int line_stop_choosed_bg	=2130837790;

		public static final int block_diver	=2130837551;

		public static final int icon_start_stop_normal	=2130837748;

		public static final int icon_start_stop_holo	=2130837747;

		public static final int icon_end_stop_normal	=2130837733;

		public static final int icon_end_stop_holo	=2130837732;

		public static final int icon_line_collection_normal	=2130837738;

		public static final int icon_line_collection_holo	=2130837737;


		public static final int icon_map_choose_position_normal	=2130837741;
		public static final int icon_map_choose_position_holo	=2130837740;

		public static final int icon_my_position	=2130837742;

		public static final int map_choose_position_bg	=2130837822;

		public static final int choose_postion_search_bg	=2130837580;
		public static final int map_choose_postion_info_bg	=2130837823;
		public static final int map_choose_postion_search_info_bg	=2130837824;

		public static final int map_info_bg	=2130837825;

		public static final int icon_collection_normal	=2130837730;
		public static final int icon_collection_holo	=2130837729;

		public static final int header_title_bg	=2130837720;

		public static final int header_title_image_bg	=2130837721;

		public static final int dialog_img	=2130837590;

		public static final int dialog_download	=2130837589;

		public static final int header_back1	=2130837708;
		public static final int header_back2	=2130837709;

		public static final int logout1	=2130837807;
		public static final int logout2	=2130837808;


		public static final int header_login1	=2130837712;
		public static final int header_login2	=2130837713;


		public static final int header_more1	=2130837718;
		public static final int header_more2	=2130837719;


		public static final int vod_gridview_item_icon	=2130838038;

		public static final int pictrue_collection	=2130837869;
		public static final int pictrue_collection_ok	=2130837870;

		public static final int love71	=2130837810;

		public static final int vod_default	=2130838036;

		public static final int live_playprogram_list_bg		=2130837799;
		public static final int live_playlist_item_btn_one		=2130837797;
		public static final int live_playlist_item_btn_two		=2130837798;

		//下拉箭头
		public static final int xlistview_arrow		=2130838060;
		public static final int progressbar_bk		=2130837876;

		public static final int waveform01	=2130838045;
		public static final int waveform03	=2130838046;
		public static final int waveform04	=2130838047;
		public static final int waveform05	=2130838048;

		public static final int bg_1	=2130837525;
		public static final int bg_2	=2130837526;
		public static final int bg_3	=2130837527;
		public static final int bg_4	=2130837528;
		public static final int bg_5	=2130837529;
		public static final int bg_6	=2130837530;
		public static final int bg_7	=2130837531;
		public static final int bg_8	=2130837532;

		public static final int bg_blue1	=2130837533;
		public static final int bg_blue2	=2130837534;

		public static final int ds_0	=2130837611;
		public static final int ds_1	=2130837612;
		public static final int ds_2	=2130837623;
		public static final int ds_3	=2130837634;
		public static final int ds_4	=2130837645;
		public static final int ds_5	=2130837655;
		public static final int ds_6	=2130837656;
		public static final int ds_7	=2130837657;
		public static final int ds_8	=2130837658;
		public static final int ds_9	=2130837659;
		public static final int ds_10	=2130837613;
		public static final int ds_11	=2130837614;
		public static final int ds_12	=2130837615;
		public static final int ds_13	=2130837616;
		public static final int ds_14	=2130837617;
		public static final int ds_15	=2130837618;
		public static final int ds_16	=2130837619;
		public static final int ds_17	=2130837620;
		public static final int ds_18	=2130837621;
		public static final int ds_19	=2130837622;
		public static final int ds_20	=2130837624;
		public static final int ds_21	=2130837625;
		public static final int ds_22	=2130837626;
		public static final int ds_23	=2130837627;
		public static final int ds_24	=2130837628;
		public static final int ds_25	=2130837629;
		public static final int ds_26	=2130837630;
		public static final int ds_27	=2130837631;
		public static final int ds_28	=2130837632;
		public static final int ds_29	=2130837633;
		public static final int ds_30	=2130837635;
		public static final int ds_31	=2130837636;
		public static final int ds_32	=2130837637;
		public static final int ds_33	=2130837638;
		public static final int ds_34	=2130837639;
		public static final int ds_35	=2130837640;
		public static final int ds_36	=2130837641;
		public static final int ds_37	=2130837642;
		public static final int ds_38	=2130837643;
		public static final int ds_39	=2130837644;
		public static final int ds_40	=2130837646;
		public static final int ds_41	=2130837647;
		public static final int ds_42	=2130837648;
		public static final int ds_43	=2130837649;
		public static final int ds_44	=2130837650;
		public static final int ds_45	=2130837651;
		public static final int ds_46	=2130837652;
		public static final int ds_47	=2130837653;
		public static final int ds_48	=2130837654;

		public static final int arrow	=2130837506;


		public static final int video_more	=2130838034;

		public static final int comment_edit_bk	=2130837583;
		public static final int leftview_zw	=2130837785;
		public static final int leftview_activity	=2130837762;
		public static final int leftview_baoliao	=2130837763;
		public static final int leftview_bianmin	=2130837764;
		public static final int leftview_bus	=2130837765;
		public static final int leftview_collection	=2130837766;
		public static final int leftview_eat	=2130837767;
		public static final int leftview_erweima	=2130837768;
		public static final int leftview_game	=2130837769;
		public static final int leftview_home	=2130837770;
		public static final int leftview_jiaju	=2130837771;
		public static final int leftview_life	=2130837772;
		public static final int leftview_live	=2130837773;
		public static final int leftview_msg	=2130837774;
		public static final int leftview_new	=2130837775;
		public static final int leftview_picture	=2130837776;
		public static final int leftview_read	=2130837777;
		public static final int leftview_setting	=2130837778;
		public static final int leftview_sweep	=2130837779;
		public static final int leftview_travel	=2130837780;
		public static final int leftview_video	=2130837781;
		public static final int leftview_weishi	=2130837782;
		public static final int leftview_weizhang	=2130837783;
		public static final int leftview_yaoyiyao	=2130837784;

		public static final int leftmenu_item_down	=2130837761;

		public static final int questionback_btn_bg	=2130837883;

		public static final int questionback_edit_bg	=2130837884;

		public static final int logtitle	=2130837809;

		public static final int shootoff_dialog_btn_bg	=2130837928;

		public static final int shootoff_dialog_bg	=2130837927;
		
		public static final int player_volume_img_big=2130837871;
		
		public static final int back=2130837507;


		public static final int white_bg_black_border=2130838056;
		public static final int white_radius=2130838058;
		public static final int red_bg=2130837894;
		public static final int black_bg=2130837548;
		public static final int black_radius=2130837549;
		public static final int black_radius_square=2130837550;
		public static final int red_border_bg=2130837895;
		public static final int transprent_red_bg=2130837946;
		public static final int deep_gray_bg=2130837587;
		public static final int gray_border_bg=2130837701;
		public static final int gray_border_white_bg=2130837702;
		public static final int blue_bg=2130837552;


		public static final int qq	=2130837877;
		public static final int qqspare	=2130837878;
		public static final int weixin	=2130838055;
		public static final int xinlang	=2130838059;

		public static final int  mm_title_back_normal	=2130837831;
		public static final int  mm_title_back_pressed	=2130837832;
		public static final int  mm_title_back_focused	=2130837830;
		public static final int  mm_title_back_btn	=2130837829;

		public static final int bus_red_textcolor=2130837566;

		public static final int main_logincancel_bg=2130837811;


		public static final int images_titie_top=2130837753;
		public static final int left_sliding_menu_logo=2130837760;


		public static final int login_user_image=2130837802;
		public static final int login_pwd_image=2130837800;
		public static final int login_weixin=2130837803;
		public static final int login_qq=2130837801;

		public static final int main_user_login_no=2130837820;
		public static final int main_user_login_ok=2130837821;


		/**
		 * weather
		 */
		public static final int weather_user_menu_clicked	=2130838053;
		public static final int weather_user_menu_unclicked	=2130838054;

		public static final int weather_menu_clicked	=2130838051;
		public static final int weather_menu_unclicked	=2130838052;

		public static final int main_map_change_holo	=2130837812;
		public static final int main_map_change_normal	=2130837813;
		public static final int main_map_collection_holo	=2130837814;
		public static final int main_map_collection_normal	=2130837815;
		public static final int main_map_line_holo	=2130837816;
		public static final int main_map_line_normal	=2130837817;
		public static final int main_map_nearby_holo	=2130837818;
		public static final int main_map_nearby_normal	=2130837819;
		public static final int title_bar_back	=2130837933;

		public static final int left_btn	=2130837759;
		public static final int right_btn	=2130837904;

		public static final int weather_aqi_bar_2x	=2130838049;
		public static final int weather_aqi_indicator_2x	=2130838050;


		public static final int qr_result_menu_bt	=2130837879;
		public static final int qr_result_menu_bt_shape1	=2130837880;
		public static final int qr_result_menu_bt_shape2	=2130837881;
		

		public static final int text_color	=2130837932;
		public static final int regist_cancle	=2130837898;
		public static final int regist_edit	=2130837899;
		public static final int title_cancle	=2130837935;
		public static final int title_cancle1	=2130837936;
		public static final int title_cancle2	=2130837937;
		public static final int title_send1	=2130837938;
		public static final int title_send2	=2130837939;



		public static final int normaltxtbg	=2130838062;
		public static final int pressedtxtbg	=2130838063;


		public static final int registe_sex_checked	=2130837900;
		public static final int registe_sex_unchecked	=2130837902;
		public static final int registe_sex_radiobutton	=2130837901;


		public static final int spinner_white	=2130837930;
		
		public static final int news_ziti_bg = 2130837863;
		public static final int iv_navagation_scroll_left = 2130837757;
		public static final int iv_navagation_scroll_right = 2130837758;

		public static final int abstract_btn = 2130837504;
		public static final int android = 2130837505;
		public static final int baolaio_handle_btn_bg = 2130837510;
		public static final int baoliao_bottom_bg = 2130837511;
		public static final int baoliao_imageupload1 = 2130837512;
		public static final int baoliao_imageupload2 = 2130837513;
		public static final int baoliao_keypadinput1 = 2130837514;
		public static final int baoliao_keypadinput2 = 2130837515;
		public static final int baoliao_pic_input = 2130837516;
		public static final int baoliao_play_vedio1 = 2130837517;
		public static final int baoliao_play_vedio2 = 2130837518;
		public static final int baoliao_play_video = 2130837519;
		public static final int baoliao_progress_bg = 2130837520;
		public static final int baoliao_text_input = 2130837521;
		public static final int baoliao_video_input = 2130837522;
		public static final int baoliao_videoupload1 = 2130837523;
		public static final int baoliao_videoupload2 = 2130837524;
		public static final int bg_dark_blue1 = 2130837535;
		public static final int bg_dark_blue2 = 2130837536;
		public static final int button_bg_style2 = 2130837571;
		public static final int caidan = 2130837572;
		public static final int check_box = 2130837577;
		public static final int check_false = 2130837578;
		public static final int check_true = 2130837579;
		public static final int circle = 2130837581;
		public static final int digit_0 = 2130837591;
		public static final int digit_1 = 2130837592;
		public static final int digit_2 = 2130837593;
		public static final int digit_3 = 2130837594;
		public static final int digit_4 = 2130837595;
		public static final int digit_5 = 2130837596;
		public static final int digit_6 = 2130837597;
		public static final int digit_7 = 2130837598;
		public static final int digit_8 = 2130837599;
		public static final int digit_9 = 2130837600;
		public static final int display_left_click = 2130837602;
		public static final int display_left_unclick = 2130837603;
		public static final int display_middle_click = 2130837604;
		public static final int display_middle_unclick = 2130837605;
		public static final int display_right_click = 2130837606;
		public static final int display_right_unclick = 2130837607;
		public static final int fastforward = 2130837660;
		public static final int fm_cd_bk = 2130837666;
		public static final int fm_mp_progress_bar = 2130837678;
		public static final int fm_mp_seek_thumb_selector = 2130837679;
		public static final int fm_phone_notuse = 2130837690;
		public static final int game = 2130837695;
		public static final int game_down_pause_progress = 2130837697;
		public static final int game_down_progress = 2130837698;
		public static final int header_menu1 = 2130837715;
		public static final int header_menu2 = 2130837716;
		public static final int homepage_more_bg = 2130837722;
		public static final int ic_loading_large = 2130837724;
		public static final int icon_line = 2130837734;
		public static final int icon_stop_holo = 2130837750;
		public static final int icon_stop_normal = 2130837751;
		public static final int list_selector = 2130837796;
		public static final int logincancel1 = 2130837804;
		public static final int logincancel2 = 2130837805;
		public static final int mediacontroller_button = 2130837826;
		public static final int mediacontroller_pause = 2130837827;
		public static final int mediacontroller_play = 2130837828;
		public static final int mmtitle_bg_alpha = 2130837833;
		public static final int mp_btn_enter_full_normal = 2130837834;
		public static final int mp_btn_enter_full_press = 2130837835;
		public static final int mp_btn_enter_full_selector = 2130837836;
		public static final int mp_btn_exit_full_normal = 2130837837;
		public static final int mp_btn_exit_full_press = 2130837838;
		public static final int mp_btn_exit_full_selector = 2130837839;
		public static final int mp_btn_full_level = 2130837840;
		public static final int mp_btn_pause_normal = 2130837841;
		public static final int mp_btn_pause_press = 2130837842;
		public static final int mp_btn_pause_selector = 2130837843;
		public static final int mp_btn_play_level = 2130837844;
		public static final int mp_btn_play_normal = 2130837845;
		public static final int mp_btn_play_press = 2130837846;
		public static final int mp_btn_play_selector = 2130837847;
		public static final int mp_btn_stop_normal = 2130837848;
		public static final int mp_btn_stop_press = 2130837849;
		public static final int mp_btn_stop_selector = 2130837850;
		public static final int mp_contorl_mask_play = 2130837851;
		public static final int mp_control_back = 2130837852;
		public static final int mp_control_back_b2 = 2130837853;
		public static final int mp_control_back_bg = 2130837854;
		public static final int mp_control_back_bg1 = 2130837855;
		public static final int mp_control_live_lock_bg = 2130837856;
		public static final int mp_control_live_locked_bg = 2130837857;
		public static final int mp_control_screen_scale_bg = 2130837858;
		public static final int mp_progress_bar = 2130837859;
		public static final int mp_seek_thumb_selector = 2130837860;
		public static final int msg_no_read = 2130837861;
		public static final int msg_read = 2130837862;
		public static final int persional_arrow = 2130837865;
		public static final int persional_back = 2130837866;
		public static final int persional_back_bg = 2130837867;
		public static final int persional_back_pressed = 2130837868;
		public static final int progress_bar_head = 2130837873;
		public static final int qr_scan_line = 2130837882;
		public static final int radio_btn_blue_bg = 2130837885;
		public static final int radio_btn_red_bg = 2130837886;
		public static final int radio_notification_close = 2130837887;
		public static final int radio_notification_icon = 2130837888;
		public static final int radio_notification_next = 2130837889;
		public static final int radio_notification_pause = 2130837890;
		public static final int radio_notification_play = 2130837891;
		public static final int radio_notification_prev = 2130837892;
		public static final int reader_display_setting_line = 2130837893;
		public static final int red_btn_bg = 2130837896;
		public static final int scrubber_control_disabled_holo = 2130837906;
		public static final int scrubber_control_focused_holo = 2130837907;
		public static final int scrubber_control_normal_holo = 2130837908;
		public static final int scrubber_control_pressed_holo = 2130837909;
		public static final int scrubber_control_selector_holo = 2130837910;
		public static final int scrubber_primary_holo = 2130837911;
		public static final int scrubber_progress_horizontal_holo_dark = 2130837912;
		public static final int scrubber_secondary_holo = 2130837913;
		public static final int scrubber_track_holo_dark = 2130837914;
		public static final int search1 = 2130837915;
		public static final int search2 = 2130837916;
		public static final int search_btn_bg = 2130837917;
		public static final int search_btn_pressed = 2130837918;
		public static final int setting_btn_bg = 2130837922;
		public static final int setting_layout_bg = 2130837923;
		public static final int setting_main_bg = 2130837924;
		public static final int setting_textbackground = 2130837926;
		public static final int shootoof_edit_bg = 2130837929;
		public static final int title_bar_send = 2130837934;
		public static final int titlebar_back1 = 2130837940;
		public static final int titlebar_back2 = 2130837941;
		public static final int toast_black_bg = 2130837942;
		public static final int tongxunlu = 2130837943;
		public static final int top_layout_bg = 2130837944;
		public static final int user_btn_bg2 = 2130838028;
		public static final int user_gender_boy = 2130838029;
		public static final int user_login = 2130838030;
		public static final int user_login1 = 2130838031;
		public static final int user_login2 = 2130838032;
		public static final int user_msg_bg = 2130838033;
		public static final int vod_first_default = 2130838037;
		public static final int vod_image_default = 2130838040;
		public static final int vod_share_item_bk = 2130838041;
		public static final int vod_tab_buttom_bg_news = 2130838042;
		public static final int zjk_broadcast_bg = 2130838061;

		
		//Umeng
    	public static final int umeng_socialize_action_back_normal=2130837948;
    	public static final int umeng_socialize_action_back_selected=2130837949;
    	public static final int umeng_socialize_at_button=2130837950;
    	public static final int umeng_socialize_at_normal=2130837951;
    	public static final int umeng_socialize_at_selected=2130837952;
    	public static final int umeng_socialize_button_blue=2130837954;
    	public static final int umeng_socialize_button_grey=2130837955;
    	public static final int umeng_socialize_button_grey_blue=2130837956;
    	public static final int umeng_socialize_button_login=2130837957;
    	public static final int umeng_socialize_button_login_normal=2130837958;
    	public static final int umeng_socialize_button_login_pressed=2130837959;
    	public static final int umeng_socialize_button_red=2130837960;
    	public static final int umeng_socialize_button_red_blue=2130837961;
    	public static final int umeng_socialize_button_white=2130837962;
    	public static final int umeng_socialize_button_white_blue=2130837963;
    	public static final int umeng_socialize_default_avatar=2130837964;
    	public static final int umeng_socialize_douban_off=2130837965;
    	public static final int umeng_socialize_douban_on=2130837966;
    	public static final int umeng_socialize_facebook=2130837967;
    	public static final int umeng_socialize_fetch_image=2130837968;
    	public static final int umeng_socialize_follow_check=2130837969;
    	public static final int umeng_socialize_follow_off=2130837970;
    	public static final int umeng_socialize_follow_on=2130837971;
    	public static final int umeng_socialize_google=2130837972;
    	public static final int umeng_socialize_location_ic=2130837975;
    	public static final int umeng_socialize_location_off=2130837976;
    	public static final int umeng_socialize_location_on=2130837977;
    	public static final int umeng_socialize_oauth_check=2130837980;
    	public static final int umeng_socialize_oauth_check_off=2130837981;
    	public static final int umeng_socialize_oauth_check_on=2130837982;
    	public static final int umeng_socialize_qq_off=2130837983;
    	public static final int umeng_socialize_qq_on=2130837984;
    	public static final int umeng_socialize_qzone_off=2130837985;
    	public static final int umeng_socialize_qzone_on=2130837986;
    	public static final int umeng_socialize_renren_off=2130837988;
    	public static final int umeng_socialize_renren_on=2130837989;
    	public static final int umeng_socialize_search_icon=2130837990;
    	public static final int umeng_socialize_share_music=2130837993;
    	public static final int umeng_socialize_share_video=2130837997;
    	public static final int umeng_socialize_share_pic=2130837994;
    	public static final int umeng_socialize_sina_off=2130838002;
    	public static final int umeng_socialize_sina_on=2130838003;
    	public static final int umeng_socialize_sms_off=2130838004;
    	public static final int umeng_socialize_sms_on=2130838005;
    	public static final int umeng_socialize_tx_off=2130838019;
    	public static final int umeng_socialize_tx_on=2130838020;
    	public static final int umeng_socialize_wechat=2130838021;
    	public static final int umeng_socialize_wechat_gray=2130838022;
    	public static final int umeng_socialize_wxcircle=2130838024;
    	public static final int umeng_socialize_wxcircle_gray=2130838025;
    	public static final int umeng_socialize_share_to_button=2130837995;
    	public static final int umeng_socialize_share_transparent_corner=2130837996;
    	public static final int umeng_socialize_shareboard_item_background=2130837998;
    	public static final int umeng_socialize_x_button=2130838026;
    	public static final int umeng_socialize_twitter=2130838018;
    	public static final int umeng_socialize_sidebar_normal=2130837999;
    	public static final int umeng_socialize_sidebar_selected=2130838000;
    	public static final int umeng_socialize_sidebar_selector=2130838001;
    	public static final int umeng_socialize_refersh=2130837987;
    	public static final int umeng_socialize_nav_bar_bg=2130837978;
    	public static final int umeng_socialize_nav_bar_bg_pad=2130837979;
    	public static final int umeng_socialize_light_bar_bg=2130837973;
    	public static final int umeng_socialize_light_bar_bg_pad=2130837974;
    	public static final int umeng_socialize_action_back=2130837947;
    	public static final int umeng_socialize_bind_bg=2130837953;
    	public static final int umeng_socialize_shape_solid_black=2130837991;
    	public static final int umeng_socialize_shape_solid_grey=2130837992;
    	public static final int umeng_socialize_window_shadow_pad=2130838023;
    	public static final int umeng_socialize_title_right_bt=2130838009;
    	public static final int umeng_socialize_title_tab_left_pressed=2130838015;
    	public static final int umeng_socialize_title_back_bt=2130838006;
    	public static final int umeng_socialize_title_back_bt_normal=2130838007;
    	public static final int umeng_socialize_title_back_bt_selected=2130838008;
    	public static final int umeng_socialize_title_right_bt_normal=2130838010;
    	public static final int umeng_socialize_title_right_bt_selected=2130838011;
    	public static final int umeng_socialize_title_tab_button_left=2130838012;
    	public static final int umeng_socialize_title_tab_button_right=2130838013;
    	public static final int umeng_socialize_title_tab_left_normal=2130838014;
    	public static final int umeng_socialize_title_tab_right_normal=2130838016;
    	public static final int umeng_socialize_title_tab_right_pressed=2130838017;
    }
    
    public static final class id {
    	public static final int include1 = 2131296296;
    	
    	public static final int baoliao_comment_frame = 2131296292;
    	
        public static final int bus_frame = 2131296293;
		public static final int preview_view = 2131296294;
		public static final int viewfinder_view = 2131296295;
		public static final int questionback_edit=2131296283;
		public static final int questionback_qq_edit=2131296284;
		public static final int question_handle=2131296285;
		public static final int main_login_iv=2131296306;
		public static final int main_login_ll = 2131296307;
		public static final int main_login_tv = 2131296308;
		public static final int main_login_hint_tv = 2131296309;
		public static final int main_login_cancel = 2131296310;
		public static final int mmtitle = 2131296314;
		public static final int main_cur_version = 2131296312;

		public static final int slidingmenu_listview=2131296311;


		public static final int vp_container = 2131296322;
		public static final int newsplayer_webview=2131296323;
		public static final int load_yemian=2131296324;
		public static final int persional_back=2131296325;
		public static final int persion_user_head_image=2131296326;
		public static final int persional_listview=2131296327;
		
		public static final int more_weather=2131296546;
		public static final int more_calendar=2131296545;
		public static final int more_sweep=2131296544;
		public static final int setting_about=2131296342;


		public static final int persional_list_name=2131296561;
		public static final int persional_list_value=2131296563;
		public static final int arrow=2131296562;
		public static final int return_scan_result = 2131296267;
		public static final int launch_product_query = 2131296264;


		public static final int header = 2131296301;
		public static final int play_time = 2131296504;
		public static final int play_progress_way = 2131296539;
		public static final int play_sliding_time = 2131296540;
		public static final int mp_videoview = 2131296518;
		
		public static final int version = 2131296341;
		public static final int mp_container = 2131296329;
    	//清除缓存
		public static final int setting_clean = 2131296337;
		public static final int user_input = 2131296343;
		public static final int cache_size = 2131296338;
		public static final int text_input = 2131296345;
		public static final int setting_questionback	=2131296339;
		
		public static final int setting_updata	=2131296340;
		public static final int upload_input	=2131296346;
		public static final int baoliao_content	=2131296348;
		public static final int settig_hard_decoding	=2131296332;
		public static final int settig_auto_play	=2131296331;

		public static final int smp_container	=2131296593;
		public static final int smp_videoview	=2131296594;
		public static final int smp_help_mask	=2131296595;
		//加载
		public static final int smp_control_loading_progress	=2131296602;
		//加载时的文字
		public static final int smp_control_loading_text	=2131296603;
		//播放暂停按钮
		public static final int smp_control_playpause	=2131296597;
		public static final int smp_control_time_current	=2131296598;
		public static final int smp_control_progress	=2131296599;
	    //播放总的时间
		public static final int smp_control_time_total	=2131296600;
		public static final int smp_control_volume_brightness	=2131296604;
		public static final int smp_control_fastforward_rewind	=2131296605;
		public static final int smp_sliding_time	=2131296607;
		public static final int smp_progress_way	=2131296606;
		public static final int smp_control_bar	=2131296596;
		public static final int smp_pb_loading	=2131296601;

		//Dialog
		public static final int dialog_alert	=2131296354;

		public static final int dialog_cancel	=2131296356;
		public static final int dialog_ok	=2131296357;
		public static final int textview_title	=2131296353;
		
		public static final int play_state	=2131296506;

		public static final int send_comment = 2131296552;

    	public static final int vPager = 2131296735;
        public static final int upload_progress = 2131296344;


		public static final int video_single_play_layout = 2131296550;
		public static final int video_single_view = 2131296551;
		public static final int write_commment = 2131296553;
		public static final int video_single_webview=2131296554;
		public static final int video_single_error=2131296555;
		
		public static final int video_single_refresh=2131296556;
		
		public static final int more_singleplayer_pop_image=2131296548;
		public static final int more_singleplayer_pop_text=2131296549;
		public static final int more_singleplayer_popview_listview=2131296547;
		
		public static final int choose1=2131296416;
		public static final int choose2=2131296417;
		public static final int choose3=2131296418;

		public static final int serach_edittext = 2131296464;
		public static final int title=2131296366;
		
		//Umeng
    	public static final int image=2131296407;
    	public static final int umeng_socialize_share_word_num=2131296687;
    	public static final int umeng_socialize_title=2131296643;
    	public static final int umeng_socialize_alert_body=2131296654;
    	public static final int umeng_socialize_alert_button=2131296656;
    	public static final int umeng_socialize_alert_footer=2131296655;
    	public static final int umeng_socialize_avatar_imv=2131296638;
    	public static final int umeng_socialize_bind_cancel=2131296663;
    	public static final int umeng_socialize_bind_douban=2131296661;
    	public static final int umeng_socialize_bind_no_tip=2131296662;
    	public static final int umeng_socialize_bind_qzone=2131296657;
    	public static final int umeng_socialize_bind_renren=2131296660;
    	public static final int umeng_socialize_bind_sina=2131296659;
    	public static final int umeng_socialize_bind_tel=2131296658;
    	public static final int umeng_socialize_first_area=2131296666;
    	public static final int umeng_socialize_first_area_title=2131296665;
    	public static final int umeng_socialize_follow=2131296671;
    	public static final int umeng_socialize_follow_check=2131296672;
    	public static final int umeng_socialize_follow_layout=2131296678;
    	public static final int umeng_socialize_full_alert_dialog_divider=2131296669;
    	public static final int umeng_socialize_full_alert_dialog_item_icon=2131296640;
    	public static final int umeng_socialize_full_alert_dialog_item_status=2131296642;
    	public static final int umeng_socialize_full_alert_dialog_item_text=2131296641;
    	public static final int umeng_socialize_line_serach=2131296648;
    	public static final int umeng_socialize_list_fds=2131296635;
    	public static final int umeng_socialize_list_fds_root=2131296637;
    	public static final int umeng_socialize_list_progress=2131296636;
    	public static final int umeng_socialize_list_recently_fds_root=2131296634;
    	public static final int umeng_socialize_location_ic=2131296680;
    	public static final int umeng_socialize_location_progressbar=2131296681;
    	public static final int umeng_socialize_platforms_lv=2131296645;
    	public static final int umeng_socialize_platforms_lv_second=2131296646;
    	public static final int umeng_socialize_post_fetch_image=2131296688;
    	public static final int umeng_socialize_progress=2131296652;
    	public static final int umeng_socialize_second_area=2131296668;
    	public static final int umeng_socialize_second_area_title=2131296667;
    	public static final int umeng_socialize_share_at=2131296682;
    	public static final int umeng_socialize_share_bottom_area=2131296677;
    	public static final int umeng_socialize_share_edittext=2131296686;
    	public static final int umeng_socialize_share_info=2131296644;
    	public static final int umeng_socialize_share_location=2131296679;
    	public static final int umeng_socialize_share_previewImg=2131296683;
    	public static final int umeng_socialize_share_previewImg_progressbar=2131296685;
    	public static final int umeng_socialize_share_previewImg_remove=2131296684;
    	public static final int umeng_socialize_share_root=2131296675;
    	public static final int umeng_socialize_share_titlebar=2131296676;
    	public static final int umeng_socialize_shareboard_image=2131296689;
    	public static final int umeng_socialize_shareboard_pltform_name=2131296690;
    	public static final int umeng_socialize_spinner_img=2131296691;
    	public static final int umeng_socialize_spinner_txt=2131296692;
    	public static final int umeng_socialize_switcher=2131296633;
    	public static final int umeng_socialize_text_view=2131296639;
    	public static final int umeng_socialize_tipinfo=2131296653;
    	public static final int umeng_socialize_title_bar_leftBt=2131296693;
    	public static final int umeng_socialize_title_bar_middleTv=2131296694;
    	public static final int umeng_socialize_title_bar_middle_tab=2131296695;
    	public static final int umeng_socialize_title_bar_rightBt=2131296698;
    	public static final int umeng_socialize_title_bar_rightBt_progress=2131296699;
    	public static final int umeng_socialize_title_middle_left=2131296696;
    	public static final int umeng_socialize_title_middle_right=2131296697;
    	public static final int umeng_socialize_titlebar=2131296670;
    	public static final int umeng_xp_ScrollView=2131296664;

		public static final int quit=2131296265;
		public static final int date=2131296422;

		public static final int icon=2131296420;
		public static final int feel_temp=2131296410;
		
        public static final int newsplayer_main = 2131296313;

		public static final int save = 2131296409;
		public static final int discard = 2131296408;

    	public static final int baoliao_play_btn = 2131296349;

    	public static final int button_back = 2131296352;
		public static final int choosedialog_title = 2131296375;
		public static final int choosedialog_one_button = 2131296376;
		public static final int choosedialog_two_button = 2131296377;
		public static final int show_msg_framelayout = 2131296350;
		public static final int history_listview = 2131296362;
		public static final int no_history = 2131296363;
		public static final int top_layout = 2131296364;
		public static final int detele_btn = 2131296367;
		public static final int change_scheme_item = 2131296370;
		public static final int change_step_msg = 2131296371;
		public static final int change_step_number = 2131296372;
		public static final int change_icon = 2131296374;
		public static final int change_scheme_collection = 2131296373;
		public static final int change_content = 2131296368;
		public static final int comment_bar = 2131296382;
		public static final int comment_edittext = 2131296384;
		public static final int comment_send = 2131296383;
		public static final int comment_list_item_content = 2131296387;
		public static final int comment_list_item_time = 2131296386;
		public static final int comment_list_item_username = 2131296385;
		public static final int header_title_view = 2131296389;
		public static final int header_btn_one = 2131296388;
		public static final int header_title = 2131296390;
		public static final int header_title_image = 2131296392;
		public static final int header_btn_two = 2131296393;
		public static final int header_btn_three = 2131296394;
		public static final int remove_ok = 2131296398;
		public static final int remove_count = 2131296397;
		public static final int header_msg_count = 2131296395;
		public static final int common_load_progressbar = 2131296401;
		public static final int common_load_vote = 2131296400;
		public static final int common_load_image = 2131296399;
		public static final int common_load_image_video_bg = 2131296403;
		public static final int choose_all = 2131296396;
		public static final int choose_ok = 2131296406;
		public static final int progress = 2131296405;
		public static final int week = 2131296419;
		public static final int location_message = 2131296424;
		public static final int nearby_location_message_layout = 2131296423;
		public static final int temp = 2131296421;
		public static final int visibility = 2131296412;
		public static final int shidu = 2131296411;
		public static final int small = 2131296334;
		public static final int mid = 2131296335;
		public static final int big = 2131296336;
		public static final int butt = 2131296276;
		public static final int bold = 2131296279;
		public static final int round = 2131296277;
		public static final int square = 2131296278;
		public static final int bold_italic = 2131296280;
		public static final int italic = 2131296281;
		public static final int normal = 2131296282;
		public static final int split = 2131296273;
		public static final int invisible = 2131296274;
		public static final int visible = 2131296275;
		public static final int size = 2131296566;
		public static final int cursor = 2131296732;
		public static final int mhsv = 2131296729;
		public static final int news_list_col = 2131296728;
		public static final int rl_nav=2131296730;
		public static final int iv_nav_left=2131296733;
		public static final int iv_nav_right = 2131296734;
		public static final int rg_nav_content = 2131296731;
		public static final int channel_list = 2131296727;
		public static final int vPager1 = 2131296330;
    	
    	public static final int mPullRefreshView=2131296794;

		public static final int welcome_images=2131296510;
		public static final int splash_bgimage=2131296509;
		public static final int msg_tv=2131296503;
		public static final int sm_item_img=2131296621;
		public static final int sm_item_name=2131296623;
		public static final int sm_item_msg=2131296622;

    	public static final int choose_position_layout=2131296467;
    	public static final int bus_start_postion_layout=2131296430;
    	public static final int bus_start_postion=2131296431;
    	public static final int bus_start_position_map_btn=2131296432;
    	public static final int bus_end_postion_layout=2131296433;
        public static final int bus_end_postion=2131296434;
        public static final int bus_end_position_map_btn=2131296435;
        public static final int bus_direction_change=2131296436;
        public static final int bus_search_btn=2131296437;
        public static final int bus_change_history=2131296438;
        public static final int bus_change_histroy_layout=2131296439;
        public static final int bus_line_name=2131296445;
        public static final int bus_line_search_btn=2131296446;
        public static final int bus_line_history=2131296447;
        public static final int bus_line_histroy_layout=2131296448;

        public static final int listView = 2131296650;

        public static final int change_start_position = 2131296440;
        public static final int change_end_position = 2131296441;
        public static final int change_scheme_listview = 2131296443;
        public static final int line_map_btn = 2131296454;

        public static final int line_stop_listview = 2131296459;
        public static final int line_price = 2131296457;
        public static final int line_collection = 2131296458;
        public static final int line_first_and_last_order = 2131296456;
        public static final int other_line = 2131296453;
        public static final int line_layout_mid = 2131296455;
        public static final int line_refresh_layout = 2131296460;
        public static final int line_refresh = 2131296461;
        public static final int line_refresh_msg = 2131296462;
        public static final int search_layout = 2131296463;
        public static final int search_btn = 2131296465;


        public static final int game_list = 2131296468;
        public static final int game_name = 2131296469;
        public static final int game_size_and_downnumber = 2131296470;
        public static final int game_downnumber = 2131296471;
        public static final int game_posttime = 2131296472;
        public static final int game_size = 2131296473;
        public static final int game_down_progress = 2131296474;
        public static final int game_down_pause_progress = 2131296475;
        public static final int game_down = 2131296476;

        public static final int line_change_direction = 2131296442;

        public static final int line_stop = 2131296495;
        public static final int line_stop_name = 2131296496;
        public static final int line_stop_bus_count = 2131296497;
        public static final int line_stop_bus_icon = 2131296498;

        public static final int line_stop_order = 2131296493;
        public static final int up_diving = 2131296492;
        public static final int down_diving = 2131296494;

        public static final int start_station = 2131296479;
        public static final int end_station = 2131296480;

        public static final int line_starttime_endtime = 2131296491;

	    public static final int line_end_postion_name = 2131296490;
	    public static final int leftmenu_listview = 2131296489;
	    public static final int line_name_and_end_postion = 2131296452;
	    public static final int line_layout_top = 2131296451;

	    public static final int inputdialog_title = 2131296485;
	    public static final int inputdialog_edittext = 2131296486;
	    public static final int inputdialog_cancel = 2131296487;
	    public static final int inputdialog_ok = 2131296488;

    	
        //视频播放页面
	    public static final int mp_help_mask = 2131296519;
        public static final int mp_control_top_msg = 2131296520;
        public static final int mp_control_back = 2131296521;
        public static final int mp_control_live_name = 2131296522;
        public static final int mp_control_date_time = 2131296523;
        public static final int mp_control_battery_level = 2131296524;
        public static final int mp_control_bar = 2131296526;
        public static final int mp_control_video_scale = 2131296525;
        public static final int mp_control_playpause = 2131296527;
        public static final int mp_control_time_current = 2131296528;
        public static final int mp_control_progress = 2131296529;
        public static final int mp_control_time_total = 2131296530;
        public static final int mp_control_fullscreen = 2131296531;
        public static final int mp_control_live_lock = 2131296532;
        public static final int mp_control_choose_scale_view = 2131296533;
        public static final int mp_pb_loading = 2131296534;
        public static final int mp_control_loading_progress = 2131296535;
        public static final int mp_control_loading_text = 2131296536;
        public static final int mp_control_volume_brightness = 2131296537;
        public static final int mp_control_fastforward_rewind = 2131296538;
        public static final int mp_contorl_mask_play =2131296543;
        public static final int mp_control_mask = 2131296541;
        public static final int mp_control_maskbg =2131296542;


	    public static final int vod_news_main = 2131296414;
        public static final int vod_news_title = 2131296415;


        public static final int slideBar = 2131296651;
	    public static final int vod_colle_no_new_textview = 2131296743;
		public static final int vod_collection_time=2131296740;
		public static final int vod_description=2131296739;
		public static final int vod_title=2131296738;
		public static final int vod_image=2131296737;
		public static final int vod_colle_new=2131296742;
		public static final int vod_colle_new_list=2131296499;
		public static final int vodTitle_txt=2131296749;
		public static final int homepage_main=2131296750;
		public static final int homepage_first_item=2131296751;
		public static final int homepage_first_image=2131296752;
		public static final int homepage_first_ifo=2131296753;
		public static final int homepage_more=2131296754;
		public static final int title_back=2131296758;
		public static final int vod_image_content_title=2131296756;
		public static final int vod_image_title_txt=2131296757;
		public static final int vod_image_count=2131296759;
		public static final int vod_image_collection=2131296760;
		public static final int vod_image_content=2131296755;
		public static final int vod_image_content_description=2131296761;
		public static final int vod_image_content_item_image=2131296762;
		public static final int vod_image_item_loading=2131296763;
		public static final int vod_image_view=2131296768;
		public static final int vod_image_list_item_title_new=2131296765;
		public static final int vod_type=2131296769;
		public static final int vod_first_image=2131296766;
		public static final int vod_first_title=2131296767;

		public static final int homepage_second_image=2131296482;
		public static final int homepage_second_item=2131296481;
		public static final int homepage_second_ifo=2131296483;
		public static final int  homepage_second_type=2131296484;
		public static final int vod_notice_title=2131296771;
		public static final int vod_notice_content=2131296772;
		public static final int vod_notice_time=2131296773;
		public static final int vod_notice_auther=2131296774;
		public static final int vod_posttime=2131296770;

		public static final int vod_shangquan_img=2131296776;
		public static final int vod_shangquan_title=2131296775;
		public static final int vod_shangquan_gridview=2131296777;
		public static final int gridview=2131296270;

		public static final int itemImage=2131296778;
		public static final int itemName=2131296779;


        public static final int login_username=2131296705;
		public static final int login_password=2131296706;
		public static final int login_register=2131296708;
		public static final int login_login=2131296709;
		public static final int remember_check=2131296707;
		public static final int register_account=2131296714;
		public static final int login_qq=2131296710;
		public static final int login_weixin=2131296711;

		public static final int register_username=2131296712;
		public static final int register_cancle1=2131296715;
		public static final int register_email=2131296716;
		public static final int register_cancle2=2131296719;
		public static final int register_password1=2131296718;
		public static final int register_cancle3=2131296721;
		public static final int register_password2=2131296720;
		public static final int register_cancle4=2131296717;
		public static final int register_sex_rg=2131296722;
		public static final int register_sex_Male=2131296723;
		public static final int register_sex_Female=2131296724;
		public static final int register_cancle=2131296713;

		public static final int register_button=2131296725;
        public static final int comment_no_data_tv = 2131296747;

        public static final int btn_takephoto = 2131296610;
		public static final int btn_album = 2131296611;
		public static final int btn_takevideo = 2131296612;
		public static final int btn_localvideo = 2131296613;
		public static final int btn_canecl = 2131296614;
		public static final int fulldialog_back = 2131296617;
		public static final int show_big_image_image = 2131296615;
		public static final int show_big_image_progress = 2131296616;

        public static final int show_msg_item_type = 2131296618;
        public static final int show_msg_item_title = 2131296619;
        public static final int show_msg_item_time = 2131296620;


        public static final int talkabout_headimage = 2131296624;
		public static final int talkabout_nickname = 2131296625;
		public static final int talkabout_posttime = 2131296626;
		public static final int talkabout_content = 2131296628;
		public static final int talkabout_text_content = 2131296627;
		public static final int talkabout_image_content = 2131296629;
		public static final int talkabout_image_play = 2131296630;
		public static final int talkabout_image_loading = 2131296631;
    	public static final int typeface_slide = 2131296632;
		public static final int tv_video = 2131296789;
		public static final int tv_live = 2131296790;
		public static final int subject_item_title = 2131296786;
		public static final int subject_image_view = 2131296785;
		public static final int subject_isvoting = 2131296787;
		public static final int subject_myvoted = 2131296788;
		public static final int subject_list_view = 2131296784;
		
		public static final int vod_subject_content_image = 2131296782;
		public static final int vod_subject_content_list = 2131296783;

		public static final int video_image=2131296791;
		public static final int video_list_title=2131296792;
		public static final int video_list_posttime=2131296793;

		public static final int vod_subject_content_title = 2131296781;


		public static final int dropdown_textview = 2131296358;
        public static final int channel_title = 2131296500;

		public static final int progress_bar= 2131296568;
		public static final int loadbar= 2131296502;
		public static final int loading= 2131296501;
		public static final int xlist= 2131296797;
		public static final int xlistview_header_text= 2131296802;
		public static final int xlistview_header_hint_textview= 2131296803;
		public static final int xlistview_header_time= 2131296804;
		public static final int xlistview_header_arrow= 2131296805;
		public static final int xlistview_header_progressbar= 2131296806;
		public static final int xlistview_header_content= 2131296801;
		public static final int xlistview_footer_content=2131296798;
		public static final int xlistview_footer_progressbar=2131296799;
		public static final int xlistview_footer_hint_textview=2131296800;

		public static final int root_view=2131296796;
		public static final int mGridView=2131296795;

		public static final int about_appname=2131296290;
		public static final int about_image=2131296289;
		public static final int about_null=2131296288;
		public static final int about_version=2131296291;
		public static final int about_version_code=2131296272;
		public static final int address=2131296404;
		public static final int auto_focus=2131296258;
		public static final int back=2131296365;
		public static final int bianmin_gv=2131296429;
		public static final int bianmin_item=2131296359;
		public static final int bianmin_item_iv=2131296360;
		public static final int bianmin_item_tv=2131296361;
		public static final int btn_back=2131296748;
		public static final int bus_main_bottom_layout=2131296426;
		public static final int bus_main_viewpager=2131296425;
		public static final int center=2131296466;
		public static final int change_item=2131296369;
		public static final int check=2131296741;
		public static final int choose_input=2131296347;
		public static final int clear_histroy=2131296378;
		public static final int col_name=2131296736;
		public static final int collection_ExpandableListView=2131296444;
		public static final int collection_child_tag_id=2131296257;
		public static final int collection_group_clear=2131296381;
		public static final int collection_group_icon=2131296379;
		public static final int collection_group_name=2131296380;
		public static final int collection_group_tag_id=2131296256;
		public static final int collection_viewpager=2131296745;
		public static final int commont_list_view=2131296746;
		public static final int content_frame=2131296300;
		public static final int decode=2131296259;
		public static final int decode_failed=2131296260;
		public static final int decode_succeeded=2131296261;
		public static final int description=2131296569;
		public static final int dialog_download=2131296564;
		public static final int dialog_messge=2131296355;
		public static final int drawer_layout=2131296299;
		public static final int encode_failed=2131296262;
		public static final int encode_succeeded=2131296263;
		public static final int forecast_list=2131296808;
		public static final int game_des=2131296477;
		public static final int handle_button=2131296428;
		public static final int header_title_small=2131296391;
		public static final int image_load_view=2131296764;
		public static final int info_bus_stop_name=2131296511;
		public static final int left_drawer=2131296303;
		public static final int line_item=2131296478;
		public static final int line_name=2131296449;
		public static final int list_view=2131296427;
		public static final int listview_remove=2131296744;
		public static final int main_gridview_item_iv=2131296507;
		public static final int main_gridview_item_tv=2131296508;
		public static final int map_main_content=2131296298;
		public static final int mapview=2131296512;
		public static final int mediacontroller_file_name=2131296517;
		public static final int mediacontroller_play_pause=2131296513;
		public static final int mediacontroller_seekbar=2131296516;
		public static final int mediacontroller_time_current=2131296514;
		public static final int mediacontroller_time_total=2131296515;
		public static final int now_temp1=2131296559;
		public static final int now_temp2=2131296560;
		public static final int now_weather_icon=2131296557;
		public static final int now_weather_rootView=2131296807;
		public static final int now_weather_text=2131296558;
		public static final int numberbar=2131296565;
		public static final int play_program_name=2131296505;
		public static final int player_header=2131296328;
		public static final int pop_layout=2131296571;
		public static final int post_time=2131296809;
		public static final int progress_bar_parent=2131296674;
		public static final int progress_indicator=2131296726;
		public static final int pull_to_refresh_head=2131296567;
		public static final int qr_cacanl_bt=2131296574;
		public static final int qr_main=2131296286;
		public static final int qr_open_bt=2131296573;
		public static final int qr_reflesh_bt=2131296572;
		public static final int radio_back=2131296576;
		public static final int radio_control_progress=2131296581;
		public static final int radio_loading=2131296586;
		public static final int radio_loading_progress=2131296587;
		public static final int radio_next=2131296585;
		public static final int radio_notification_close=2131296592;
		public static final int radio_notification_next=2131296591;
		public static final int radio_notification_pause_play=2131296590;
		public static final int radio_notification_prev=2131296589;
		public static final int radio_notification_title=2131296588;
		public static final int radio_play_curret_time=2131296580;
		public static final int radio_play_pause=2131296584;
		public static final int radio_play_total_time=2131296582;
		public static final int radio_prev=2131296583;
		public static final int radio_rotate=2131296579;
		public static final int radio_share=2131296578;
		public static final int radio_title=2131296577;
		public static final int radio_top_view=2131296575;
		public static final int restart_preview=2131296266;
		public static final int right_drawer=2131296305;
		public static final int rootview=2131296297;
		public static final int saoyisao_web=2131296287;
		public static final int search=2131296450;
		public static final int search_book_contents_failed=2131296268;
		public static final int search_book_contents_succeeded=2131296269;
		public static final int search_text=2131296649;
		public static final int section=2131296647;
		public static final int setting_view=2131296333;
		public static final int share_dialog_gridView=2131296609;
		public static final int share_gridView=2131296780;
		public static final int showwap_head=2131296351;
		public static final int slidingmenu_gridview=2131296304;
		public static final int sub_content_frame=2131296302;
		public static final int updated_at=2131296570;
		public static final int updatepassword_dialog_cancel=2131296703;
		public static final int updatepassword_dialog_edittext=2131296701;
		public static final int updatepassword_dialog_edittext2=2131296702;
		public static final int updatepassword_dialog_ok=2131296704;
		public static final int updatepassword_dialog_title=2131296700;
		public static final int upload_groud_title_text=2131296608;
		public static final int video_author=2131296319;
		public static final int video_copyform=2131296320;
		public static final int video_download=2131296321;
		public static final int video_header=2131296316;
		public static final int video_loadprogress=2131296315;
		public static final int video_posttime=2131296318;
		public static final int video_title=2131296317;
		public static final int vod_tab_viewpager_main=2131296402;
		public static final int webView=2131296673;
		public static final int webview=2131296271;
		public static final int wind_speed=2131296413;
    	
    }
    
    public static final class integer {
    	 /**
         * Slide动画时间 
         */
		public static final int config_slideAnimTime=2131558400;
		public static final int rounded=2131558401;
    }
    
    public static final class layout {
        public static final int activity_main = 2130903048;
        
        public static final int weather_layout = 2130903197;
        public static final int histroyt_chage_item = 2130903102;
		public static final int bus_top_layout = 2130903063;
		public static final int bus_history_layout = 2130903062;
		public static final int clear_histroy_layout = 2130903069;
		public static final int change_scheme_item_layout = 2130903066;
		public static final int dividing = 2130903083;
        public static final int change_collection_item_layout= 2130903064;
		
        public static final int change_history_item_layout = 2130903065;
		//便民
		public static final int fragment_bianmin = 2130903090;
		public static final int bianmin_gridview_item = 2130903061;
		
		public static final int fragent_bus_nearby_layout = 2130903086;
		public static final int fragment_bus_change_layout = 2130903091;
		public static final int fragment_bus_collection_layout = 2130903093;
		
		public static final int fragment_bus_line_layout = 2130903094;
		public static final int fragment_line_on_map_layout= 2130903098;

		public static final int fragment_bus_change_scheme_layout= 2130903092;
		public static final int change_scheme_small_item_layout= 2130903067;
		public static final int fragment_line_details_layout= 2130903097;
		public static final int line_stop_list_item= 2130903108;
		public static final int other_line_window_layout= 2130903126;
		public static final int fragment_map_choose_position_layout= 2130903099;
		public static final int setting_group_title= 2130903135;
		public static final int activity_persional = 2130903051;

		public static final int persional_list_item = 2130903127;
		public static final int activity_shootoff = 2130903054;
		public static final int acticity_questionback = 2130903040;
		public static final int shootoff_choose_dialog = 2130903137;
		public static final int sample_mediaplayer = 2130903134;
		public static final int updatapassword_layout = 2130903163;

		public static final int dlg_three_select_layout = 2130903084;
		public static final int autocomletetextview_dropdown_layout = 2130903060;
		public static final int mediacontroller = 2130903118;
		public static final int mediaplayer = 2130903119;
		public static final int activity_title = 2130903058;
        
    	public static final int vod_header= 2130903176;
    	public static final int vod_homepage_list_item= 2130903177;
		public static final int vod_news_list= 2130903182;
    	public static final int vod_news_list_first_item= 2130903183;
		public static final int vod_news_list_item= 2130903184;
    	public static final int vod_image_list_item= 2130903180;
    	public static final int vod_image_content= 2130903178;
		public static final int vod_notice_list_item= 2130903185;
    	public static final int common_tab_viewpage= 2130903076;
    	public static final int vod_shangchao_list_item= 2130903186;

		public static final int vod_shangquan= 2130903187;
		public static final int vod_shangquan_list_item= 2130903188;
		public static final int live_fragment_layout = 2130903109;
		public static final int live_list_item= 2130903110;
		public static final int comment_bar= 2130903071;
		public static final int comment_list_item= 2130903072;
		public static final int common_header= 2130903073;
    	public static final int common_load_imageview= 2130903075;
        
    	
    	public static final int vod_col_layout= 2130903169;
        public static final int common_listview_remove= 2130903074;

		public static final int vod_collection= 2130903174;
    	public static final int live_play_list= 2130903111;

		public static final int game_layout= 2130903100;
		public static final int game_list_item= 2130903101;


		public static final int leftmenu= 2130903105;
		public static final int main_splash= 2130903114;
		public static final int main_welcome= 2130903115;
		public static final int nav_radiogroup_item= 2130903123;


		public static final int slidingmenu_listview_item= 2130903140;

		public static final int fragment_input_line= 2130903096;
		

		public static final int vod_news_layout= 2130903181;
		public static final int divide_line= 2130903082;

		public static final int pull_to_refresh= 2130903130;
		public static final int vod_broadcast_layout = 2130903168;


		public static final int play_content_single = 2130903128;

		
		//投稿
    	public static final int fragment_baoliao_layout = 2130903089;
    	public static final int activity_baoliao_detail = 2130903044;
    	public static final int alertdialog_layout = 2130903059;
		public static final int fragment_baoliao_comment_layout = 2130903088;
		public static final int activity_baoliao_comment = 2130903043;
		public static final int activity_setting = 2130903053;
		public static final int forecast_list_item = 2130903085;
		public static final int now_weather_fragment = 2130903125;
		public static final int details_weather_fragment = 2130903080;
		public static final int inputdialog_layout = 2130903104;

        //二维码页面
		public static final int activity_capture= 2130903046;
		public static final int activity_showrap= 2130903057;
		public static final int activity_show_erweima= 2130903055;
		public static final int qr_result_munu= 2130903131;
        //内容显示页
		public static final int content_load_layout = 2130903078;
		public static final int developing = 2130903081;
		public static final int live_player_list_item = 2130903112;
		public static final int radio_layout = 2130903132;
		public static final int radio_notification_layout = 2130903133;


		public static final int show_big_image_layout = 2130903138;

		public static final int show_msg_listview_item = 2130903139;

		public static final int main_slidingleft_gridview_item = 2130903113;




		//user
		public static final int user_login = 2130903165;
		public static final int user_register = 2130903166;

		public static final int typeface_layout = 2130903142;
		public static final int vod_tv_activity = 2130903194;
    	public static final int vod_subject_layout = 2130903192;
    	public static final int vod_subject_list_item = 2130903193;
    	public static final int vod_subject_content = 2130903191;
    	public static final int vod_video_content_list_layout = 2130903196;
    	public static final int vod_video_content_list_item = 2130903195;
        public static final int vod_col_video_content_list_item = 2130903171;
		public static final int video_loading_progress = 2130903167;

		public static final int activity_all_content = 2130903041;
		public static final int activity_app_about = 2130903042;
		public static final int activity_bus = 2130903045;
		public static final int activity_fm = 2130903047;
		public static final int activity_maintv = 2130903049;
		public static final int activity_newplayer = 2130903050;
		public static final int activity_player = 2130903052;
		public static final int activity_show_msg = 2130903056;
		public static final int choosedialog_layout = 2130903068;
		public static final int collection_group_view = 2130903070;
		public static final int common_video_load_image = 2130903077;
		public static final int cropimage = 2130903079;
		public static final int fragent_map_main_layout = 2130903087;
		public static final int fragment_bus_search_layout = 2130903095;
		public static final int homepage_small_item = 2130903103;
		public static final int line_collection_item_layout = 2130903106;
		public static final int line_history_item_layout = 2130903107;
		public static final int map_info_layout = 2130903116;
		public static final int map_layout = 2130903117;
		public static final int more_popwindow = 2130903120;
		public static final int more_singleplayer_popview = 2130903121;
		public static final int more_singleplayer_popview_list_item = 2130903122;
		public static final int news_play_content_single = 2130903124;
		public static final int progressdialog_layout = 2130903129;
		public static final int share_dialog = 2130903136;
		public static final int talkabout_listview_item = 2130903141;
		public static final int update_version = 2130903164;
		public static final int vod_col_list_item = 2130903170;
		public static final int vod_coll_list_item = 2130903172;
		public static final int vod_colle_news_list = 2130903173;
		public static final int vod_comment_layout = 2130903175;
		public static final int vod_image_content_item = 2130903179;
		public static final int vod_share_gridview_item = 2130903189;
		public static final int vod_share_layout = 2130903190;
		public static final int wxlistview_footer = 2130903198;
		public static final int wxlistview_header = 2130903199;
		public static final int wxlistview_item = 2130903200;
		public static final int xlistview_footer = 2130903201;
		public static final int xlistview_header = 2130903202;



		//Umeng
		public static final int umeng_bak_at_list= 2130903143;
    	public static final int umeng_bak_at_list_item= 2130903144;
    	public static final int umeng_bak_platform_item_simple= 2130903145;
    	public static final int umeng_bak_platform_selector_dialog= 2130903146;
    	public static final int umeng_socialize_at_item= 2130903147;
    	public static final int umeng_socialize_at_overlay= 2130903148;
    	public static final int umeng_socialize_at_view= 2130903149;
    	public static final int umeng_socialize_base_alert_dialog= 2130903150;
    	public static final int umeng_socialize_base_alert_dialog_button= 2130903151;
    	public static final int umeng_socialize_bind_select_dialog= 2130903152;
    	public static final int umeng_socialize_composer_header= 2130903153;
    	public static final int umeng_socialize_failed_load_page= 2130903154;
    	public static final int umeng_socialize_full_alert_dialog= 2130903155;
    	public static final int umeng_socialize_full_alert_dialog_item= 2130903156;
    	public static final int umeng_socialize_full_curtain= 2130903157;
    	public static final int umeng_socialize_oauth_dialog= 2130903158;
    	public static final int umeng_socialize_post_share= 2130903159;
    	public static final int umeng_socialize_shareboard_item= 2130903160;
    	public static final int umeng_socialize_simple_spinner_item= 2130903161;
    	public static final int umeng_socialize_titile_bar= 2130903162;
    }
    
    public static final class raw {
    	public static final int beep=2131099648;
    	public static final int libarm=2131099649;
    }
    
    public static final class string {
        public static final int action_settings=2131361793;
		//应用名称
        public static final int app_name=2131361792;
		//定位中
		public static final int locationing = 2131361795;
		public static final int relocation = 2131361794;
		public static final int no_data = 2131361796;
		public static final int get_error = 2131361797;
		public static final int no_line = 2131361798;	
		public static final int no_change = 2131361799;	
		public static final int get_line_stations_error = 2131361800;
		public static final int search_error = 2131361801;
		public static final int no_history_str = 2131361802;
		public static final int bus_map_choose_position_title = 2131361804;
		public static final int bus_map_choose_position_tip = 2131361803;

		public static final int bus_map_change_input_tip = 2131361805;
		public static final int bus_map_change_address = 2131361806;
		public static final int bus_map_change_scheme_loading = 2131361807;

		public static final int bus_collection_ok= 2131361808;
		public static final int bus_handle_exception= 2131361809;
		public static final int bus_cancel_collection= 2131361810;


        //投稿模块
		public static final int baoliao_title= 2131361938;

		public static final int baoliao_hint= 2131361939;
		public static final int continue_str = 2131361914;
		public static final int empty = 2131361915;
		public static final int content_title = 2131361926;
		public static final int live_title = 2131361925;
		//注册
		public static final int user_reg_username = 2131361927;
		public static final int user_reg_email = 2131361931;
		public static final int user_reg_hint = 2131361928;
		public static final int user_reg_password1 = 2131361929;
		public static final int user_reg_password2 = 2131361930;
		public static final int user_login_hint_name = 2131361932;
		public static final int user_login_hint_pwd = 2131361933;
		public static final int user_reg_btn = 2131361934;
		public static final int user_login_title = 2131361937;
		public static final int user_reg_title = 2131361936;
		public static final int user_login_btn = 2131361935;
		public static final int web_failed_refresh = 2131361940;
		public static final int web_refreshing = 2131361941;
		public static final int web_video_loading = 2131361942;
		//选择视频图片提示
		public static final int dlg_title = 2131361943;
		public static final int dlg_pic_select1 = 2131361944;
		public static final int dlg_pic_select2 = 2131361945;
		public static final int dlg_cancel = 2131361946;

		public static final int dlg_video_select1 = 2131361947;
		public static final int dlg_video_select2 = 2131361948;

	    public static final int VideoView_error_title=2131361906;
	    public static final int VideoView_error_text_invalid_progressive_playback=2131361907;
	    public static final int VideoView_error_text_unknown=2131361908;
	    public static final int VideoView_error_button=2131361909;
	    
	    public static final int mediacontroller_play_pause=2131361910;
	    public static final int net_msg=2131361912;
	    public static final int prompt=2131361911;
	    public static final int setting=2131361913;
	    public static final int detailed=2131361813;
	    public static final int forecast=2131361812;
	    public static final int hello_world=2131361811;
	    public static final int feel_temp=2131361814;
		public static final int shidu=2131361815;
		public static final int visibility=2131361816;
		public static final int wind_speed=2131361817;
		public static final int aqi_come_from=2131361818;
		public static final int pull_to_refresh=2131361819;
		public static final int release_to_refresh=2131361820;
		public static final int refreshing=2131361821;
		public static final int not_updated_yet=2131361822;
		public static final int updated_at=2131361823;
		public static final int updated_just_now=2131361824;
		public static final int time_error=2131361825;

        public static final int xlistview_header_hint_normal = 2131361826;
        public static final int xlistview_header_hint_ready = 2131361827;
        public static final int xlistview_header_hint_loading = 2131361828;
        public static final int xlistview_header_last_time = 2131361829;
        public static final int xlistview_footer_hint_normal=2131361830;
        public static final int xlistview_footer_hint_ready=2131361831;
		public static final int press_again_exit = 2131361832;

		public static final int pull_to_refresh_pull_label = 2131361833;
		public static final int pull_to_refresh_release_label = 2131361834;
		public static final int pull_to_refresh_refreshing_label = 2131361835;
		public static final int pull_to_refresh_tap_label = 2131361836;


		public static final int umeng_socialize_network_break_alert=2131361837;
		public static final int umeng_socialize_back=2131361840;
		public static final int umeng_socialize_comment=2131361838;
		public static final int umeng_socialize_comment_detail=2131361839;
		public static final int umeng_socialize_near_At=2131361841;
		public static final int umeng_socialize_friends=2131361842;
		public static final int umeng_socialize_send=2131361843;
		public static final int umeng_socialize_tip_blacklist=2131361844;
		public static final int umeng_socialize_tip_loginfailed=2131361845;
		public static final int umeng_socialize_msg_sec=2131361846;
		public static final int umeng_socialize_msg_min=2131361847;
		public static final int umeng_socialize_msg_hor=2131361848;
		public static final int umeng_socialize_share_content=2131361851;
		public static final int umeng_socialize_login_qq=2131361852;
		public static final int umeng_socialize_login=2131361853;
		public static final int umeng_socialize_ucenter_login_title_guide=2131361849;
		public static final int umeng_socialize_ucenter_login_title_platform=2131361850;
		public static final int umeng_socialize_text_choose_account=2131361854;
        public static final int umeng_socialize_text_authorize=2131361855;
		public static final int umeng_socialize_text_unauthorize=2131361856;
		public static final int umeng_socialize_text_ucenter=2131361857;
		public static final int umeng_socialize_text_login_fail=2131361858;
		public static final int umeng_socialize_text_comment_hint=2131361859;
		public static final int umeng_socialize_text_friend_list=2131361860;
		public static final int umeng_socialize_text_visitor=2131361861;
		public static final int umeng_socialize_text_tencent_no_connection=2131361862;
		public static final int umeng_socialize_text_tencent_oauth_login_fail=2131361863;
		public static final int umeng_socialize_text_tencent_version_no_match=2131361864;
		public static final int umeng_socialize_text_tencent_no_install=2131361865;
		public static final int umeng_socialize_text_waitting=2131361866;
		public static final int umeng_socialize_text_waitting_weixin=2131361867;
		public static final int umeng_socialize_text_waitting_weixin_circle=2131361868;
		public static final int umeng_socialize_text_waitting_yixin=2131361869;
		public static final int umeng_socialize_text_waitting_yixin_circle=2131361870;
		public static final int umeng_socialize_text_waitting_qq=2131361871;
		public static final int umeng_socialize_text_waitting_qzone=2131361872;
		public static final int umeng_socialize_text_waitting_redirect=2131361873;
		public static final int umeng_socialize_text_waitting_message=2131361874;
		public static final int umeng_socialize_text_loading_message=2131361875;
		public static final int umeng_socialize_text_tencent_key=2131361876;
		public static final int umeng_socialize_text_sina_key=2131361877;
		public static final int umeng_socialize_text_qq_key=2131361878;
		public static final int umeng_socialize_text_qq_zone_key=2131361879;
		public static final int umeng_socialize_text_renren_key=2131361880;
		public static final int umeng_socialize_text_douban_key=2131361881;
		public static final int umeng_socialize_text_weixin_key=2131361882;
		public static final int umeng_socialize_text_weixin_circle_key=2131361883;
		public static final int umeng_socialize_text_add_custom_platform=2131361884;
		public static final int umeng_example_home_btn_plus=2131361885;
		public static final int umeng_socialize_content_hint=2131361887;
		public static final int umeng_socialize_cancel_btn_str=2131361888;
		public static final int umeng_socialize_send_btn_str=2131361889;
		public static final int umeng_socialize_text_waitting_share=2131361886;
		public static final int umeng_socialize_share=2131361891;
		public static final int umeng_socialize_img_des=2131361890;
		public static final int cancel=2131361892;
		public static final int save=2131361893;
		public static final int saving_image=2131361894;
		public static final int no_storage_card=2131361896;
		public static final int preparing_card=2131361895;
		public static final int not_enough_space=2131361897;
		public static final int vitamio_init_decoders=2131361899;
		public static final int vitamio_library_app_name = 2131361898;

		//权限
		public static final int permission_group_tools_label = 2131361900;
		public static final int permission_group_tools_description = 2131361901;
		public static final int permission_receive_messages_label = 2131361902;
		public static final int permission_receive_messages_description = 2131361903;
		public static final int permission_write_providers_label = 2131361904;
		public static final int permission_write_providers_description = 2131361905;
    
        //视频 点播
		public static final int vod_news=2131361916;
		public static final int vod_video = 2131361917;
		public static final int vod_image= 2131361918;
		public static final int vod_subject = 2131361919;
		public static final int vod_collection = 2131361920;
		public static final int vod_vote = 2131361921;
		public static final int vod_subject_voting = 2131361922;
		public static final int vod_subject_voted = 2131361923;
		public static final int vod_subject_my_voted = 2131361924;

		public static final int history_clear_today = 2131361984;
		public static final int history_clear_all = 2131361985;

		public static final int collect_nodata_name = 2131361986;
        //互动
		public static final int interaction_name = 2131361987;
		public static final int interaction_acitivity_ifo = 2131361988;
		public static final int interaction_acitivity_list = 2131361989;
		public static final int interaction_activity_refresh = 2131361990;
		public static final int interaction_activity_auto_refresh = 2131361991;
		public static final int interaction_comment_null = 2131361992;
		public static final int interaction_comment_sending = 2131361993;
		public static final int interaction_comment_error = 2131361994;
		public static final int interaction_comment_ok = 2131361995;
		public static final int interaction_refresh_comment_ok = 2131361996;
		public static final int interaction_refresh_comment_error = 2131361997;
        public static final int interaction_load_more_comment_error = 2131361998;
		public static final int interaction_close_auto_refresh = 2131362000;
		public static final int interaction_open_auto_refresh = 2131361999;
		public static final int interaction_hint_message = 2131362001;


		public static final int loading_error = 2131361974;
		public static final int questionback_hint = 2131361975;
		public static final int questionback_qq = 2131361976;

		public static final int question_handle = 2131361977;
		public static final int remember_password= 2131361978;
		public static final int no_comment= 2131361979;
		public static final int comment= 2131361980;
		public static final int comment_hint= 2131361981;
		public static final int send_comment= 2131361982;
		public static final int share_to= 2131361983;

		public static final int dialog_takephoto_name= 2131361969;
		public static final int dialog_takevideo_name= 2131361970;
		public static final int dialog_album_name= 2131361971;
		public static final int dialog_localvideo_name= 2131361972;
		public static final int dialog_cancel_name= 2131361973;


		public static final int main_user_login_no= 2131362002;
		public static final int main_user_login_dc= 2131362003;

		public static final int scan_text= 2131361952;
        public static final int reflesh= 2131361953;
		public static final int cacanl= 2131361955;
		public static final int open_mode= 2131361954;
		public static final int tv_live= 2131361956;
		public static final int tv_video= 2131361957;
		//更新
		public static final int update_title= 2131361950;
		public static final int update_msg= 2131361949;
		//更新完成
		public static final int upadtaed_msg= 2131361951;

		public static final int  broadcast = 2131361958;
		
		public static final int setting_system = 2131361959;
		public static final int open_auto_play = 2131361960;
		public static final int open_hard_decoding = 2131361961;
		public static final int setting_about = 2131361967;
		public static final int setting_clean = 2131361962;
		public static final int setting_collection = 2131361963;
		public static final int setting_history = 2131361964;
		public static final int setting_other = 2131361965;
		
	    public static final int is_updata = 2131361966;
	    public static final int about_text = 2131361968;
	
    }
    
    public static final class style {
    	/** 
         * 系统默认的Theme 
         */
		public static final int AppBaseTheme=2131427328;
		public static final int AppTheme=2131427329;
		
		public static final int text_style_gray=2131427332;
		public static final int text_style_white=2131427331;
		
		public static final int PopupWindowStyle=2131427330;
    	public static final int EmptyListViewStyle=2131427334;
		
		public static final int ToastStyle=2131427333;
		public static final int umeng_socialize_action_bar_itemlayout=2131427335;
		public static final int umeng_socialize_action_bar_item_im=2131427336;
		public static final int umeng_socialize_action_bar_item_tv=2131427337;
		public static final int umeng_socialize_popup_dialog_anim=2131427338;
		public static final int umeng_socialize_popup_dialog=2131427339;
		public static final int umeng_socialize_dialog_animations=2131427340;
		public static final int umeng_socialize_dialog_anim_fade=2131427341;
		public static final int umeng_socialize_shareboard_animation=2131427342;
		public static final int Theme_UMDialog=2131427343;
		public static final int Theme_UMDefault=2131427344;
    	public static final int umeng_socialize_divider=2131427345;
    	public static final int umeng_socialize_list_item=2131427346;
    	public static final int umeng_socialize_edit_padding=2131427347;
    	public static final int MediaController_Text=2131427349;
    	public static final int MediaController_SeekBar=2131427348;
		public static final int NumberProgressBar_Default=2131427350;
		public static final int NumberProgressBar_Passing_Green=2131427351;
		public static final int NumberProgressBar_Beauty_Red=2131427352;
		public static final int NumberProgressBar_Warning_Red=2131427353;
		public static final int NumberProgressBar_Relax_Blue=2131427354;
		public static final int NumberProgressBar_Grace_Yellow=2131427355;
		public static final int NumberProgressBar_Funny_Orange=2131427356;
		public static final int NumberProgressBar_Twinkle_Night=2131427357;
		
		public static final int Material=2131427358;
		public static final int Material_Widget=2131427359;
		public static final int AppTheme4=2131427360;
		public static final int AppTheme2=2131427361;
		public static final int AppTheme3=2131427362;
		public static final int personal_button=2131427363;
		public static final int personal_button2=2131427364;
		
		public static final int AnimBottom=2131427365;
		public static final int MyDialogStyleBottom=2131427366;
		public static final int Widget=2131427367;
		public static final int mProgressBarCircular=2131427368;
		public static final int Material_Widget_Slider=2131427369;
		public static final int MorePopupWindowStyle=2131427370;
		public static final int TypefacePopupWindowStyle=2131427371;
		public static final int bottomDialogStyle=2131427372;
		public static final int fullsreen_dialog=2131427374;
		public static final int dialog=2131427375;
		public static final int typefaceSlideStyle=2131427373;
    	
    }
    
    public static final class styleable {
    	public static final int CircleIndicator[] = {
                R.attr.ci_width,
                R.attr.ci_height,
                R.attr.ci_margin,
                R.attr.ci_animator,
                R.attr.ci_animator_reverse,
                R.attr.ci_drawable,
                R.attr.ci_drawable_unselected,
        };
    	public static final int CircleIndicator_ci_width = 0;
    	public static final int CircleIndicator_ci_height = 1;
    	public static final int CircleIndicator_ci_margin = 2;
    	public static final int CircleIndicator_ci_animator = 3;
    	public static final int CircleIndicator_ci_animator_reverse = 4;
    	public static final int CircleIndicator_ci_drawable = 5;
    	public static final int CircleIndicator_ci_drawable_unselected = 6;
    	
    	public static final int CustomTheme[] = {
            R.attr.gifViewStyle
        };
    	public static final int CustomTheme_gifViewStyle = 0;
		
    	public static final int GifView[] = {
            R.attr.gif,
            R.attr.paused
        };
    	public static final int GifView_gif = 0;
    	public static final int GifView_paused = 1;
    	
		/**
         * 进度样式
         */
    	public static final int NumberProgressBar[]={
         R.attr.progress_current,
         R.attr.progress_max,
         R.attr.progress_unreached_color,
         R.attr.progress_reached_color,
         R.attr.progress_reached_bar_height,
         R.attr.progress_unreached_bar_height,
         R.attr.progress_text_size,
         R.attr.progress_text_color,
         R.attr.progress_text_offset,
         R.attr.progress_text_visibility,
    	};
    	public static final int NumberProgressBar_progress_current = 0;
    	public static final int NumberProgressBar_progress_max = 1;
    	public static final int NumberProgressBar_progress_unreached_color = 2;
    	public static final int NumberProgressBar_progress_reached_color = 3;
    	public static final int NumberProgressBar_progress_reached_bar_height = 4;
    	public static final int NumberProgressBar_progress_unreached_bar_height = 5;
    	public static final int NumberProgressBar_progress_text_size = 6;
    	public static final int NumberProgressBar_progress_text_color = 7;
    	public static final int NumberProgressBar_progress_text_offset = 8;
    	public static final int NumberProgressBar_progress_text_visibility = 9;
    	
    	/**
    	 * 自定义风格
    	 */
    	public static final int Themes[]={
    	 R.attr.numberProgressBarStyle
    	};
    	public static final int Themes_numberProgressBarStyle = 0;
    	
		public static final int RoundProgressBar[]={
		  R.attr.roundColor, 
		  R.attr.roundProgressColor,
		  R.attr.roundProgressWidth,
		  R.attr.outRoundColor,
		  R.attr.maxNum,
		  R.attr.bitmap,
		};
		public static final int RoundProgressBar_roundColor = 0;
		public static final int RoundProgressBar_roundProgressColor = 1;
		public static final int RoundProgressBar_roundProgressWidth = 2;
		public static final int RoundProgressBar_outRoundColor = 3;
		public static final int RoundProgressBar_maxNum = 4;
		public static final int RoundProgressBar_bitmap = 5;

		public static final int Slider[]={
			  16842766,
			  16842927,
			  R.attr.sl_trackSize,
			  R.attr.sl_primaryColor,
			  R.attr.sl_secondaryColor,
			  R.attr.sl_trackCap,
			  R.attr.sl_thumbBorderSize,
			  R.attr.sl_thumbRadius,
			  R.attr.sl_thumbFocusRadius,
			  R.attr.sl_travelAnimDuration,
			  R.attr.sl_transformAnimDuration,
			  R.attr.sl_interpolator,
			  R.attr.sl_minValue,
			  R.attr.sl_maxValue,
			  R.attr.sl_stepValue,
			  R.attr.sl_value,
			  R.attr.sl_discreteMode,
			  R.attr.sl_fontFamily,
			  R.attr.sl_textStyle,
			  R.attr.sl_textSize,
			  R.attr.sl_textColor,
			};
		public static final int Slider_android_enabled = 0;
		public static final int Slider_android_gravity = 1;
		public static final int Slider_sl_trackSize = 2;
		public static final int Slider_sl_primaryColor = 3;
		public static final int Slider_sl_secondaryColor = 4;
		public static final int Slider_sl_trackCap = 5;
		public static final int Slider_sl_thumbBorderSize = 6;
		public static final int Slider_sl_thumbRadius = 7;
		public static final int Slider_sl_thumbFocusRadius = 8;
		public static final int Slider_sl_travelAnimDuration = 9;
		public static final int Slider_sl_transformAnimDuration = 10;
		public static final int Slider_sl_interpolator = 11;
		public static final int Slider_sl_minValue = 12;
		public static final int Slider_sl_maxValue = 13;
		public static final int Slider_sl_stepValue = 14;
		public static final int Slider_sl_value = 15;
		public static final int Slider_sl_discreteMode = 16;
		public static final int Slider_sl_fontFamily = 17;
		public static final int Slider_sl_textStyle = 18;
		public static final int Slider_sl_textSize = 19;
		public static final int Slider_sl_textColor = 20;
    }
    
    public static final class xml {
    	public static final int setting=2131034112;
        
    }
}
