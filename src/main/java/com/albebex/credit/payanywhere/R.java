package com.albebex.credit.payanywhere;

public final class R {
    public static final class attr {
    }
    public static final class drawable {
        public static final int background_holo_hack=0x7f020000;
        public static final int icon=0x7f020001;
        public static final int logo=0x7f020002;
        public static final int logo_sm=0x7f020003;
    }
    public static final class id {
        public static final int button_settings=0x7f070002;
        public static final int button_test=0x7f070001;
        public static final int container=0x7f070000;
    }
    public static final class layout {
        public static final int empty=0x7f030000;
    }
    public static final class string {
        public static final int app_name=0x7f050007;
        public static final int iv_spec=0x7f050005;
        public static final int key_credit_signup=0x7f050006;
        public static final int key_payanywhere=0x7f050000;
        public static final int key_payanywhere_loginid=0x7f050002;
        public static final int key_payanywhere_merchantid=0x7f050003;
        public static final int key_payanywhere_password=0x7f050004;
        public static final int key_payanywhere_userid=0x7f050001;
    }
    public static final class style {
        public static final int Invisible=0x7f060000;
        public static final int default_light=0x7f060002;
        public static final int dialog_light=0x7f060001;
    }
    public static final class xml {
        public static final int payanywhere=0x7f040000;
    }
}
