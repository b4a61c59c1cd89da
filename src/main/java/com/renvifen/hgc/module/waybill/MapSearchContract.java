/*
 * Defines the two sides of the address search screen. The view shows cached history, input tips,
 * loading and empty states, and hands the chosen point back. The presenter reacts to typing, to
 * taps on tips, history rows or the current-location entry, and to clearing the input. The view
 * receives its presenter through the ValueCallback2 interface it extends, and the presenter is let
 * go with detachView when the view goes away.
 */
package com.renvifen.hgc.module.waybill;

import com.amap.api.services.help.Tip;
import com.renvifen.hgc.bases.Action;
import com.renvifen.hgc.bases.ValueCallback2;
import com.renvifen.hgc.model.WaybillSearchPointInfo;
import com.selverio.db.MapSearch;

import java.util.List;

/**
 * 地图搜索
 */

public class MapSearchContract {

    /**
     * isViewAdded lets a presenter tell whether the screen is still attached before updating it.
     */
    public interface SearchView extends ValueCallback2<SearchPresenter>{

        /**
         * 判断该view是否被添加
         * @return
         */
        boolean isViewAdded();

        /**
         * 显示加载提示框
         */
        void showLoading();

        /**
         * 显示缓存
         */
        void showCache(List<MapSearch> data);

        /**
         * 显示提示列表
         * @param tips
         */
        void showTips(List<Tip> tips);

        /**
         * 显示错误
         */
        void showEmptyError();


        /**
         * 返回已选位置信息
         * @param pointInfo
         */
        void returnSearchPoint(WaybillSearchPointInfo pointInfo);


    }
    public interface SearchPresenter extends Action{

        /**
         * 清空历史记录
         */
        void clearHistory();

        /**
         * 搜索Tip时输入框改变
         * @param input
         */
        void onSearchTextChanged(String input);

        /**
         * 当点位tip点击时
         * @param tip
         */
        void onTipClick(Tip tip);

        /**
         * 当历史点位点击时
         * @param position
         */
        void onCacheItemClick(int position);

        /**
         * 当选择当前位置时
         */
        void onMyPointClick();

        /**
         * 当输入框为空或者清空输入框时
         */
        void onEmptyTextCleared();

        /**
         * 分离视图
         */
        void detachView();

        /**
         * 地址搜索
         * @param query
         */
        void searchAddress(String query);

    }
}
