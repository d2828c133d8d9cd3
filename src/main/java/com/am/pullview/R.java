package com.am.pullview;

public final class R
{
    public static final class attr
    {
        public static final int layoutManager = 0x7f01023d;
        public static final int reverseLayout = 0x7f01023f;
        public static final int spanCount = 0x7f01023e;
        public static final int stackFromEnd = 0x7f010240;
    }
    public static final class dimen
    {
        public static final int item_touch_helper_max_drag_scroll_per_frame = 0x7f09033f;
    }
    public static final class drawable
    {
        public static final int ic_launcher = 0x7f020184;
        public static final int loading = 0x7f02020c;
        public static final int news_item_bg = 0x7f02026f;
        public static final int progress_middle = 0x7f0202af;
        public static final int xlistview_arrow = 0x7f020396;
    }
    public static final class id
    {
        public static final int item_touch_helper_previous_elevation = 0x7f0f0017;
        public static final int tag_SparseArray = 0x7f0f004e;
        public static final int tag_viewHolder = 0x7f0f0051;
    }
    public static final class string
    {
        public static final int app_name = 0x7f080057;
        public static final int ptr_pull_to_refresh = 0x7f080427;
        public static final int ptr_release_to_refresh = 0x7f080428;
        public static final int xlistview_footer_hint_normal = 0x7f080570;
        public static final int xlistview_footer_hint_ready = 0x7f080571;
        public static final int xlistview_header_hint_loading = 0x7f080572;
        public static final int xlistview_header_hint_normal = 0x7f080573;
        public static final int xlistview_header_hint_ready = 0x7f080574;
        public static final int xlistview_header_last_time = 0x7f080575;
    }
    public static final class styleable
    {
        public static final int[] RecyclerView = { 
    			  16842948, 16842993, 0x7f01023d, 0x7f01023e, 0x7f01023f, 0x7f010240,
    			  0x7f010241, 0x7f010242, 0x7f010243, 0x7f010244, 0x7f010245
    			};
        public static final int RecyclerView_android_orientation = 0;
        public static final int RecyclerView_layoutManager = 2;
        public static final int RecyclerView_reverseLayout = 4;
        public static final int RecyclerView_spanCount = 3;
        public static final int RecyclerView_stackFromEnd = 5;
    }
}
