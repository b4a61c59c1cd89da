/*
 * Shows a list with a status filter and a type filter, chosen through a FilterLayout dropdown.
 * Picks come in through the selection listener and update the header label, color and caret icon.
 * applyFilter then maps the Chinese labels to code strings and posts them as a FilterEvent on the
 * shared Otto bus. onCreate seeds the status filter from the launching intent, and the title bar's
 * right-hand text opens one of two web pages chosen by the user's auth type. The activity
 * registers on the bus in onCreate, unregisters in onDestroy, and passes received FlagHolder flags
 * on to the dropdown.
 */
package com.renvifen.hgc.module.tabatom;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.squareup.otto.Subscribe;
import com.renvifen.hgc.R;
import com.renvifen.hgc.bases.BaseActivity;
import com.renvifen.hgc.holders.EventBus;
import com.renvifen.hgc.holders.FilterEvent;
import com.renvifen.hgc.holders.FlagHolder;
import com.renvifen.hgc.managers.UserAuthManager;
import com.renvifen.hgc.module.webview.ImproveWebViewActivity;
import com.renvifen.hgc.utils.FragmentUtil;
import com.renvifen.hgc.views.FilterLayout;
import com.renvifen.hgc.views.MyTitleBar;

public class AtomListActivity extends BaseActivity {

    @Bind(R.id.layout_title)
    MyTitleBar layoutTitle;
    @Bind(R.id.layout_filter)
    FilterLayout layoutFilter;
    @Bind(R.id.tv_status)
    TextView tvStatus;
    @Bind(R.id.tv_type)
    TextView tvType;
    @Bind(R.id.layout_root)
    LinearLayout layoutRoot;
    @Bind(R.id.iv_status)
    ImageView ivStatus;
    @Bind(R.id.iv_type)
    ImageView ivType;

    /**
     * These hold the chosen label text, not a code. Empty means nothing chosen yet, while "全部" is
     * stored when a pick is cleared; applyFilter treats both the same.
     */
    private String statusFilter = "";
    private String typeFilter = "";

    private UserAuthManager userManager;

    public static void start(Context from, String status) {
        Intent intent = new Intent(from, AtomListActivity.class);
        intent.putExtra("status", status);
        from.startActivity(intent);
    }

    private void initFilterListener() {
        layoutFilter.setOnAfterSelectedListener(new FilterLayout.SelectionListener() {
            @Override
            public void onStatusSelected(String statusResult) {
                // An empty result means the pick was cleared. The stored filter becomes "全部",
                // while the label goes back to the placeholder in gray.
                boolean isCancelSelect = TextUtils.isEmpty(statusResult);

                statusFilter = isCancelSelect ? "全部" : statusResult;
                tvStatus.setText(isCancelSelect ? "状态" : statusResult);
                tvStatus.setTextColor(ContextCompat.getColor(AtomListActivity.this, isCancelSelect ? R.color.gray_6666 : R.color.blue_3395));
                applyFilter();
            }

            @Override
            public void onTypeSelected(String typeResult) {
                boolean isCancelSelected = TextUtils.isEmpty(typeResult);

                typeFilter = isCancelSelected ? "全部" : typeResult;
                tvType.setText(isCancelSelected ? "类型" : typeResult);
                tvType.setTextColor(ContextCompat.getColor(AtomListActivity.this, isCancelSelected ? R.color.gray_6666 : R.color.blue_3395));
                applyFilter();
            }

            // When the dropdown closes, both carets are reset from the stored filters, replacing
            // the up caret set in onViewClicked.
            @Override
            public void onDismissed() {
                updateTypeIcon();
                updateStatusIcon();
            }
        });
    }

    private void updateStatusIcon() {
        boolean isCancelSelect = TextUtils.isEmpty(statusFilter);

        ivStatus.setImageResource(isCancelSelect ? R.mipmap.ic_caret_down2 : R.mipmap.ic_caret_down);
    }

    private void updateTypeIcon() {
        boolean isCancelSelected = TextUtils.isEmpty(typeFilter);

        ivType.setImageResource(isCancelSelected ? R.mipmap.ic_caret_down2 : R.mipmap.ic_caret_down);
    }

    /**
     * Turns the two label filters into the codes FilterEvent carries. Status labels fill one of
     * two slots: "已激活" and "未激活" set statusFilterString to "1" or "0", while "停用" sets
     * statusFilterProps to "0" instead. For example, status "停用" with type "授权" posts ("", "0",
     * "1"). Empty, "全部" and any unmatched label leave their codes empty.
     */
    private void applyFilter() {

        String statusFilterString = "";
        String statusFilterProps = "";
        String typeFilterString = "";

        if (!TextUtils.isEmpty(statusFilter)) {
            if (statusFilter.equals("全部")) {
                statusFilterString = "";
                statusFilterProps = "";
            } else if (statusFilter.equals("已激活")) {
                statusFilterString = "1";
            } else if (statusFilter.equals("未激活")) {
                statusFilterString = "0";
            } else if (statusFilter.equals("停用")) {
                statusFilterProps = "0";
            }
        } else {
            statusFilterString = "";
            statusFilterProps = "";
        }

        if (!TextUtils.isEmpty(typeFilter)) {
            if (typeFilter.equals("全部")) {
                typeFilterString = "";
            } else if (typeFilter.equals("自己创建")) {
                typeFilterString = "0";
            } else if (typeFilter.equals("他人创建")) {
                typeFilterString = "2";
            } else if (typeFilter.equals("授权")) {
                typeFilterString = "1";
            }
        } else {
            typeFilterString = "";
        }

        EventBus.getInstance().post(new FilterEvent(statusFilterString, statusFilterProps, typeFilterString));
    }

    /**
     * Back first closes an open dropdown and leaves the screen only when none is shown.
     */
    @Override
    public void onBackPressed() {
        if (layoutFilter.isExpanded()) {
            layoutFilter.hide();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_total_atom);
        ButterKnife.bind(this);
        EventBus.getInstance().register(this);
        userManager = UserAuthManager.getInstance(getApplicationContext());
        layoutTitle.showBackIcon().setTitle("全部运力宝").setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }).setOtherText("创建记录").setOtherTextColor(ContextCompat.getColor(this, R.color.black_2121)).setOnTvOterClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Auth type 32 opens one record page; any other value opens the other.
                if (userManager.getAuthType() == 32) {
                    ImproveWebViewActivity.start(AtomListActivity.this, "http://platform.example:10080/createYLBRecode");
                }else{
                    ImproveWebViewActivity.start(AtomListActivity.this, "http://platform.example:10080/perYLBRecode");
                }
            }
        });
        // The status extra may be null or empty, meaning no filter. Any non-empty value is shown
        // as "停用", and the fragment gets "0", the same statusFilterProps code that applyFilter
        // gives that label.
        statusFilter = getIntent().getStringExtra("status");
        boolean isCancelSelect = TextUtils.isEmpty(statusFilter);
        tvStatus.setText(isCancelSelect ? "状态" : "停用");
        ivStatus.setImageResource(isCancelSelect ? R.mipmap.ic_caret_down2 : R.mipmap.ic_caret_down);
        tvStatus.setTextColor(ContextCompat.getColor(this, isCancelSelect ? R.color.gray_6666 : R.color.blue_3395));
        // Adds the fragment only on a fresh start; after recreation the restored fragment is
        // reused.
        if (savedInstanceState == null) {
            AtomListFragment atomListFragment = AtomListFragment.newInstance(isCancelSelect ? "" : "0");
            FragmentUtil.addFragment(getSupportFragmentManager(), atomListFragment, R.id.layout_content);
        }
        initFilterListener();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
        EventBus.getInstance().unregister(this);
    }

    /**
     * Opening one dropdown turns its caret up, resets the other caret from its stored filter, and
     * passes the current filter to the dropdown.
     */
    @OnClick({R.id.rl_status, R.id.rl_type})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_status:
                ivStatus.setImageResource(R.mipmap.ic_caret_up);
                updateTypeIcon();
                layoutFilter.showStatus(statusFilter);
                break;
            case R.id.rl_type:
                ivType.setImageResource(R.mipmap.ic_caret_up);
                updateStatusIcon();
                layoutFilter.showType(typeFilter);
                break;
        }
    }

    /**
     * layoutFilter becomes null once ButterKnife.unbind runs in onDestroy, which happens before
     * the bus unregister, so the null check covers an event arriving in between.
     */
    @Subscribe
    public void onHasUnActiveAtomOtto(FlagHolder flagHolder) {
        if (flagHolder != null && layoutFilter != null) {
            layoutFilter.setHasUnActiveAtom(flagHolder.getFlag());
        }
    }
}
