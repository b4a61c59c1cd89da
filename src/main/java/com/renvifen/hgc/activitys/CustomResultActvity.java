/*
 * Shows one of several result panels, chosen by an integer status from the launching Intent, and
 * decides where to go next when the user taps a panel's button or presses back. initData reads the
 * title, the status and the isXHQAuth flag, shows the matching panel and sets the title. The
 * status stays in a field so that handleResultAction, shared by every click target and the back
 * key, can pick the follow-up: finish, open the main screen, restart authentication, or return to
 * login with the registration credentials.
 */
package com.renvifen.hgc.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renvifen.hgc.R;
import com.renvifen.hgc.bases.BaseActivity;
import com.renvifen.hgc.holders.EventBus;
import com.renvifen.hgc.holders.LoginEvent;
import com.renvifen.hgc.managers.UserAuthManager;
import com.renvifen.hgc.utils.PrefsUtil;
import com.renvifen.hgc.views.MyTitleBar;

import java.util.Map;

/**
 * 根据传入的状态码显示对应的结果界面
 */
public class CustomResultActvity extends BaseActivity {
    @Bind(R.id.view_my_titlebar)
    MyTitleBar viewMyTitlebar;
    /**
     * These panels are only found by id in initViews. showResultLayout makes one of them VISIBLE
     * and never hides the others, so their starting visibility comes from the layout.
     */
    private View authSucceedLayout;//认证成功界面
    private View authFailedLayout;//认证失败界面
    private View createYunlibaoSucceedLayout;//创建云礼包成功界面
    private View registerSucceedLayout;//注册成功页面
    private View completeSucceedLayout;//信息完善成功界面
    private View companyAuthedSucceedLayout;//公司已经认证成功界面

    /**
     * Obtained in initData and used only for status 1, to record that authentication passed.
     */
    private UserAuthManager authManager;
    /**
     * Holds -1 until initData overwrites it with the "status" extra, which defaults to 0 when the
     * extra is absent.
     */
    private int status = -1;
    /**
     * Read from the "isXHQAuth" extra. finishOrBack uses it to decide whether statuses 1 and 5
     * just close this screen or return to the main screen.
     */
    private boolean isXhqAuth = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom_result);
        onInit();
        // bind must run before initData, because initData writes the title into viewMyTitlebar,
        // which bind fills.
        ButterKnife.bind(this);
        // initViews must run before initData, because showResultLayout dereferences the panel
        // fields, and those are null until they are found.
        initViews();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void initViews() {
        authSucceedLayout = findViewById(R.id.layout_auth_succeed);
        authFailedLayout = findViewById(R.id.layout_auth_failed);
        createYunlibaoSucceedLayout = findViewById(R.id.layout_create_yunlibao_succeed);
        registerSucceedLayout = findViewById(R.id.layout_register_succeed);
        completeSucceedLayout = findViewById(R.id.layout_complete_succeed);
        companyAuthedSucceedLayout = findViewById(R.id.layout_company_authed_succeed);
    }

    private void initData() {
        authManager = UserAuthManager.getInstance(this);
        Intent intent = getIntent();
        String title = intent.getStringExtra("title");
        isXhqAuth = intent.getBooleanExtra("isXHQAuth", false);
        // A missing extra gives 0, a status with no panel, so nothing is shown and neither the
        // buttons nor the back key do anything.
        status = intent.getIntExtra("status", 0);
        showResultLayout(status);
        viewMyTitlebar.setTitle(title);
    }

    /**
     * 根据状态码来显示对应的界面
     */
    private void showResultLayout(int status) {
        // Example: status 2 makes only the auth-failed panel visible. Status 1 also records the
        // pass in authManager, so that side effect happens as soon as the screen opens, not when
        // the user leaves it.
        switch (status) {
            case 1://认证成功
                authManager.setAuthPassed();
                authSucceedLayout.setVisibility(View.VISIBLE);
                break;
            case 2://认证失败
                authFailedLayout.setVisibility(View.VISIBLE);
                break;
            case 3://创建云礼包成功
                createYunlibaoSucceedLayout.setVisibility(View.VISIBLE);
                break;
            case 4://注册成功
                registerSucceedLayout.setVisibility(View.VISIBLE);
                break;
            case 5://信息完善成功
                completeSucceedLayout.setVisibility(View.VISIBLE);
                break;
        }
    }

    @OnClick({R.id.tv_open_main, R.id.tv_re_auth, R.id.tv_create_succeed_and_return, R.id.tv_complete_auth_and_return, R.id.layout_register_succeed})
    public void onClick(View view) {
        // Every bound id leads to the same handleResultAction call, so the follow-up depends on
        // status and not on which view was tapped.
        switch (view.getId()) {
            case R.id.tv_open_main:
              handleResultAction();
                break;
            case R.id.tv_re_auth:
             handleResultAction();
                break;
            case R.id.tv_create_succeed_and_return:
                handleResultAction();
                break;
            case R.id.tv_complete_auth_and_return:
                handleResultAction();
                break;
            case R.id.layout_register_succeed:
                handleResultAction();
                break;
        }
    }

    private void handleResultAction() {
        // Statuses without a case (0, anything else) do nothing here. With such a status, back
        // is consumed and the screen stays open.
        switch (status) {
            case 1://认证成功
                finishOrBack();
                break;
            case 2://认证失败，重新认证
                // Opens the guide for choosing personal or company authentication, then closes
                // this screen so it is no longer in the back stack.
                GuideAuthActivity.start(this);
                finish();
                break;
            case 3://创建云礼包成功
                // Status 3 is decided by a stored preference, unlike statuses 1 and 5, which use
                // isXhqAuth.
                if(PrefsUtil.isOpenMain(this))
                    finish();
                else
                    restartToMain();
                break;
            case 4://注册成功，带上账号密码回到登录页
               String mobile="";
                String password="";
                Intent intent = getIntent();
                // The "extra" must be a serializable map of strings. If the map or a key is
                // missing, the empty defaults stay, so LoginEvent may carry an empty mobile or
                // password.
                Map<String,String> extra = (Map<String, String>) intent.getSerializableExtra("extra");
                if(extra!=null){
                    if (extra.containsKey("mobile")){
                        mobile=  extra.get("mobile");
                    }
                    if (extra.containsKey("password")){
                         password= extra.get("password");
                    }
                }
                 // The credentials reach the login screen through the event bus, not through the
                 // Intent.
                 EventBus.getDefault().post(new LoginEvent(mobile,password));
                // With FLAG_ACTIVITY_CLEAR_TOP, if a LoginActivity is already in the task, the
                // activities above it are closed, this one included. This case does not call
                // finish itself.
                startActivity(new Intent(this,LoginActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                break;
            case 5://信息完善成功
                finishOrBack();
                break;
        }
    }

    /**
     * isXhqAuth 为 true 时直接关闭，否则回到主页
     */
    private void finishOrBack() {
        // Shared by statuses 1 and 5.
        if (isXhqAuth)
            finish();
        else
            restartToMain();
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Back is handled on key release and true is returned, so the default back behaviour never
        // runs and leaving the screen depends entirely on handleResultAction.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            handleResultAction();
            return true;
        } else {
            return super.onKeyUp(keyCode, event);
        }
    }

}
