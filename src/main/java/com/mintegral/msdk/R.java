package com.mintegral.msdk;

public final class R {
    private R() {}

    public static final class xml {
        public static final int mtg_provider_paths=0x7f100006;
        public static final int network_security_config=0x7f100007;
        private xml() {}
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f0e0006;
        public static final int MintegralAppTheme=0x7f0e00ae;
        private style() {}
    }
    public static final class layout {
        public static final int mintegral_cm_alertview=0x7f0a00f5;
        private layout() {}
    }
    public static final class id {
        public static final int mintegral_video_common_alertview_cancel_button=0x7f08028f;
        public static final int mintegral_video_common_alertview_confirm_button=0x7f080290;
        public static final int mintegral_video_common_alertview_contentview=0x7f080291;
        public static final int mintegral_video_common_alertview_titleview=0x7f080292;
        private id() {}
    }
    public static final class drawable {
        public static final int mintegral_cm_alertview_bg=0x7f070238;
        public static final int mintegral_cm_alertview_cancel_bg=0x7f070239;
        public static final int mintegral_cm_alertview_cancel_bg_nor=0x7f07023a;
        public static final int mintegral_cm_alertview_cancel_bg_pressed=0x7f07023b;
        public static final int mintegral_cm_alertview_confirm_bg=0x7f07023c;
        public static final int mintegral_cm_alertview_confirm_bg_nor=0x7f07023d;
        public static final int mintegral_cm_alertview_confirm_bg_pressed=0x7f07023e;
        public static final int mintegral_cm_backward=0x7f07023f;
        public static final int mintegral_cm_backward_disabled=0x7f070240;
        public static final int mintegral_cm_backward_nor=0x7f070241;
        public static final int mintegral_cm_backward_selected=0x7f070242;
        public static final int mintegral_cm_end_animation=0x7f070243;
        public static final int mintegral_cm_exits=0x7f070244;
        public static final int mintegral_cm_exits_nor=0x7f070245;
        public static final int mintegral_cm_exits_selected=0x7f070246;
        public static final int mintegral_cm_forward=0x7f070247;
        public static final int mintegral_cm_forward_disabled=0x7f070248;
        public static final int mintegral_cm_forward_nor=0x7f070249;
        public static final int mintegral_cm_forward_selected=0x7f07024a;
        public static final int mintegral_cm_head=0x7f07024b;
        public static final int mintegral_cm_highlight=0x7f07024c;
        public static final int mintegral_cm_progress=0x7f07024d;
        public static final int mintegral_cm_refresh=0x7f07024e;
        public static final int mintegral_cm_refresh_nor=0x7f07024f;
        public static final int mintegral_cm_refresh_selected=0x7f070250;
        public static final int mintegral_cm_tail=0x7f070251;
        private drawable() {}
    }
    public static final class dimen {
        public static final int mintegral_video_common_alertview_bg_padding=0x7f060103;
        public static final int mintegral_video_common_alertview_button_height=0x7f060104;
        public static final int mintegral_video_common_alertview_button_margintop=0x7f060105;
        public static final int mintegral_video_common_alertview_button_radius=0x7f060106;
        public static final int mintegral_video_common_alertview_button_textsize=0x7f060107;
        public static final int mintegral_video_common_alertview_button_width=0x7f060108;
        public static final int mintegral_video_common_alertview_content_margintop=0x7f060109;
        public static final int mintegral_video_common_alertview_content_size=0x7f06010a;
        public static final int mintegral_video_common_alertview_contentview_maxwidth=0x7f06010b;
        public static final int mintegral_video_common_alertview_contentview_minwidth=0x7f06010c;
        public static final int mintegral_video_common_alertview_title_size=0x7f06010d;
        private dimen() {}
    }
    public static final class color {
        public static final int mintegral_video_common_alertview_bg=0x7f0500f7;
        public static final int mintegral_video_common_alertview_cancel_button_bg_default=0x7f0500f8;
        public static final int mintegral_video_common_alertview_cancel_button_bg_pressed=0x7f0500f9;
        public static final int mintegral_video_common_alertview_cancel_button_textcolor=0x7f0500fa;
        public static final int mintegral_video_common_alertview_confirm_button_bg_default=0x7f0500fb;
        public static final int mintegral_video_common_alertview_confirm_button_bg_pressed=0x7f0500fc;
        public static final int mintegral_video_common_alertview_confirm_button_textcolor=0x7f0500fd;
        public static final int mintegral_video_common_alertview_content_textcolor=0x7f0500fe;
        public static final int mintegral_video_common_alertview_title_textcolor=0x7f0500ff;
        private color() {}
    }
}
