/*
 * Screen shown after an atom is created, laid out by whether the atom is already active. An active
 * atom shows only the link to its detail, while an inactive one offers activation or skipping it.
 * Activation opens a web page built from the atom number: directly when the user is real-name
 * authenticated, otherwise after UserAuthManager checks authentication, with a progress dialog
 * shown between onStart and onComplete. The skip link, the detail link and back each open the atom
 * detail and finish this screen; an ActiveAtomSucceedEvent on the event bus also finishes it.
 */
package com.renvifen.hgc.module.createatom;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renvifen.hgc.R;
import com.renvifen.hgc.bases.BaseActivity;
import com.renvifen.hgc.holders.ActiveAtomSucceedEvent;
import com.renvifen.hgc.holders.EventBus;
import com.renvifen.hgc.managers.UserAuthManager;
import com.renvifen.hgc.module.tabatom.AtomDetailActivity;
import com.renvifen.hgc.module.webview.ImproveWebViewActivity;
import com.renvifen.hgc.views.Dialogs.CustomProgressDialog;

/**
 * 显示创建原子成功
 */
public class CreateAtomSucceedActivity2 extends BaseActivity {
    @Bind(R.id.tv_actived_atom)
    TextView tvActivedAtom;
    @Bind(R.id.tv_active)
    TextView tvActive;
    @Bind(R.id.tv_not_active)
    TextView tvNotActive;
    @Bind(R.id.tv_desc_detail)
    TextView tvDescDetail;

    private CustomProgressDialog progressDialog;
    private UserAuthManager loginManager;
    /**
     * Handed to the auth check so that onDestroy can dispose whatever was added to it.
     */
    private io.reactivex.disposables.CompositeDisposable disposables;

    private String atomNo;
    private String atomId;
    private boolean alreadyActive = false;

    /**
     * onCreate reads the extras back under the same keys. atomId must be a decimal integer string,
     * because openAtomDetail parses it.
     */
    public static void start(Context context, String atomNo, String atomId, boolean isAlreadyActive) {
        Intent starter = new Intent(context, CreateAtomSucceedActivity2.class);
        starter.putExtra("cardNo", atomNo);
        starter.putExtra("id", atomId);
        starter.putExtra("isAlreadyActive", isAlreadyActive);
        context.startActivity(starter);
    }

    /**
     * When active, only tvActivedAtom shows and the description becomes INVISIBLE, so it keeps its
     * space. When not active, the activate and skip links and the description show.
     */
    private void updateViews() {
        if (alreadyActive) {
            tvActivedAtom.setVisibility(View.VISIBLE);
            tvActive.setVisibility(View.GONE);
            tvNotActive.setVisibility(View.GONE);
            tvDescDetail.setVisibility(View.INVISIBLE);
        } else {
            tvActivedAtom.setVisibility(View.GONE);
            tvActive.setVisibility(View.VISIBLE);
            tvNotActive.setVisibility(View.VISIBLE);
            tvDescDetail.setVisibility(View.VISIBLE);
        }
    }

    private void showProgress() {
        // The dialog is created on first use and reused on later calls.
        if (progressDialog == null) {
            progressDialog = new CustomProgressDialog(this, "");
        }
        progressDialog.show();
    }

    private void hideProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismissIfShowing();
        }
    }

    private void activate() {
        if (loginManager.isRealNameAuthed()) {
            String url = String.format("http://platform.atomapp.example:10080/activeYLB?atomNo=%s", atomNo);
            ImproveWebViewActivity.start(this, url);
        } else {
            // onAuthed builds the same URL as the direct branch; none of the other callbacks here
            // opens the page.
            loginManager.checkRealNameAuth(this, disposables, new UserAuthManager.AuthCallback() {
                @Override
                public void onNoNetwork() {
                    showNetworkDisconnected(CreateAtomSucceedActivity2.this);
                }

                @Override
                public void onStart() {
                    // 请求认证情况，显示加载dialog
                    showProgress();
                }

                @Override
                public void onComplete() {
                    // 认证情况返回，取消加载dialog
                    hideProgress();
                }

                @Override
                public void onAuthed() {
                    String url = String.format("http://platform.atomapp.example:10080/activeYLB?atomNo=%s", atomNo);
                    ImproveWebViewActivity.start(CreateAtomSucceedActivity2.this, url);
                }
            });
        }
    }

    private void openAtomDetail() {
        // 跳转原子详情
        AtomDetailActivity.start(this, Integer.valueOf(atomId).intValue(), null);
        finish();
    }

    @com.squareup.otto.Subscribe
    public void OnActiveAtomSucceedOtto(ActiveAtomSucceedEvent otto) {
        finish();
    }

    @Override
    public void onBackPressed() {
        // openAtomDetail starts the detail and finishes this activity before the default back
        // handling runs.
        openAtomDetail();
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_atom_succeed);
        ButterKnife.bind(this);
        EventBus.getInstance().register(this);
        loginManager = UserAuthManager.getInstance(this);
        disposables = new io.reactivex.disposables.CompositeDisposable();

        Intent intent = getIntent();
        atomNo = intent.getStringExtra("cardNo");
        // A missing isAlreadyActive extra defaults to false, which shows the activation choices.
        alreadyActive = intent.getBooleanExtra("isAlreadyActive", false);
        atomId = intent.getStringExtra("id");
        updateViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing the dialog here keeps it from outliving the activity's window.
        hideProgress();
        EventBus.getInstance().unregister(this);
        disposables.dispose();
    }

    @OnClick({R.id.tv_actived_atom, R.id.tv_active, R.id.tv_not_active})
    public void onViewClicked(View view) {
        // tv_actived_atom and tv_not_active both lead to the detail; only tv_active starts
        // activation.
        switch (view.getId()) {
            case R.id.tv_actived_atom:
                openAtomDetail();
                break;
            case R.id.tv_active:
                activate();
                break;
            case R.id.tv_not_active:
                openAtomDetail();
                break;
        }
    }
}
