/*
 * Represents one row of a sectioned list for a list-adapter library: either a header row made from
 * a flag and header text, or a content row assembled through the nested Builder. Builder setters
 * return the builder so calls chain, and builder() hands the collected values to the private
 * constructor, which copies them into a new model. Setters on the model can then change those
 * values in place. A header row keeps every field at its default: null strings, zero ints and
 * false flags.
 */
package com.renvifen.hgc.model;

import com.chad.library.adapter.base.entity.SectionEntity;

public class TabFindProviderModel extends SectionEntity {
    /**
     * Class ids meant for setClassId; nothing in this class compares against them. CLASS_ID_XHQ
     * shares the value 36 with TabMeModel.CLASS_ID_OLD_PRO, so an id alone cannot tell models of
     * the two classes apart.
     */
    public static final int CLASS_ID_HGC = 33;
    public static final int CLASS_ID_TMS = 34;
    public static final int CLASS_ID_YunLiBao = 35;
    public static final int CLASS_ID_XHQ = 36;

    private String title;
    private int icon;
    private String webUrl;
    private int classId;
    private boolean isNeedSign;
    private boolean isSigned;
    private boolean isAuthed;

    private TabFindProviderModel(Builder builder) {
        // The builder object itself, not this model, is passed to the single-argument superclass
        // constructor used for content rows.
        super(builder);
        this.title = builder.title;
        this.icon = builder.icon;
        this.webUrl = builder.webUrl;
        this.classId = builder.classId;
        this.isNeedSign = builder.isNeedSign;
        this.isSigned = builder.isSigned;
        this.isAuthed = builder.isAuthed;
    }

    public TabFindProviderModel(boolean isHeader, String header) {
        super(isHeader, header);
    }

    public int getClassId() {
        return classId;
    }

    public int getIcon() {
        return icon;
    }

    public String getTitle() {
        return title;
    }

    public String getWebUrl() {
        return webUrl;
    }

    public boolean isAuthed() {
        return isAuthed;
    }

    public boolean isNeedSign() {
        return isNeedSign;
    }

    public boolean isSigned() {
        return isSigned;
    }

    public void setAuthed(boolean authed) {
        isAuthed = authed;
    }

    public void setClassId(int classId) {
        this.classId = classId;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public void setNeedSign(boolean needSign) {
        isNeedSign = needSign;
    }

    public void setSigned(boolean signed) {
        isSigned = signed;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setWebUrl(String webUrl) {
        this.webUrl = webUrl;
    }

    public static class Builder {
        private String title;
        private int icon;
        private String webUrl;
        private int classId;
        private boolean isNeedSign;
        private boolean isSigned;
        private boolean isAuthed;

        /**
         * Each call makes a new model from the builder's current values. One builder can therefore
         * produce several rows, and later builder changes do not touch rows already built.
         */
        public TabFindProviderModel builder() {
            return new TabFindProviderModel(this);
        }

        public Builder isAuthed(boolean isAuthed) {
            this.isAuthed = isAuthed;
            return this;
        }

        public Builder isNeedSign(boolean isNeedSign) {
            this.isNeedSign = isNeedSign;
            return this;
        }

        public Builder isSigned(boolean isSigned) {
            this.isSigned = isSigned;
            return this;
        }

        public Builder setClassId(int classId) {
            this.classId = classId;
            return this;
        }

        public Builder setIcon(int icon) {
            this.icon = icon;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setWebUrl(String webUrl) {
            this.webUrl = webUrl;
            return this;
        }
    }
}
