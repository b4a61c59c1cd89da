/*
 * Presenter that tracks opened screens by URL path in `tokenManager`'s cached item list and
 * intercepts every navigation. The constructor records this screen's path. `shouldLoadUrl`
 * consumes each URL and, when a token exists, `handleJsEvent` sorts it into a `TYPE` that
 * `handleType` acts on: showing progress, posting a `ViewState` to an earlier screen, reloading,
 * posting `ViewState`s for pages from the matched one onward, or opening the URL. All presenters
 * receive these events through `EventBus` and react in `onMessageEvent` when their url contains
 * the event's title. `onDestroy` removes this screen's path.
 */
package com.renvifen.hgc.module.h5detail;

import android.content.Context;
import android.net.Uri;
import android.webkit.WebView;

import com.renvifen.hgc.holders.EventBus;
import com.renvifen.hgc.holders.EmptyMarkerAd;
import com.renvifen.hgc.holders.ViewState;
import com.renvifen.hgc.utils.LogUtils;
import com.renvifen.hgc.utils.network.SchedulerProvider;

import java.util.ArrayList;
import java.util.List;

public class H5ZXGODetailPresenter extends BaseH5DetailPresenter {

    public static final String TAG = H5ZXGODetailPresenter.class.getSimpleName();

    /**
     * Path part of this screen's address, the value it shares in the cached list with other open
     * screens.
     */
    private String currentPath = "";
    /**
     * Result of the latest classification; each `handleJsEvent` call resets it to `DEFAULT` first.
     */
    private TYPE currentType;

    public H5ZXGODetailPresenter(H5DetailContract.H5DetailView view, Context context, H5DetailRepository repository, String url, SchedulerProvider schedulerProvider) {
        super(view, context, repository, url, schedulerProvider);
        currentPath = Uri.parse(url).getPath();
        tokenManager.addCachedItem(currentPath);
        LogUtils.log(TAG, "mCurrentPath " + currentPath);
    }

    /**
     * 对点击类型进行区分
     *
     * @param currentType 当前url, 当前打开网页状态
     * @param url         页面地址
     */
    private void handleType(TYPE currentType, String url) {
        // `DEFAULT`, left when the cache is empty, reaches only the log branch.
        switch (currentType) {
            case URL_CONTAINS_FLEET_GOBACK_NEED_RELOAD:
                view.showProgress();
                break;
            case URL_CONTAINS_FLEET_GOBACK_GOBACK_PRE:
                // Posts to the second-to-last cached page before showing progress here.
                showErrorView();
                view.showProgress();
                break;
            case NEED_RELOAD_CURRENT_WEB:
                view.loadUrl(url);
                break;
            case URL_IS_ALREADY_LOAD:
                EventBus.getDefault().post(new EmptyMarkerAd());
                markOpenedPages(url);
                break;
            case URL_IS_UN_LOAD:
                openH5Url(url);
                break;
            default:
                LogUtils.log(TAG, "ERROR TYPE");
                break;
        }
    }

    /**
     * 处理js跳转逻辑
     */
    private void handleJsEvent(String url) {
        try {
            currentType = TYPE.DEFAULT;
            String path = Uri.parse(url).getPath();
            List<String> items = tokenManager.getCachedItems();

            // An empty or null list leaves the type as `DEFAULT`.
            if (null != items && !items.isEmpty()) {
                // Exactly one cached path means only the first screen is recorded, which is
                // treated as home.
                boolean is_home = items.size() == 1;
                // Matched against the whole url including its query, and checked before any path
                // comparison.
                if (url.contains("fleet_goback")) {
                    if (is_home) {
                        currentType = TYPE.URL_CONTAINS_FLEET_GOBACK_NEED_RELOAD;
                    } else {
                        currentType = TYPE.URL_CONTAINS_FLEET_GOBACK_GOBACK_PRE;
                    }
                } else if (currentPath.contains(path)) {
                    currentType = TYPE.NEED_RELOAD_CURRENT_WEB;
                } else {
                    boolean is_already_open = tokenManager.containsItem(path);
                    LogUtils.log(TAG, "is_already_open " + is_already_open);
                    if (is_already_open) {
                        currentType = TYPE.URL_IS_ALREADY_LOAD;
                    } else {
                        currentType = TYPE.URL_IS_UN_LOAD;
                    }
                }
            }

            handleType(currentType, url);

        } catch (Exception e) {
            LogUtils.log(TAG, "overrideUrlLoadingHandle " + e.toString());
        }
    }

    /**
     * 加载H5页面
     * @param url 待加载url
     */
    private void openH5Url(String url) {
        view.loadLoginUrl(url);
        handleSpecialUrl(url);
    }

    /**
     * 针对特定页面做特殊处理
     */
    private void handleSpecialUrl(String url) {
        boolean need_show_progress = false;
        // Substring checks on the full url: the charge edit page shows progress, the managecar
        // menu page hides it, and any other url leaves the progress as it is.
        if (url.contains("app/charge_recon/edit")) {
            need_show_progress = true;
        } else if (url.contains("app/managecar/main.htm?menuLevel=1")) {
            view.hideProgress();
        }
        if (need_show_progress) {
            view.showProgress();
        }
    }

    /**
     * 标记打开过的页面
     */
    private void markOpenedPages(String url) {
        List<String> items = tokenManager.getCachedItems();
        String path = Uri.parse(url).getPath();
        // `indexOf` matches whole strings. Example: items [/a,/b,/c] and path /b give index 1 and
        // the sublist [/b,/c]; /b is posted with visible false and /c with visible true. A path
        // not in the list gives -1, which makes `subList` throw into `handleJsEvent`'s catch.
        int index = items.indexOf(path);
        List<String> currentItems = new ArrayList<>();
        currentItems.clear();
        currentItems.addAll(items.subList(index, items.size()));
        LogUtils.log(TAG, "indexOf " + index + " items " + currentItems.size());
        for (String item : currentItems) {
            ViewState viewState = new ViewState();
            viewState.setTitle(item);
            viewState.setVisible(!item.contains(path));
            EventBus.getDefault().post(viewState);
        }
    }

    /**
     * 向上一个页面发送不关闭的状态事件
     */
    private void showErrorView() {
        List<String> items = tokenManager.getCachedItems();
        // Needs at least two items. The only caller's case arises when the size is above one, e.g.
        // [/a,/b] targets /a.
        String tmp = items.get(items.size() - 2);
        ViewState viewState = new ViewState();
        viewState.setTitle(tmp);
        viewState.setVisible(false);
        EventBus.getDefault().post(viewState);
    }

    @Override
    public void onMessageEvent(ViewState state) {
        super.onMessageEvent(state);
        // Each presenter gets every `ViewState`. Only an active view whose url contains the title
        // reacts: visible true shows progress, and visible false shows token expiry if a token
        // exists.
        if (view.isActive()) {
            String title = state.getTitle();
            boolean need_finish = state.isVisible();
            LogUtils.log(TAG, "url " + title + " current_url " + url + " need_finish " + need_finish);
            if (url.contains(title)) {
                if (need_finish) {
                    view.showProgress();
                } else {
                    if (tokenManager.hasToken()) {
                        view.showTokenExpired();
                    }
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // Removes this screen's path from the shared list; failures are ignored so that
            // destruction completes.
            tokenManager.removeMatchingItems(currentPath);
        } catch (Exception ignore) {
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    boolean shouldLoadUrl(WebView view, String url) {
        LogUtils.log(TAG, "onShouldOverrideUrlLoadingHandle " + url);
        if (!tokenManager.hasToken()) {
            this.view.showNoNetwork();
        } else {
            handleJsEvent(url);
        }
        // Always true, so the WebView never navigates by itself; every page change goes through
        // the handlers above.
        return true;
    }

    @Override
    protected void loadContent() {
       checkLogin();
    }

    @Override
    void prepareLoad() {
        tokenManager.saveVehicleSession(url);
    }

    /**
     * Outcome of classifying an intercepted url. `DEFAULT` is the value used when the cache is
     * empty.
     */
    enum TYPE {
        DEFAULT, URL_CONTAINS_FLEET_GOBACK_NEED_RELOAD, URL_CONTAINS_FLEET_GOBACK_GOBACK_PRE, NEED_RELOAD_CURRENT_WEB, URL_IS_ALREADY_LOAD, URL_IS_UN_LOAD
    }
}
