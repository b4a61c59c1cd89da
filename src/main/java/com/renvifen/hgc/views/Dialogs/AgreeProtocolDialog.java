/*
 * Asks the user to accept terms in a dialog that the back key cannot close, with two phrases in
 * its body text turned into links that open an in-app page. The constructor sizes the window,
 * wires the body links, then binds confirm, cancel and close. Confirm and cancel dismiss first and
 * then report to the optional listener, while the close icon dismisses without any callback.
 */
package com.renvifen.hgc.views.Dialogs;

import android.app.Dialog;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvifen.hgc.R;
import com.renvifen.hgc.module.h5detail.H5ProtocolDetailActivity;
import com.klinker.android.link_builder.Link;
import com.klinker.android.link_builder.LinkBuilder;

/**
 * <p>同意协议弹窗</p>
 */

public class AgreeProtocolDialog extends Dialog {

    private TextView confirmView,cancelView;
    private ImageView closeView;
    private TextView titleView;
    private TextView contentView;
    /**
     * Kept for color lookups and for starting the detail page from the link handlers.
     */
    private Context context;
    private ProtocolListener listener;

    public AgreeProtocolDialog(Context context, ProtocolListener listener) {
        super(context, R.style.Dialog_DELETE_MSG);
        this.context = context;
        setContentView(R.layout.dialog_agree_protocol);
        Window win = getWindow();
        WindowManager.LayoutParams params = win.getAttributes();
        DisplayMetrics metric = context.getResources().getDisplayMetrics();
        // The width is 80% of the screen width, truncated: a 1080 px wide screen gives 864 px.
        params.width = (int) (metric.widthPixels*0.8);
        win.setAttributes(params);
        // Blocks back-key dismissal, so only the three controls close the dialog.
        setCancelable(false);
        // A null listener leaves the field null, and every callback below checks for that.
        if ( listener != null ){
            this.listener = listener;
        }

        titleView = (TextView) findViewById(R.id.tv_title);
        contentView = (TextView) findViewById(R.id.tv_content);
        // Must follow the lookup of contentView, because the links are attached to that view's
        // text.
        setupProtocolLinks();
        confirmView = (TextView) findViewById(R.id.tv_confirm);
        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if ( AgreeProtocolDialog.this.listener != null ){
                    AgreeProtocolDialog.this.listener.onConfirm();
                }
            }
        });
        cancelView = (TextView) findViewById(R.id.tv_cancel);
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if ( AgreeProtocolDialog.this.listener != null ){
                    AgreeProtocolDialog.this.listener.onCancel();
                }
            }
        });
        closeView = (ImageView) findViewById(R.id.iv_close);
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

    }



    /**
     * Builds one link per phrase, each drawn in a blue color with no underline or bold. Each has a
     * transparent highlight color and zero alpha, so a press shows no highlight. Tapping a link
     * opens H5ProtocolDetailActivity with that document's page address, and LinkBuilder then
     * applies both links to the body text in one pass.
     */
    private void setupProtocolLinks(){
        Link userPolicyLink = new Link("《用户协议》")
                .setTextColor(ContextCompat.getColor(context,R.color.blue_3395))
                .setTextColorOfHighlightedLink(ContextCompat.getColor(context, R.color.transparent))
                .setHighlightAlpha((float) 0)
                .setUnderlined(false)
                .setBold(false)
                .setOnClickListener(new Link.OnClickListener() {
                    @Override
                    public void onClick(String s) {
                        H5ProtocolDetailActivity.start(context, "https://passport.app.example/html/register-protocol.html");
                    }
                });

        Link privacyPolicyLink = new Link("《隐私政策》")
                .setTextColor(ContextCompat.getColor(context,R.color.blue_3395))
                .setTextColorOfHighlightedLink(ContextCompat.getColor(context, R.color.transparent))
                .setHighlightAlpha((float) 0)
                .setUnderlined(false)
                .setBold(false)
                .setOnClickListener(new Link.OnClickListener() {
                    @Override
                    public void onClick(String s) {
                        H5ProtocolDetailActivity.start(context, "https://passport.app.example/html/privacy-protocol.html");
                    }
                });



        LinkBuilder.on(contentView).addLink(userPolicyLink).addLink(privacyPolicyLink).build();
    }

    public interface ProtocolListener{

        void onConfirm();
        void onCancel();
    }
}
