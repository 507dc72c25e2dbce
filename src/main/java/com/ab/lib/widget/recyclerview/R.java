package com.ab.lib.widget.recyclerview;

public final class R {
    public static final class anim {
        public static final int alpha_in = 2130771980;
        public static final int alpha_out = 2130771981;
        public static final int dropdown_alpha_to_one = 2130772001;
        public static final int dropdown_alpha_to_zero = 2130772002;
        public static final int dropdown_top_in = 2130772003;
        public static final int dropdown_top_out = 2130772004;
        public static final int no_move = 2130772010;
        public static final int push_down_in = 2130772012;
        public static final int push_down_out = 2130772013;
        public static final int push_left_in = 2130772014;
        public static final int push_left_out = 2130772015;
        public static final int push_right_in = 2130772016;
        public static final int push_right_out = 2130772017;
        public static final int push_up_in = 2130772018;
        public static final int push_up_out = 2130772019;

        private anim() {
        }
    }

    public static final class attr {
        public static final int absoluteMaxValue = 2130968588;
        public static final int absoluteMinValue = 2130968589;
        public static final int activateOnDefaultValues = 2130968623;
        public static final int activeColor = 2130968624;
        public static final int add_layout_id = 2130968629;
        public static final int alwaysActive = 2130968637;
        public static final int barHeight = 2130968655;
        public static final int cell_is_center = 2130968712;
        public static final int cell_layout_id = 2130968713;
        public static final int ddm_bottomLineColor = 2130968798;
        public static final int ddm_bottomLineHeight = 2130968799;
        public static final int ddm_contentViewLayoutId = 2130968800;
        public static final int ddm_tabHeight = 2130968801;
        public static final int ddm_topLineColor = 2130968802;
        public static final int ddm_topLineHeight = 2130968803;
        public static final int defaultColor = 2130968804;
        public static final int divide_horizontal = 2130968811;
        public static final int divide_vertical = 2130968812;
        public static final int el_duration = 2130968846;
        public static final int el_expanded = 2130968847;
        public static final int el_parallax = 2130968848;
        public static final int expand_collapsedLines = 2130968856;
        public static final int expand_textId = 2130968857;
        public static final int expand_toggleId = 2130968858;
        public static final int expand_toggleOnTextClick = 2130968859;
        public static final int indicator_drawable = 2130968927;
        public static final int indicator_margin = 2130968928;
        public static final int initialState = 2130968930;
        public static final int internalPadding = 2130968941;
        public static final int layoutManager = 2130968962;
        public static final int line_error_color = 2130969030;
        public static final int line_normal_color = 2130969031;
        public static final int line_width = 2130969032;
        public static final int max_lines = 2130969055;
        public static final int mhv_HeightDimen = 2130969059;
        public static final int mhv_HeightRatio = 2130969060;
        public static final int original_height = 2130969076;
        public static final int original_width = 2130969077;
        public static final int randomness = 2130969110;
        public static final int reverseLayout = 2130969140;
        public static final int sceneLength = 2130969156;
        public static final int showLabels = 2130969174;
        public static final int show_add = 2130969179;
        public static final int show_expand = 2130969180;
        public static final int singleThumb = 2130969185;
        public static final int singleline = 2130969186;
        public static final int spanCount = 2130969192;
        public static final int speed = 2130969193;
        public static final int src = 2130969198;
        public static final int stackFromEnd = 2130969200;
        public static final int step = 2130969210;
        public static final int textAboveThumbsColor = 2130969255;
        public static final int thumbDisabled = 2130969292;
        public static final int thumbNormal = 2130969293;
        public static final int thumbPressed = 2130969294;
        public static final int thumbShadow = 2130969295;
        public static final int thumbShadowBlur = 2130969296;
        public static final int thumbShadowColor = 2130969297;
        public static final int thumbShadowXOffset = 2130969298;
        public static final int thumbShadowYOffset = 2130969299;
        public static final int valuesAboveThumbs = 2130969389;
        public static final int vciv_et_background = 2130969390;
        public static final int vciv_et_cursor_color = 2130969391;
        public static final int vciv_et_cursor_height = 2130969392;
        public static final int vciv_et_cursor_width = 2130969393;
        public static final int vciv_et_foucs_background = 2130969394;
        public static final int vciv_et_height = 2130969395;
        public static final int vciv_et_inputType = 2130969396;
        public static final int vciv_et_number = 2130969397;
        public static final int vciv_et_spacing = 2130969398;
        public static final int vciv_et_text_color = 2130969399;
        public static final int vciv_et_text_size = 2130969400;
        public static final int vciv_et_underline_default_color = 2130969401;
        public static final int vciv_et_underline_focus_color = 2130969402;
        public static final int vciv_et_underline_height = 2130969403;
        public static final int vciv_et_underline_show = 2130969404;

        private attr() {
        }
    }

    public static final class color {
        public static final int alpha_05_black = 2131099675;
        public static final int alpha_05_white = 2131099676;
        public static final int alpha_0_black = 2131099677;
        public static final int alpha_0_white = 2131099678;
        public static final int alpha_10_black = 2131099679;
        public static final int alpha_10_white = 2131099680;
        public static final int alpha_15_black = 2131099681;
        public static final int alpha_15_white = 2131099682;
        public static final int alpha_20_black = 2131099683;
        public static final int alpha_20_white = 2131099684;
        public static final int alpha_25_black = 2131099685;
        public static final int alpha_25_white = 2131099686;
        public static final int alpha_30_black = 2131099687;
        public static final int alpha_30_white = 2131099688;
        public static final int alpha_35_black = 2131099689;
        public static final int alpha_35_white = 2131099690;
        public static final int alpha_40_black = 2131099691;
        public static final int alpha_40_white = 2131099692;
        public static final int alpha_45_black = 2131099693;
        public static final int alpha_45_white = 2131099694;
        public static final int alpha_50_black = 2131099695;
        public static final int alpha_50_white = 2131099696;
        public static final int alpha_55_black = 2131099697;
        public static final int alpha_55_white = 2131099698;
        public static final int alpha_60_black = 2131099699;
        public static final int alpha_60_white = 2131099700;
        public static final int alpha_65_black = 2131099701;
        public static final int alpha_65_white = 2131099702;
        public static final int alpha_70_black = 2131099703;
        public static final int alpha_70_white = 2131099704;
        public static final int alpha_75_black = 2131099705;
        public static final int alpha_75_white = 2131099706;
        public static final int alpha_80_black = 2131099707;
        public static final int alpha_80_white = 2131099708;
        public static final int alpha_85_black = 2131099709;
        public static final int alpha_85_white = 2131099710;
        public static final int alpha_90_black = 2131099711;
        public static final int alpha_90_white = 2131099712;
        public static final int alpha_95_black = 2131099713;
        public static final int alpha_95_white = 2131099714;
        public static final int black = 2131099735;
        public static final int recycler_view_divider_color = 2131100036;
        public static final int white = 2131100103;

        private color() {
        }
    }

    public static final class dimen {
        public static final int app_bar_height = 2131165264;
        public static final int fab_margin = 2131165338;
        public static final int item_touch_helper_max_drag_scroll_per_frame = 2131165371;
        public static final int item_touch_helper_swipe_escape_max_velocity = 2131165372;
        public static final int item_touch_helper_swipe_escape_velocity = 2131165373;
        public static final int recycler_view_divider_margin_size = 2131165512;
        public static final int recycler_view_divider_size = 2131165513;
        public static final int size_10 = 2131165514;
        public static final int size_11 = 2131165515;
        public static final int size_12 = 2131165516;
        public static final int size_13 = 2131165517;
        public static final int size_14 = 2131165518;
        public static final int size_15 = 2131165519;
        public static final int size_16 = 2131165520;
        public static final int size_17 = 2131165521;
        public static final int size_18 = 2131165522;
        public static final int size_19 = 2131165523;
        public static final int size_20 = 2131165524;
        public static final int size_21 = 2131165525;
        public static final int size_22 = 2131165526;
        public static final int size_23 = 2131165527;
        public static final int size_24 = 2131165528;
        public static final int size_25 = 2131165529;
        public static final int size_34 = 2131165530;
        public static final int size_8 = 2131165531;
        public static final int text_margin = 2131165537;
        public static final int text_size_10 = 2131165538;
        public static final int text_size_11 = 2131165539;
        public static final int text_size_12 = 2131165540;
        public static final int text_size_13 = 2131165541;
        public static final int text_size_14 = 2131165542;
        public static final int text_size_15 = 2131165543;
        public static final int text_size_16 = 2131165544;
        public static final int text_size_17 = 2131165545;
        public static final int text_size_18 = 2131165546;
        public static final int text_size_19 = 2131165547;
        public static final int text_size_20 = 2131165548;
        public static final int text_size_21 = 2131165549;
        public static final int text_size_22 = 2131165550;
        public static final int text_size_23 = 2131165551;
        public static final int text_size_24 = 2131165552;
        public static final int text_size_25 = 2131165553;
        public static final int text_size_26 = 2131165554;
        public static final int text_size_27 = 2131165555;
        public static final int text_size_28 = 2131165556;
        public static final int text_size_29 = 2131165557;
        public static final int text_size_30 = 2131165558;
        public static final int text_size_31 = 2131165559;
        public static final int text_size_32 = 2131165560;
        public static final int text_size_33 = 2131165561;
        public static final int text_size_34 = 2131165562;
        public static final int text_size_35 = 2131165563;
        public static final int text_size_36 = 2131165564;
        public static final int text_size_37 = 2131165565;
        public static final int text_size_38 = 2131165566;
        public static final int text_size_39 = 2131165567;
        public static final int text_size_40 = 2131165568;
        public static final int text_size_41 = 2131165569;
        public static final int text_size_42 = 2131165570;
        public static final int text_size_43 = 2131165571;
        public static final int text_size_44 = 2131165572;
        public static final int text_size_45 = 2131165573;
        public static final int text_size_46 = 2131165574;
        public static final int text_size_47 = 2131165575;
        public static final int text_size_48 = 2131165576;
        public static final int text_size_8 = 2131165577;
        public static final int text_size_9 = 2131165578;

        private dimen() {
        }
    }

    public static final class drawable {
        public static final int dk_bg_toast = 2131231287;
        public static final int ic_clear = 2131231425;
        public static final int seek_thumb_disabled = 2131232202;
        public static final int seek_thumb_normal = 2131232203;
        public static final int seek_thumb_pressed = 2131232204;
        public static final int vciv_et_cursor = 2131232459;
        public static final int vciv_paste_bg = 2131232460;

        private drawable() {
        }
    }

    public static final class id {
        public static final int dk_expand_text = 2131296575;
        public static final int dk_expand_toggle = 2131296576;
        public static final int dropDownMenuTab = 2131296578;
        public static final int item_touch_helper_previous_elevation = 2131296808;
        public static final int number = 2131297151;
        public static final int numberPassword = 2131297152;
        public static final int started = 2131297712;
        public static final int statusbarutil_fake_status_bar_view = 2131297725;
        public static final int statusbarutil_translucent_view = 2131297726;
        public static final int stopped = 2131297727;
        public static final int text = 2131297768;
        public static final int textPassword = 2131297770;
        public static final int tv_toast = 2131298033;

        private id() {
        }
    }

    public static final class layout {
        public static final int dk_view_toast = 2131493043;

        private layout() {
        }
    }

    public static final class string {
        public static final int DKToast_network_error = 2131755008;
        public static final int LoadMoreRecyclerView_complete = 2131755009;
        public static final int LoadMoreRecyclerView_error = 2131755010;
        public static final int LoadMoreRecyclerView_loading = 2131755011;
        public static final int LoadMoreRecyclerView_noMore = 2131755012;
        public static final int RangeSeekBar_max_label = 2131755014;
        public static final int RangeSeekBar_min_label = 2131755015;
        public static final int app_name = 2131755125;
        public static final int cancel = 2131755226;
        public static final int confirm = 2131755235;
        public static final int exit = 2131755251;
        public static final int exit_tip = 2131755252;
        public static final int loading = 2131755346;
        public static final int location_error = 2131755349;
        public static final int network_error = 2131755431;
        public static final int remind = 2131755993;
        public static final int request_error = 2131755994;
        public static final int save = 2131755999;
        public static final int save_success = 2131756001;
        public static final int saving = 2131756004;
        public static final int server_error = 2131756015;
        public static final int submit = 2131756027;
        public static final int submit_success = 2131756028;
        public static final int timeout_error = 2131756032;
        public static final int unknown_error = 2131756057;

        private string() {
        }
    }

    public static final class styleable {
        public static final int[] ClearEditText = new int[0];
        public static final int[] DKExpandTextLayout = {2130968856, 2130968857, 2130968858, 2130968859};
        public static final int DKExpandTextLayout_expand_collapsedLines = 0;
        public static final int DKExpandTextLayout_expand_textId = 1;
        public static final int DKExpandTextLayout_expand_toggleId = 2;
        public static final int DKExpandTextLayout_expand_toggleOnTextClick = 3;
        public static final int[] DropDownMenu = {2130968798, 2130968799, 2130968800, 2130968801, 2130968802, 2130968803};
        public static final int DropDownMenu_ddm_bottomLineColor = 0;
        public static final int DropDownMenu_ddm_bottomLineHeight = 1;
        public static final int DropDownMenu_ddm_contentViewLayoutId = 2;
        public static final int DropDownMenu_ddm_tabHeight = 3;
        public static final int DropDownMenu_ddm_topLineColor = 4;
        public static final int DropDownMenu_ddm_topLineHeight = 5;
        public static final int[] ExpandableLayout = {16842948, 2130968846, 2130968847, 2130968848};
        public static final int ExpandableLayout_android_orientation = 0;
        public static final int ExpandableLayout_el_duration = 1;
        public static final int ExpandableLayout_el_expanded = 2;
        public static final int ExpandableLayout_el_parallax = 3;
        public static final int[] GestureLock = {2130969030, 2130969031, 2130969032};
        public static final int GestureLock_line_error_color = 0;
        public static final int GestureLock_line_normal_color = 1;
        public static final int GestureLock_line_width = 2;
        public static final int[] MaxHeightView = {2130969059, 2130969060};
        public static final int MaxHeightView_mhv_HeightDimen = 0;
        public static final int MaxHeightView_mhv_HeightRatio = 1;
        public static final int[] ParallaxView = {2130968930, 2130969110, 2130969156, 2130969193, 2130969198};
        public static final int ParallaxView_initialState = 0;
        public static final int ParallaxView_randomness = 1;
        public static final int ParallaxView_sceneLength = 2;
        public static final int ParallaxView_speed = 3;
        public static final int ParallaxView_src = 4;
        public static final int[] RangeSeekBar = {2130968588, 2130968589, 2130968623, 2130968624, 2130968637, 2130968655, 2130968714, 2130968804, 2130968941, 2130969026, 2130969027, 2130969050, 2130969061, 2130969137, 2130969164, 2130969165, 2130969174, 2130969185, 2130969210, 2130969255, 2130969292, 2130969293, 2130969294, 2130969295, 2130969296, 2130969297, 2130969298, 2130969299, 2130969389};
        public static final int RangeSeekBar_absoluteMaxValue = 0;
        public static final int RangeSeekBar_absoluteMinValue = 1;
        public static final int RangeSeekBar_activateOnDefaultValues = 2;
        public static final int RangeSeekBar_activeColor = 3;
        public static final int RangeSeekBar_alwaysActive = 4;
        public static final int RangeSeekBar_barHeight = 5;
        public static final int RangeSeekBar_cells = 6;
        public static final int RangeSeekBar_defaultColor = 7;
        public static final int RangeSeekBar_internalPadding = 8;
        public static final int RangeSeekBar_lineColorEdge = 9;
        public static final int RangeSeekBar_lineColorSelected = 10;
        public static final int RangeSeekBar_max = 11;
        public static final int RangeSeekBar_min = 12;
        public static final int RangeSeekBar_reserve = 13;
        public static final int RangeSeekBar_seekBarResId = 14;
        public static final int RangeSeekBar_seekBarResIdPress = 15;
        public static final int RangeSeekBar_showLabels = 16;
        public static final int RangeSeekBar_singleThumb = 17;
        public static final int RangeSeekBar_step = 18;
        public static final int RangeSeekBar_textAboveThumbsColor = 19;
        public static final int RangeSeekBar_thumbDisabled = 20;
        public static final int RangeSeekBar_thumbNormal = 21;
        public static final int RangeSeekBar_thumbPressed = 22;
        public static final int RangeSeekBar_thumbShadow = 23;
        public static final int RangeSeekBar_thumbShadowBlur = 24;
        public static final int RangeSeekBar_thumbShadowColor = 25;
        public static final int RangeSeekBar_thumbShadowXOffset = 26;
        public static final int RangeSeekBar_thumbShadowYOffset = 27;
        public static final int RangeSeekBar_valuesAboveThumbs = 28;
        public static final int[] RecyclerView = {16842948, 16842993, 2130968877, 2130968878, 2130968879, 2130968880, 2130968881, 2130968962, 2130969140, 2130969192, 2130969200};
        public static final int RecyclerView_android_descendantFocusability = 1;
        public static final int RecyclerView_android_orientation = 0;
        public static final int RecyclerView_fastScrollEnabled = 2;
        public static final int RecyclerView_fastScrollHorizontalThumbDrawable = 3;
        public static final int RecyclerView_fastScrollHorizontalTrackDrawable = 4;
        public static final int RecyclerView_fastScrollVerticalThumbDrawable = 5;
        public static final int RecyclerView_fastScrollVerticalTrackDrawable = 6;
        public static final int RecyclerView_layoutManager = 7;
        public static final int RecyclerView_reverseLayout = 8;
        public static final int RecyclerView_spanCount = 9;
        public static final int RecyclerView_stackFromEnd = 10;
        public static final int[] ScaledImageView = {2130969076, 2130969077};
        public static final int ScaledImageView_original_height = 0;
        public static final int ScaledImageView_original_width = 1;
        public static final int[] TagCells = {2130968629, 2130968712, 2130968713, 2130968811, 2130968812, 2130969055, 2130969179, 2130969180, 2130969186};
        public static final int TagCells_add_layout_id = 0;
        public static final int TagCells_cell_is_center = 1;
        public static final int TagCells_cell_layout_id = 2;
        public static final int TagCells_divide_horizontal = 3;
        public static final int TagCells_divide_vertical = 4;
        public static final int TagCells_max_lines = 5;
        public static final int TagCells_show_add = 6;
        public static final int TagCells_show_expand = 7;
        public static final int TagCells_singleline = 8;
        public static final int[] VerifyCodeInputView = {2130969390, 2130969391, 2130969392, 2130969393, 2130969394, 2130969395, 2130969396, 2130969397, 2130969398, 2130969399, 2130969400, 2130969401, 2130969402, 2130969403, 2130969404};
        public static final int VerifyCodeInputView_vciv_et_background = 0;
        public static final int VerifyCodeInputView_vciv_et_cursor_color = 1;
        public static final int VerifyCodeInputView_vciv_et_cursor_height = 2;
        public static final int VerifyCodeInputView_vciv_et_cursor_width = 3;
        public static final int VerifyCodeInputView_vciv_et_foucs_background = 4;
        public static final int VerifyCodeInputView_vciv_et_height = 5;
        public static final int VerifyCodeInputView_vciv_et_inputType = 6;
        public static final int VerifyCodeInputView_vciv_et_number = 7;
        public static final int VerifyCodeInputView_vciv_et_spacing = 8;
        public static final int VerifyCodeInputView_vciv_et_text_color = 9;
        public static final int VerifyCodeInputView_vciv_et_text_size = 10;
        public static final int VerifyCodeInputView_vciv_et_underline_default_color = 11;
        public static final int VerifyCodeInputView_vciv_et_underline_focus_color = 12;
        public static final int VerifyCodeInputView_vciv_et_underline_height = 13;
        public static final int VerifyCodeInputView_vciv_et_underline_show = 14;
        public static final int[] indicator = {2130968927, 2130968928};
        public static final int indicator_indicator_drawable = 0;
        public static final int indicator_indicator_margin = 1;

        private styleable() {
        }
    }
}
