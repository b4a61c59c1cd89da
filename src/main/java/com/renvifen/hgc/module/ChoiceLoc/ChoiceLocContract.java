package com.renvifen.hgc.module.ChoiceLoc;

/**
 * View and presenter contract of the waybill start/end point screen.
 */
public class ChoiceLocContract {

    public interface ChoiceLocViewContract {
        void setPresenter(ChoiceLocPresenterContract presenter);

        /**
         * Whether the view is still attached; presenter callbacks check it first.
         */
        boolean isActive();

        void showStartName(String startName);

        void showEndName(String endName);

        void showProgress();

        void hideProgress();

        void showToast(String message);

        void showNoNetwork();

        void showStartEmpty();

        void showEndEmpty();

        void showStartEqualsEnd();

        void showProtocolRequired();

        void openPurchaseH5();

        void closePage();
    }

    public interface ChoiceLocPresenterContract {
        /**
         * Submits the chosen start and end points; protocolChecked is the promise checkbox.
         */
        void submit(boolean protocolChecked);

        /**
         * Called when the view is created.
         */
        void start();
    }
}
