/*
 * Connects a ConversationFragment to its inflated layout. The constructor looks up each required
 * view in source by id, casts it, and stores it in the fragment's matching field. For the eight
 * clickable views it also keeps its own reference and attaches a listener that forwards the click
 * to the fragment's onViewClicked. unbind undoes all of this and is meant to run once, after which
 * the fragment's view fields are null and none of the eight views calls back into it.
 */
package com.live.android.erliaorio.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.live.android.erliaorio.R;
import com.live.android.erliaorio.widget.GiftDanmuLayout;

public class ConversationFragment_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and nulled by unbind; a null here means the bindings are already
     * cleared, so a second unbind throws.
     */
    private ConversationFragment target;

    /**
     * The clickable views are kept here, apart from the fragment's fields, so unbind can still
     * reach them to detach their listeners after it has nulled those fields.
     */
    private View helpCenterView;

    private View watchView;

    private View visitorView;

    private View onlineNoticeView;

    private View askView;

    private View repairView;

    private View closeView;

    private View notReplyView;

    public ConversationFragment_ViewBinding(final ConversationFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws IllegalStateException, with the quoted description in the
        // message, when the id is missing from source or the view has another type. A layout
        // without this view therefore fails at binding time, not at first use.
        target.danmuLayout = Utils.findRequiredViewAsType(source, R.id.hdl, "field 'danmuLayout'", GiftDanmuLayout.class);
        // The description names both the field and the click method, so an error for a missing
        // view points at both of its uses.
        view = Utils.findRequiredView(source, R.id.ll_helper_center, "field 'llHelpCenter' and method 'onViewClicked'");
        target.llHelpCenter = Utils.castView(view, R.id.ll_helper_center, "field 'llHelpCenter'", LinearLayout.class);
        helpCenterView = view;
        // DebouncingOnClickListener drops a click that arrives before the previous one has been
        // dispatched, so a fast double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // All eight listeners call the same onViewClicked, so the fragment has to tell the
                // views apart by v's id.
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_watch, "field 'll_watch' and method 'onViewClicked'");
        target.ll_watch = Utils.castView(view, R.id.ll_watch, "field 'll_watch'", LinearLayout.class);
        watchView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_vistor, "field 'rlVistor' and method 'onViewClicked'");
        target.rlVistor = Utils.castView(view, R.id.ll_vistor, "field 'rlVistor'", RelativeLayout.class);
        visitorView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Fields that take no clicks are found and cast in one step, with no listener and no
        // separate reference kept here.
        target.tvSystemMsgCount = Utils.findRequiredViewAsType(source, R.id.tv_system_msg_count, "field 'tvSystemMsgCount'", TextView.class);
        target.tvNewVistorNum = Utils.findRequiredViewAsType(source, R.id.tv_new_vistor_num, "field 'tvNewVistorNum'", TextView.class);
        target.tvOnlineNum = Utils.findRequiredViewAsType(source, R.id.tv_online_num, "field 'tvOnlineNum'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_online_notice, "field 'llOnlineNotice' and method 'onViewClicked'");
        target.llOnlineNotice = Utils.castView(view, R.id.ll_online_notice, "field 'llOnlineNotice'", RelativeLayout.class);
        onlineNoticeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.flGiftMessage = Utils.findRequiredViewAsType(source, R.id.fl_gift_message, "field 'flGiftMessage'", FrameLayout.class);
        view = Utils.findRequiredView(source, R.id.ll_ask, "field 'llAsk' and method 'onViewClicked'");
        target.llAsk = Utils.castView(view, R.id.ll_ask, "field 'llAsk'", LinearLayout.class);
        askView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.container_layout = Utils.findRequiredViewAsType(source, R.id.layout_container, "field 'container_layout'", FrameLayout.class);
        view = Utils.findRequiredView(source, R.id.iv_repair, "field 'ivRepair' and method 'onViewClicked'");
        target.ivRepair = Utils.castView(view, R.id.iv_repair, "field 'ivRepair'", ImageView.class);
        repairView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onViewClicked'");
        target.ivClose = Utils.castView(view, R.id.iv_close, "field 'ivClose'", ImageView.class);
        closeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.rlRepair = Utils.findRequiredViewAsType(source, R.id.rl_repair, "field 'rlRepair'", RelativeLayout.class);
        target.tvUnreadNum = Utils.findRequiredViewAsType(source, R.id.unread_tv, "field 'tvUnreadNum'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_not_reply, "field 'll_not_reply' and method 'onViewClicked'");
        target.ll_not_reply = Utils.castView(view, R.id.ll_not_reply, "field 'll_not_reply'", LinearLayout.class);
        notReplyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        ConversationFragment target = this.target;
        // Reading the field into a local and checking it first makes a repeated unbind fail loudly
        // instead of dereferencing null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields so this binder no longer holds the fragment, even though the
        // local is still used below.
        this.target = null;

        target.danmuLayout = null;
        target.llHelpCenter = null;
        target.ll_watch = null;
        target.rlVistor = null;
        target.tvSystemMsgCount = null;
        target.tvNewVistorNum = null;
        target.tvOnlineNum = null;
        target.llOnlineNotice = null;
        target.flGiftMessage = null;
        target.llAsk = null;
        target.container_layout = null;
        target.ivRepair = null;
        target.ivClose = null;
        target.rlRepair = null;
        target.tvUnreadNum = null;
        target.ll_not_reply = null;

        // Each anonymous listener captures target. Detaching it stops the view from calling into
        // the fragment and from keeping it reachable after unbind.
        helpCenterView.setOnClickListener(null);
        helpCenterView = null;
        watchView.setOnClickListener(null);
        watchView = null;
        visitorView.setOnClickListener(null);
        visitorView = null;
        onlineNoticeView.setOnClickListener(null);
        onlineNoticeView = null;
        askView.setOnClickListener(null);
        askView = null;
        repairView.setOnClickListener(null);
        repairView = null;
        closeView.setOnClickListener(null);
        closeView = null;
        notReplyView.setOnClickListener(null);
        notReplyView = null;
    }
}
