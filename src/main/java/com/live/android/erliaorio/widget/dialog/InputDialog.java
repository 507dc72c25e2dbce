/*
 * Hosts a message input in a frameless, translucent, non-cancelable DialogFragment. onCreate picks
 * the style. onCreateView inflates the layout, keeps the send button disabled while the trimmed
 * text is empty, and closes the keyboard when the parent layout is tapped. The send button only
 * calls the SendMessageListener, which reads the text through getContent and can reset it with
 * clearEdit. The dialog dismisses itself when its ResizeLayout reports a height that has not
 * shrunk.
 */
package com.live.android.erliaorio.widget.dialog;

import android.app.DialogFragment;
import android.app.FragmentManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;

import com.live.android.erliaorio.R;
import com.live.android.erliaorio.utils.CommTool;
import com.live.android.erliaorio.widget.ResizeLayout;

/**
 * 输入框弹框
 * */
public class InputDialog extends DialogFragment {

    private Button btn_send_msg;
    /**
     * message_et and btn_send_msg are assigned only in onCreateView, so getContent, clearEdit and
     * close need the view to exist before they are called.
     */
    private EditText message_et;
    private SendMessageListener sendMessageListener;

    public void setSendMessageListener(SendMessageListener sendMessageListener) {
        this.sendMessageListener = sendMessageListener;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,

                             Bundle savedInstanceState) {

        // Removing the title and making the background transparent leaves only the inflated layout
        // visible.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Back presses and outside touches do not close the dialog; it closes through the resize
        // rule below or an explicit dismiss.
        setCancelable(false);
        View view = inflater.inflate(R.layout.include_view_input_dialog, container, false);
        message_et = view.findViewById(R.id.message_et);
        message_et.requestFocus();
        btn_send_msg = view.findViewById(R.id.btn_send_msg);
        // The field starts empty, so the button stays disabled until the text watcher sees
        // non-blank text.
        btn_send_msg.setEnabled(false);
        ResizeLayout parentFl = view.findViewById(R.id.parent_fl);
        view.findViewById(R.id.parent_fl).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                    CommTool.closeKeyBord(getActivity(), message_et);
            }
        });
        btn_send_msg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (sendMessageListener != null) {
                    sendMessageListener.send();
                }
            }
        });

        parentFl.setOnResizeListener(new ResizeLayout.OnResizeListener() {
            @Override
            public void OnResize(int w, int h, int oldw, int oldh, int barh) {

                // Resize reports with barh 0 are ignored. Otherwise a height equal to or above the
                // previous one dismisses the dialog: 800 after 500 closes it, while 500 after 800
                // keeps it open.
                if (barh == 0) return;

                if (h >= oldh) {

                    // The state-loss variant avoids an IllegalStateException if this runs after
                    // the activity has saved its state.
                    dismissAllowingStateLoss();
                }
            }
        });
        message_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Whitespace-only text, such as three spaces, trims to empty and keeps the button
                // disabled.
                if (message_et.getText().toString().trim().equals("")) {
                    btn_send_msg.setEnabled(false);
                } else {
                    btn_send_msg.setEnabled(true);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        return view;

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style is set in onCreate, before the dialog is built, so the frameless translucent
        // theme applies to it.
        setStyle(
                DialogFragment.STYLE_NO_FRAME,
                android.R.style.Theme_Translucent_NoTitleBar
        );

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    public void clearEdit() {
        message_et.setText("");
    }

    /**
     * The isAdded check stops a second show of an instance that is already attached. show commits
     * a transaction that runs later, so on the first call message_et is still null and focus comes
     * from onCreateView instead.
     */
    public void showInputDialog(FragmentManager manager) {
        if (!this.isAdded()) {
            show(manager, "");
            if (message_et != null) {
                message_et.requestFocus();
            }
        }
    }

    public void close() {
        CommTool.closeKeyBord(getActivity(), message_et);
    }


    /**
     * Returns the text without leading or trailing whitespace; the listener reads it this way from
     * inside send.
     */
    public String getContent() {
        return message_et.getText().toString().trim();
    }


    public interface SendMessageListener {

        void send();

    }
}
