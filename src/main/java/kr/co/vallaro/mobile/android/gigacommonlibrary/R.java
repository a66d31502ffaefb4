package kr.co.vallaro.mobile.android.gigacommonlibrary;

public final class R {
    public static final class anim {
        public static final int anim_listview=0x7f040000;
        public static final int anim_listview_controller=0x7f040001;
    }
    public static final class dimen {
        /** 마진
         */
        public static final int margin=0x7f070010;
        /** 마진
         */
        public static final int marginx2=0x7f070011;
        /** 마진
         */
        public static final int marginx3=0x7f070012;
        /** 마진
         */
        public static final int marginx4=0x7f070013;
        /** 텍스트 크기
         */
        public static final int text_size_s=0x7f070014;
        /** 텍스트 크기
         */
        public static final int text_size_ms=0x7f070015;
        /** 텍스트 크기
         */
        public static final int text_size_m=0x7f070016;
        /** 텍스트 크기
         */
        public static final int text_size_b=0x7f070017;
        /** 텍스트 크기
         */
        public static final int text_size_icon=0x7f070018;
        /**
         * 슬라이딩 메뉴 가로길이
         */
        public static final int slidingmenu_offset=0x7f070019;
        /**
         * list padding
         */
        public static final int list_padding=0x7f07001a;
        /**
         * 그림자 가로 길이
         */
        public static final int shadow_width=0x7f07001b;
    }
    public static final class drawable {
        public static final int ani_nfc=0x7f020071;
        public static final int ic_launcher=0x7f020092;
        public static final int nfc_01=0x7f0200ad;
        public static final int nfc_02=0x7f0200ae;
        public static final int nfc_03=0x7f0200af;
        public static final int nfc_04=0x7f0200b0;
        public static final int nfc_hand=0x7f0200b1;
        public static final int shadow=0x7f0200b6;
    }
    public static final class id {
        public static final int bmd__image_downloader=0x7f090007;
        public static final int image_view=0x7f0900b2;
        public static final int list_view=0x7f090042;
        public static final int msg=0x7f0900b1;
        public static final int nfc_ani_img=0x7f090056;
        /**
         * 다이얼로그 내 부모 layer
         */
        public static final int parent_view=0x7f09005d;
        public static final int progress_bar=0x7f09004f;
        public static final int title_text_view=0x7f090044;
    }
    public static final class layout {
        public static final int activity_app_list=0x7f030015;
        public static final int activity_nfc=0x7f03001a;
        public static final int layout_dialog=0x7f030022;
        public static final int list_item_app_list=0x7f030024;
    }
    public static final class string {
        public static final int action_settings=0x7f0a000f;
        public static final int app_name=0x7f0a000d;
        public static final int hello_world=0x7f0a000e;
        public static final int fail_internet_state=0x7f0a0020;
        public static final int request_data=0x7f0a0021;
        public static final int request_img_upload=0x7f0a0022;
        public static final int sucess_img_upload=0x7f0a0023;
        public static final int fail_img_upload=0x7f0a0024;
        public static final int fail_connect_internet=0x7f0a0025;
        public static final int fail_request=0x7f0a0026;
        public static final int fail_request_time_out=0x7f0a0027;
        public static final int nfc_msg=0x7f0a0028;
        public static final int nfc_registration_complete=0x7f0a0029;
        public static final int msg_cert_sms_front=0x7f0a002a;
        public static final int msg_cert_sms_back=0x7f0a002b;
    }
}
