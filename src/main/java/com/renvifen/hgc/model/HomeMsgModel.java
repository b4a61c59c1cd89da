/*
 * Pairs an app message object that declares no fields with a list of message entries, each holding
 * content, time, title, type and an unread count. The time is kept as a raw string, not parsed.
 * Strings and the list stay null, and the unread count 0, when not filled.
 */
package com.renvifen.hgc.model;

import java.util.List;

/**
 * 首页消息
 */

public class HomeMsgModel {
    private AppMessageModelBean appMessageModel;
    private List<MessageListBean> messageList;

    public AppMessageModelBean getAppMessageModel() {
        return appMessageModel;
    }

    public List<MessageListBean> getMessageList() {
        return messageList;
    }

    public static class AppMessageModelBean {
    }

    public static class MessageListBean {
        private String content;
        private String time;
        private String title;
        //消息类型
        private String type;
        //未读数
        private int unReadCount;

        public String getContent() {
            return content;
        }

        public String getTime() {
            return time;
        }

        public String getTitle() {
            return title;
        }

        public String getType() {
            return type;
        }

        public int getUnReadCount() {
            return unReadCount;
        }
    }
}
