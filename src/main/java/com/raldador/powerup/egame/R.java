package com.raldador.powerup.egame;

public final class R {
    public static final class attr {
    }
    public static final class color {
        public static final int focused=0x7f060000;
        public static final int unfocused=0x7f060001;
    }
    public static final class drawable {
        public static final int glib_icon=0x7f020000;
    }
    public static final class id {
        public static final int glib_sns_login_btn_cancle=0x7f070004;
        public static final int glib_sns_login_btn_register=0x7f070003;
        public static final int glib_sns_login_btn_sure=0x7f070002;
        public static final int glib_sns_login_input_name=0x7f070000;
        public static final int glib_sns_login_input_password=0x7f070001;
        public static final int glib_sns_reg_btn_back=0x7f07000e;
        public static final int glib_sns_reg_btn_reg=0x7f07000d;
        public static final int glib_sns_reg_input_confirmpwd=0x7f070008;
        public static final int glib_sns_reg_input_name=0x7f070005;
        public static final int glib_sns_reg_input_nick=0x7f070006;
        public static final int glib_sns_reg_input_pwd=0x7f070007;
        public static final int glib_sns_reg_opt_sex=0x7f070009;
        public static final int glib_sns_reg_opt_sex_female=0x7f07000b;
        public static final int glib_sns_reg_opt_sex_male=0x7f07000a;
        public static final int glib_sns_reg_opt_sex_unknow=0x7f07000c;
        public static final int glib_sns_top_ItemId=0x7f070013;
        public static final int glib_sns_top_ItemName=0x7f070014;
        public static final int glib_sns_top_ItemScore=0x7f070015;
        public static final int glib_sns_top_btn_nextpage=0x7f070012;
        public static final int glib_sns_top_btn_prepage=0x7f070011;
        public static final int glib_sns_top_list=0x7f070010;
        public static final int glib_sns_top_title=0x7f07000f;
    }
    public static final class layout {
        public static final int glib_sns_login=0x7f030000;
        public static final int glib_sns_register=0x7f030001;
        public static final int glib_sns_top=0x7f030002;
        public static final int glib_sns_top_item=0x7f030003;
    }
    public static final class string {
        public static final int a5_game_a4399pay_switch=0x7f050001;
        public static final int a5_game_alipay_switch=0x7f050006;
        public static final int a5_game_wechatpay_switch=0x7f050007;
        public static final int appkey_1=0x7f05004a;
        public static final int appkey_2=0x7f05004d;
        public static final int appkey_4=0x7f050050;
        public static final int appsecret_1=0x7f05004b;
        public static final int appsecret_2=0x7f05004e;
        public static final int raldador_pay_type=0x7f050058;
        public static final int glib_4399_appkey=0x7f050000;
        public static final int glib_alipay_info_pid=0x7f050002;
        public static final int glib_alipay_info_rsa_private=0x7f050003;
        public static final int glib_alipay_info_rsa_public=0x7f050004;
        public static final int glib_alipay_info_seller=0x7f050005;
        public static final int glib_app_info_disclainmer=0x7f05000b;
        public static final int glib_app_info_lib_version=0x7f05000a;
        public static final int glib_app_info_network_flow_desc=0x7f05000c;
        public static final int glib_app_info_prompt=0x7f05000d;
        public static final int glib_app_info_sms_prompt=0x7f05000e;
        public static final int glib_app_info_version=0x7f050008;
        public static final int glib_app_info_version_name=0x7f050009;
        public static final int glib_cmutw_url=0x7f050054;
        public static final int glib_community_cm_app_id=0x7f050011;
        public static final int glib_community_cm_key=0x7f05000f;
        public static final int glib_community_cm_secret=0x7f050010;
        public static final int glib_community_ct_client_id=0x7f050013;
        public static final int glib_community_ct_client_secret=0x7f050014;
        public static final int glib_community_ct_game_id=0x7f050012;
        public static final int glib_config_info_switch=0x7f050015;
        public static final int glib_ct_community_bundID=0x7f050030;
        public static final int glib_game_info_company_name=0x7f05001c;
        public static final int glib_game_info_for=0x7f050019;
        public static final int glib_game_info_main_activity=0x7f050017;
        public static final int glib_game_info_name=0x7f05001a;
        public static final int glib_game_info_package_name=0x7f050018;
        public static final int glib_game_info_pay_needs_confirm=0x7f05001f;
        public static final int glib_game_info_screen_orientation=0x7f050020;
        public static final int glib_game_info_service_call_number=0x7f05001d;
        public static final int glib_game_info_service_mail=0x7f05001e;
        public static final int glib_game_info_sound_effect=0x7f050016;
        public static final int glib_game_info_type=0x7f05001b;
        public static final int glib_kugou_appid=0x7f050022;
        public static final int glib_kugou_appkey=0x7f050023;
        public static final int glib_kugou_code=0x7f050026;
        public static final int glib_kugou_gameid=0x7f050024;
        public static final int glib_kugou_merchantid=0x7f050021;
        public static final int glib_kugou_serverid=0x7f050025;
        public static final int glib_oppo_appKey=0x7f050027;
        public static final int glib_oppo_appSecret=0x7f050028;
        public static final int glib_oppopay_switch=0x7f05002b;
        public static final int glib_opposcreen_flag=0x7f050029;
        public static final int glib_sms_baidu_mmw_app_id=0x7f05002c;
        public static final int glib_sms_baidu_mmw_app_key=0x7f05002d;
        public static final int glib_sms_ct_channel_id=0x7f05002f;
        public static final int glib_sms_ct_default_channel_id=0x7f05002e;
        public static final int glib_sms_cte_channel=0x7f050031;
        public static final int glib_sms_free_mode=0x7f05002a;
        public static final int glib_sms_mm_app_id=0x7f050033;
        public static final int glib_sms_mm_app_key=0x7f050034;
        public static final int glib_sms_mmw_app_id=0x7f050035;
        public static final int glib_sms_mmw_app_key=0x7f050036;
        public static final int glib_sns_login_lb_cancle=0x7f05003e;
        public static final int glib_sns_login_lb_name=0x7f05003a;
        public static final int glib_sns_login_lb_password=0x7f05003b;
        public static final int glib_sns_login_lb_register=0x7f05003d;
        public static final int glib_sns_login_lb_sure=0x7f05003c;
        public static final int glib_sns_login_lb_title=0x7f05003f;
        public static final int glib_sns_register_hint=0x7f050047;
        public static final int glib_sns_register_lb_account=0x7f050041;
        public static final int glib_sns_register_lb_confirmpwd=0x7f050044;
        public static final int glib_sns_register_lb_female=0x7f050046;
        public static final int glib_sns_register_lb_male=0x7f050045;
        public static final int glib_sns_register_lb_nick=0x7f050043;
        public static final int glib_sns_register_lb_pwd=0x7f050042;
        public static final int glib_sns_register_lb_unknow=0x7f050048;
        public static final int glib_sns_register_title=0x7f050040;
        public static final int glib_sns_url=0x7f050053;
        public static final int glib_user_record_info_game_id=0x7f050051;
        public static final int glib_user_record_info_report_url=0x7f050052;
        public static final int glib_weibo_config=0x7f050049;
        public static final int is_official_version=0x7f050032;
        public static final int libopevent_fortunewheel_url=0x7f050055;
        public static final int libopevent_giftcode_url=0x7f050056;
        public static final int libopevent_tournament_url=0x7f050057;
        public static final int qq_channel_id=0x7f050038;
        public static final int qq_game_id=0x7f050039;
        public static final int qq_offer_id=0x7f050037;
        public static final int redirect_url_1=0x7f05004c;
        public static final int redirect_url_2=0x7f05004f;
        public static final int tar2_cm_officl=0x7f050059;
        public static final int tar2_mi_officl=0x7f05005a;
    }
    public final static class array {
    	public static final int glib_app_info_pay_types = 0x7f040000;
    	public static final int glib_sms_fee_names = 0x7f040001;
    	public static final int glib_sms_fee_moneys = 0x7f040002;
    	public static final int glib_sms_fee_tips = 0x7f040003;
    	public static final int glib_sms_fee_success_tips = 0x7f040004;
    	public static final int glib_sms_fee_repeats = 0x7f040005;
    	public static final int glib_sms_fee_activates = 0x7f040006;
    	public static final int glib_sms_baidu_codes = 0x7f040007;
    	public static final int glib_sms_baidu_mmw_codes = 0x7f040008;
    	public static final int glib_sms_cm_fee_indexs = 0x7f040009;
    	public static final int glib_sms_ct_codes = 0x7f04000a;
    	public static final int glib_sms_cte_codes = 0x7f04000b;
    	public static final int glib_sms_cu_codes = 0x7f04000c;
    	public static final int glib_sms_mm_codes = 0x7f04000d;
    	public static final int glib_sms_mmw_codes = 0x7f04000e;
    	public static final int glib_sms_qq_cm_codes = 0x7f04000f;
    	public static final int glib_sms_qq_cu_codes = 0x7f040010;
    	public static final int glib_sms_qq_ct_codes = 0x7f040011;
    	public static final int glib_sms_qq_mmw_codes = 0x7f040012;
	}
}
