/*
 * Instances can only be built through the nested Builder, because the constructor is private. The
 * usual chain is new Builder(), then setters, then builder(). The constructor copies all nine
 * Builder values once, so later Builder changes never reach an instance already built. Afterwards
 * only activeIcon, isAuthed, classId, title, unActiveIcon and webUrl can change; itemId, remind
 * and isActive stay as built.
 */
package com.renvifen.hgc.model;

public class TabAtomChildModel {

    /**
     * Nine distinct int codes from 1 to 9. Any code that switches on them relies on no two being
     * equal.
     */
    public static final int ITEM_NEW_OIL_RECHARGE = 1;  //油卡充值
    public static final int ITEM_NEW_ETC_RECHARGE = 2;  //ETC充值
    public static final int ITEM_NEW_GET_WAY_BILL = 3;
    public static final int ITEM_SCAN = 4;              //扫一扫
    public static final int ITEM_NEW_REIMBURSEMENT = 5;
    public static final int ITEM_NEW_WAY_BILL_LIST = 6;
    public static final int ITEM_NEW_GOOD_LUCK = 7;
    public static final int ITEM_NEW_CAR_SERVICE = 8;
    public static final int ITEM_OIL_ATOM_INFORMATION_ = 9;

    private int     activeIcon;
    private int     classId;
    private int     itemId;
    private int     unActiveIcon;
    private boolean isActive;
    private boolean isAuthed;
    private String  remind;

    private String  title;
    private String  webUrl;

    /**
     * Any Builder field left unset arrives here as its default: 0, false or null.
     */
    private TabAtomChildModel(Builder builder) {
        title = builder.title;
        activeIcon = builder.activeIcon;
        webUrl = builder.webUrl;
        classId = builder.classId;
        isAuthed = builder.isAuthed;
        itemId = builder.itemId;
        remind = builder.remind;
        isActive = builder.isActive;
        unActiveIcon = builder.unActiveIcon;
    }

    public int getActiveIcon() {
        return activeIcon;
    }

    public int getClassId() {
        return classId;
    }

    public int getItemId() {
        return itemId;
    }

    public String getRemind() {
        return remind;
    }

    public String getTitle() {
        return title;
    }

    public int getUnActiveIcon() {
        return unActiveIcon;
    }

    public String getWebUrl() {
        return webUrl;
    }

    public boolean isActive() {
        return isActive;
    }

    public boolean isAuthed() {
        return isAuthed;
    }

    public void setActiveIcon(int activeIcon) {
        this.activeIcon = activeIcon;
    }

    public void setAuthed(boolean authed) {
        isAuthed = authed;
    }

    public void setClassId(int classId) {
        this.classId = classId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Unlike the other setters it returns this, so it can be chained on an existing instance.
     */
    public TabAtomChildModel setUnActiveIcon(int unActiveIcon) {
        this.unActiveIcon = unActiveIcon;
        return this;
    }

    public void setWebUrl(String webUrl) {
        this.webUrl = webUrl;
    }

    /**
     * Each setter stores one value and returns the same Builder for chaining. The chain ends with
     * builder(), not build().
     */
    public static class Builder {

        private int     activeIcon;
        private int     classId;
        private int     itemId;
        private int     unActiveIcon;
        private boolean isActive;
        private boolean isAuthed;
        private String  remind;
        private String  title;
        private String  webUrl;

        /**
         * Each call constructs a new instance, so one configured Builder can produce several equal
         * but separate models.
         */
        public TabAtomChildModel builder() {
            return new TabAtomChildModel(this);
        }

        public Builder setActive(boolean active) {
            isActive = active;
            return this;
        }

        public Builder setActiveIcon(int activeIcon) {
            this.activeIcon = activeIcon;
            return this;
        }

        public Builder setAuthed(boolean authed) {
            isAuthed = authed;
            return this;
        }

        public Builder setClassId(int classId) {
            this.classId = classId;
            return this;
        }


        public Builder setItemId(int itemId) {
            this.itemId = itemId;
            return this;
        }


        public Builder setRemind(String remind) {
            this.remind = remind;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setUnActiveIcon(int unActiveIcon) {
            this.unActiveIcon = unActiveIcon;
            return this;
        }

        public Builder setWebUrl(String webUrl) {
            this.webUrl = webUrl;
            return this;
        }
    }
}
