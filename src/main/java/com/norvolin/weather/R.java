package com.norvolin.weather;

public final class R {

    public static final class drawable {
        public static final int arrow=0x7f020002;
        public static final int bg_1=0x7f020015;
        public static final int bg_2=0x7f020016;
        public static final int bg_3=0x7f020017;
        public static final int bg_4=0x7f020018;
        public static final int bg_5=0x7f020019;
        public static final int bg_6=0x7f02001a;
        public static final int bg_7=0x7f02001b;
        public static final int bg_8=0x7f02001c;
        public static final int digit_0=0x7f020057;
        public static final int digit_1=0x7f020058;
        public static final int digit_2=0x7f020059;
        public static final int digit_3=0x7f02005a;
        public static final int digit_4=0x7f02005b;
        public static final int digit_5=0x7f02005c;
        public static final int digit_6=0x7f02005d;
        public static final int digit_7=0x7f02005e;
        public static final int digit_8=0x7f02005f;
        public static final int digit_9=0x7f020060;
        public static final int ds_0=0x7f02006b;
        public static final int ds_1=0x7f02006c;
        public static final int ds_10=0x7f02006d;
        public static final int ds_11=0x7f02006e;
        public static final int ds_12=0x7f02006f;
        public static final int ds_13=0x7f020070;
        public static final int ds_14=0x7f020071;
        public static final int ds_15=0x7f020072;
        public static final int ds_16=0x7f020073;
        public static final int ds_17=0x7f020074;
        public static final int ds_18=0x7f020075;
        public static final int ds_19=0x7f020076;
        public static final int ds_2=0x7f020077;
        public static final int ds_20=0x7f020078;
        public static final int ds_21=0x7f020079;
        public static final int ds_22=0x7f02007a;
        public static final int ds_23=0x7f02007b;
        public static final int ds_24=0x7f02007c;
        public static final int ds_25=0x7f02007d;
        public static final int ds_26=0x7f02007e;
        public static final int ds_27=0x7f02007f;
        public static final int ds_28=0x7f020080;
        public static final int ds_29=0x7f020081;
        public static final int ds_3=0x7f020082;
        public static final int ds_30=0x7f020083;
        public static final int ds_31=0x7f020084;
        public static final int ds_32=0x7f020085;
        public static final int ds_33=0x7f020086;
        public static final int ds_34=0x7f020087;
        public static final int ds_35=0x7f020088;
        public static final int ds_36=0x7f020089;
        public static final int ds_37=0x7f02008a;
        public static final int ds_38=0x7f02008b;
        public static final int ds_39=0x7f02008c;
        public static final int ds_4=0x7f02008d;
        public static final int ds_40=0x7f02008e;
        public static final int ds_41=0x7f02008f;
        public static final int ds_42=0x7f020090;
        public static final int ds_43=0x7f020091;
        public static final int ds_44=0x7f020092;
        public static final int ds_45=0x7f020093;
        public static final int ds_46=0x7f020094;
        public static final int ds_47=0x7f020095;
        public static final int ds_48=0x7f020096;
        public static final int ds_5=0x7f020097;
        public static final int ds_6=0x7f020098;
        public static final int ds_7=0x7f020099;
        public static final int ds_8=0x7f02009a;
        public static final int ds_9=0x7f02009b;
        public static final int ic_launcher=0x7f0200db;

        /** 列表背景
         */
        public static final int list_item_selector=0x7f020123;
        public static final int mp_progress_bar=0x7f020163;
        public static final int weather_aqi_bar_2x=0x7f020221;

        /** 污染的位置指示图标
         */
        public static final int weather_aqi_indicator_2x=0x7f020222;

        /** 天气详情Activity菜单
         */
        public static final int weather_menu_clicked=0x7f020223;
        public static final int weather_menu_unclicked=0x7f020224;

        /** 主Activity菜单
         */
        public static final int weather_user_menu_clicked=0x7f020225;
        public static final int weather_user_menu_unclicked=0x7f020226;
        public static final int xlistview_arrow=0x7f02022c;

    }
    public static final class string {
        public static final int action_settings=0x7f0a0001;

        /** 标题
         */
        public static final int app_name=0x7f0a0000;

        /** 数据来源
         */
        public static final int aqi_come_from=0x7f0a001a;
        public static final int detailed=0x7f0a0015;

        /** 体感温度
         */
        public static final int feel_temp=0x7f0a0016;

        /** 预测
         */
        public static final int forecast=0x7f0a0014;
        public static final int hello_world=0x7f0a0013;

        /** 湿度
         */
        public static final int shidu=0x7f0a0017;

        /** 能见度
         */
        public static final int visibility=0x7f0a0018;

        /** 风速
         */
        public static final int wind_speed=0x7f0a0019;
        public static final int not_updated_yet=0x7f0a001e;

        /** 下拉刷新
         */
        public static final int pull_to_refresh=0x7f0a001b;
        public static final int refreshing=0x7f0a001d;
        public static final int release_to_refresh=0x7f0a001c;
        public static final int time_error=0x7f0a0021;
        public static final int updated_at=0x7f0a001f;
        public static final int updated_just_now=0x7f0a0020;
        public static final int xlistview_footer_hint_normal=0x7f0a0026;
        public static final int xlistview_footer_hint_ready=0x7f0a0027;

        /** XlistView header
         */
        public static final int xlistview_header_hint_loading=0x7f0a0024;
        public static final int xlistview_header_hint_normal=0x7f0a0022;
        public static final int xlistview_header_hint_ready=0x7f0a0023;
        public static final int xlistview_header_last_time=0x7f0a0025;

        /** 再次点击退出
         */
        public static final int press_again_exit=0x7f0a0028;

    }
    public static final class style {

        /**
        
                Base application theme, dependent on API level. This theme is replaced
                by AppBaseTheme from res/values-vXX/styles.xml on newer devices.
            
         */
        public static final int AppBaseTheme=0x7f0b0000;

        /**
        
                Application theme.
                All customizations that are NOT specific to a particular API-level can go here.
            
         */
        public static final int AppTheme=0x7f0b0001;

    }
    public static final class dimen {

        /**
        
             Default screen margins, per the Android Design guidelines.
        
         */
        public static final int activity_horizontal_margin=0x7f080000;
        public static final int activity_vertical_margin=0x7f080001;

    }
    public static final class color {
        public static final int black=0x7f070009;
        public static final int part_backgroud=0x7f07000b;
        public static final int transparent=0x7f07000a;
        public static final int white=0x7f070008;

    }
    public static final class layout {
        public static final int details_weather_fragment=0x7f030028;
        public static final int divide_line=0x7f03002a;
        public static final int forecast_list_item=0x7f03002d;
        public static final int now_weather_fragment=0x7f030055;
        public static final int pull_to_refresh=0x7f03005a;
        public static final int weather_layout=0x7f03009d;

        /** XListView footer    */
        public static final int wxlistview_footer=0x7f03009e;

        /** XListView header   */
        public static final int wxlistview_header=0x7f03009f;
        public static final int wxlistview_item=0x7f0300a0;

    }
    public static final class id {
        public static final int arrow=0x7f090132;
        public static final int date=0x7f0900a6;
        public static final int description=0x7f090139;
        public static final int feel_temp=0x7f09009a;
        public static final int forecast_list=0x7f090228;
        public static final int icon=0x7f0900a4;
        public static final int now_temp1=0x7f09012f;
        public static final int now_temp2=0x7f090130;
        public static final int now_weather_icon=0x7f09012d;
        public static final int now_weather_text=0x7f09012e;
        public static final int post_time=0x7f090229;
        public static final int progress_bar=0x7f090138;

        /** 主根布局
         */
        public static final int root_view=0x7f09021c;
        public static final int shidu=0x7f09009b;
        public static final int temp=0x7f0900a5;
        public static final int updated_at=0x7f09013a;
        public static final int visibility=0x7f09009c;
        public static final int week=0x7f0900a3;
        public static final int wind_speed=0x7f09009d;
        public static final int xlist=0x7f09021d;
        public static final int xlistview_footer_content=0x7f09021e;
        public static final int xlistview_footer_hint_textview=0x7f090220;
        public static final int xlistview_footer_progressbar=0x7f09021f;
        public static final int xlistview_header_arrow=0x7f090225;
        public static final int xlistview_header_content=0x7f090221;
        public static final int xlistview_header_hint_textview=0x7f090223;
        public static final int xlistview_header_time=0x7f090224;
        public static final int xlistview_header_progressbar=0x7f090226;
        public static final int xlistview_header_text=0x7f090222;
        public static final int pull_to_refresh_head=0x7f090137;
        public static final int now_weather_rootView=0x7f090227;

    }
}
