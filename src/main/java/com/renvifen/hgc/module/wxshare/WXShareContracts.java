/*
 * Pairs the invitation page with its presenter. The presenter builds the payload via execute,
 * inherited from Action; sendShareInfo delivers it to showShareInfo, and dispose releases
 * presenter resources.
 */
package com.renvifen.hgc.module.wxshare;

import com.renvifen.hgc.bases.Action;
import com.renvifen.hgc.model.TruckerWXShareInfoModel;

public class WXShareContracts {
    public interface ShareView {
        /**
         * 显示分享内容
         */
        void showShareInfo(TruckerWXShareInfoModel shareInfo);

        /**
         * 判断view是否可用
         */
        boolean isViewActive();
    }

    public interface SharePresenter extends Action{
        /**
         * 分享信息
         */
        void sendShareInfo();

        /**
         * 销毁presenter
         */
        void dispose();
    }

}
