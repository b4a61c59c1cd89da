/*
 * Pairs a paged message-list view, which reports whether it is active, with a presenter that loads
 * messages, marks all read and takes per-source results or errors.
 */
package com.renvifen.hgc.module.tabhome;

import com.selverio.db.AppMessage;
import com.renvifen.hgc.module.base.ModulePresenter;
import com.renvifen.hgc.module.base.PagedListView;

public class MessageContract {
    interface View2 extends PagedListView<Presenter, AppMessage> {
        boolean isViewActive();
    }

    interface Presenter extends ModulePresenter {
        void markAllRead();

        void loadMessages();

        void onMessageResult(int limit, String source_id);

        void onMessageError(String sourceId);
    }
}
