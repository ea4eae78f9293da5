package jp.co.gardario.acchi;

public final class R {
    public static final class attr {
    }
    public static final class drawable {
        public static final int alpaca1=0x7f020000;
        public static final int alpaca2=0x7f020001;
        public static final int alpaca3=0x7f020002;
        public static final int am=0x7f020003;
        public static final int appwidget_clock_dial=0x7f020004;
        public static final int appwidget_clock_dial2=0x7f020005;
        public static final int appwidget_clock_dial3=0x7f020006;
        public static final int appwidget_clock_hour=0x7f020007;
        public static final int appwidget_clock_hour2=0x7f020008;
        public static final int appwidget_clock_hour3=0x7f020009;
        public static final int appwidget_clock_minute=0x7f02000a;
        public static final int appwidget_clock_minute2=0x7f02000b;
        public static final int appwidget_clock_minute3=0x7f02000c;
        public static final int btn_about=0x7f02000d;
        public static final int btn_about_normal=0x7f02000e;
        public static final int btn_about_over=0x7f02000f;
        public static final int btn_acchi4=0x7f020010;
        public static final int btn_acchi4_normal=0x7f020011;
        public static final int btn_acchi4_over=0x7f020012;
        public static final int btn_gree=0x7f020013;
        public static final int btn_gree_normal=0x7f020014;
        public static final int btn_gree_over=0x7f020015;
        public static final int btn_link=0x7f020016;
        public static final int btn_link_normal=0x7f020017;
        public static final int btn_link_over=0x7f020018;
        public static final int btn_mail=0x7f020019;
        public static final int btn_mail_normal=0x7f02001a;
        public static final int btn_mail_over=0x7f02001b;
        public static final int btn_play=0x7f02001c;
        public static final int btn_play_normal=0x7f02001d;
        public static final int btn_play_over=0x7f02001e;
        public static final int btn_ranking=0x7f02001f;
        public static final int btn_ranking_normal=0x7f020020;
        public static final int btn_ranking_over=0x7f020021;
        public static final int btn_reg=0x7f020022;
        public static final int btn_reg_normal=0x7f020023;
        public static final int btn_reg_over=0x7f020024;
        public static final int btn_score=0x7f020025;
        public static final int btn_score_normal=0x7f020026;
        public static final int btn_score_over=0x7f020027;
        public static final int btn_widget=0x7f020028;
        public static final int btn_widget_normal=0x7f020029;
        public static final int btn_widget_over=0x7f02002a;
        public static final int congratulation=0x7f02002b;
        public static final int coron=0x7f02002c;
        public static final int fig0=0x7f02002d;
        public static final int fig1=0x7f02002e;
        public static final int fig10=0x7f02002f;
        public static final int fig11=0x7f020030;
        public static final int fig12=0x7f020031;
        public static final int fig2=0x7f020032;
        public static final int fig3=0x7f020033;
        public static final int fig4=0x7f020034;
        public static final int fig5=0x7f020035;
        public static final int fig6=0x7f020036;
        public static final int fig7=0x7f020037;
        public static final int fig8=0x7f020038;
        public static final int fig9=0x7f020039;
        public static final int frame_bg=0x7f02003a;
        public static final int ic_app=0x7f02003b;
        public static final int icon=0x7f02003c;
        public static final int nextstage=0x7f02003d;
        public static final int pm=0x7f02003e;
        public static final int stage=0x7f02003f;
        public static final int title=0x7f020040;
    }
    public static final class id {
        public static final int FrameLayout1=0x7f080012;
        public static final int FrameLayout2=0x7f080014;
        public static final int ad_nend=0x7f080001;
        public static final int alp=0x7f08001c;
        public static final int ampm=0x7f080015;
        public static final int analogclock=0x7f08001d;
        public static final int bestscore=0x7f080006;
        public static final int btn_about=0x7f080011;
        public static final int btn_acchi4=0x7f080021;
        public static final int btn_gree=0x7f08001f;
        public static final int btn_link=0x7f080004;
        public static final int btn_mail=0x7f080005;
        public static final int btn_play=0x7f080002;
        public static final int btn_ranking=0x7f080003;
        public static final int btn_reg=0x7f08000a;
        public static final int btn_widget=0x7f080010;
        public static final int imageViewcoron=0x7f08001a;
        public static final int imageViewhour0=0x7f080017;
        public static final int imageViewhour1=0x7f080016;
        public static final int imageViewmin1=0x7f080018;
        public static final int imageViewmin2=0x7f080019;
        public static final int linearLayout1=0x7f080013;
        public static final int linearLayout3=0x7f08001b;
        public static final int link_at_top_text=0x7f080007;
        public static final int reg_message=0x7f080008;
        public static final int reg_messagenext1=0x7f08001e;
        public static final int reg_messagenext2=0x7f080020;
        public static final int reg_name=0x7f080009;
        public static final int scroll=0x7f08000b;
        public static final int srf_game=0x7f080000;
        public static final int tx_lecture=0x7f08000d;
        public static final int tx_lecture_title=0x7f08000c;
        public static final int tx_widget=0x7f08000f;
        public static final int tx_widget_title=0x7f08000e;
        public static final int voiceoff=0x7f080024;
        public static final int voiceon=0x7f080023;
        public static final int webview=0x7f080022;
    }
    public static final class layout {
        public static final int act_game=0x7f030000;
        public static final int act_main=0x7f030001;
        public static final int act_register=0x7f030002;
        public static final int act_stage=0x7f030003;
        public static final int ad_nend=0x7f030004;
        public static final int appwidget_layout=0x7f030005;
        public static final int appwidget_layout2=0x7f030006;
        public static final int nextgame=0x7f030007;
        public static final int nextgameen=0x7f030008;
        public static final int rankingview=0x7f030009;
    }
    public static final class menu {
        public static final int menu_main=0x7f070000;
    }
    public static final class raw {
        public static final int ds_acchimuite=0x7f050000;
        public static final int ds_aikode=0x7f050001;
        public static final int ds_hoi=0x7f050002;
        public static final int ds_janken=0x7f050003;
        public static final int ds_madamada=0x7f050004;
        public static final int ds_poi=0x7f050005;
        public static final int ds_yarareta=0x7f050006;
    }
    public static final class string {
        public static final int app_name=0x7f060000;
        public static final int game_voiceoff=0x7f060012;
        public static final int game_voiceon=0x7f060011;
        public static final int lecture01=0x7f060002;
        public static final int lecture01_title=0x7f060001;
        public static final int reg_alert_name_empty=0x7f06000c;
        public static final int reg_alert_no=0x7f06000b;
        public static final int reg_alert_yes=0x7f06000a;
        public static final int reg_name=0x7f060008;
        public static final int reg_now_sendeing=0x7f060009;
        public static final int reg_ranking_close=0x7f060010;
        public static final int reg_ranking_not_updated=0x7f06000e;
        public static final int reg_ranking_updated=0x7f06000f;
        public static final int reg_send_error=0x7f06000d;
        public static final int score_dialog_title=0x7f060005;
        public static final int score_lose_suffix=0x7f060007;
        public static final int score_win_suffix=0x7f060006;
        public static final int url_link=0x7f060018;
        public static final int url_ranking=0x7f060016;
        public static final int url_ranking_api=0x7f060017;
        public static final int url_register_script=0x7f060015;
        public static final int widget01=0x7f060004;
        public static final int widget01_title=0x7f060003;
        public static final int widgettokei=0x7f060013;
        public static final int widgettokei2=0x7f060014;
    }
    public static final class xml {
        public static final int appwidget_provider=0x7f040000;
        public static final int appwidget_provider2=0x7f040001;
    }
}
