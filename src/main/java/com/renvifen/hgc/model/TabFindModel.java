/*
 * A section-list entry that is either a header or an item, via the adapter library's SectionEntity
 * base. Header rows come from the public constructors taking isHeader and a header text,
 * optionally with headerIconId. Item rows come from Builder.builder(), which copies title, icon,
 * webUrl, classId, tag and the isNeedSign, isSigned and isAuthed flags. The Builder carries no
 * header text or header icon, so those stay unset on builder-made entries unless set afterwards.
 */
package com.renvifen.hgc.model;

import com.chad.library.adapter.base.entity.SectionEntity;

public class TabFindModel extends SectionEntity {

    /**
     * Five consecutive class ids, 33 to 37.
     */
    public static final int CLASS_ID_HGC     = 33;
    public static final int CLASS_ID_TMS     = 34;
    public static final int CLASS_ID_YunLiBao = 35;
    public static final int CLASS_ID_XHQ     = 36;
    public static final int CLASS_ID_NEW_PRO = 37;

    private int    classId;
    private String title;
    private int    icon;
    private String webUrl;
    private int    headerIconId;

    private String tag;
    private boolean isNeedSign;
    private boolean isSigned;
    private boolean isAuthed;

    /**
     * super(builder) hands the Builder to SectionEntity as the item payload, so the base's t field
     * holds the Builder, not this model.
     */
    private TabFindModel(Builder builder) {
        super(builder);
        title = builder.title;
        icon = builder.icon;
        webUrl = builder.webUrl;
        classId = builder.classId;
        isNeedSign = builder.isNeedSign;
        isSigned = builder.isSigned;
        isAuthed = builder.isAuthed;
        tag = builder.tag;
    }

    public TabFindModel(boolean isHeader, String header) {
        super(isHeader, header);
    }

    /**
     * Runs the two-argument constructor first, then stores headerIconId. Every other field keeps
     * its default.
     */
    public TabFindModel(boolean isHeader, String header, int headerIconId) {
        this(isHeader, header);
        this.headerIconId = headerIconId;
    }

    public int getClassId() {
        return classId;
    }

    /**
     * header is the base class's field, filled by the header constructors or by header(String).
     */
    public String getHeader() {
        return header;
    }


    public int getHeaderIconId() {
        return headerIconId;
    }

    public int getIcon() {
        return icon;
    }

    public String getTag() {
        return tag;
    }

    public String getTitle() {
        return title;
    }

    public String getWebUrl() {
        return webUrl;
    }

    /**
     * A setter despite its name: it replaces the base header text and returns nothing.
     */
    public void header(String header) {
        this.header = header;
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

    public void setHeaderIconId(int headerIconId) {
        this.headerIconId = headerIconId;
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
        private int     classId;
        private String  title;
        private int     icon;
        private String  webUrl;
        private boolean isNeedSign;
        private boolean isSigned;
        private boolean isAuthed;

        private String  tag;

        public TabFindModel builder() {
            return new TabFindModel(this);
        }

        /**
         * isAuthed, isNeedSign and isSigned on the Builder store values and return the Builder;
         * they are not queries.
         */
        public Builder isAuthed(boolean authed) {
            isAuthed = authed;
            return this;
        }

        public Builder isNeedSign(boolean needSign) {
            isNeedSign = needSign;
            return this;
        }

        public Builder isSigned(boolean signed) {
            isSigned = signed;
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

        public Builder setTag(String tag) {
            this.tag = tag;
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
