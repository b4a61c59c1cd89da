/*
 * Holds one entry with a title, an icon resource int, a web URL, a class id, a count and a tag. It
 * is made only through the nested Builder, because the constructor is private. Builder setters
 * chain by returning the builder, and builder() copies the six values into a new instance. The tag
 * can be set only on the builder, since the model has no setTag.
 */
package com.renvifen.hgc.model;

public class TabMeModel {
    /**
     * These class ids are plain ints; 36 is also TabFindProviderModel.CLASS_ID_XHQ, so the value
     * is not unique across the two models.
     */
    public static final int CLASS_ID_NEW_PRO = 37;
    public static final int CLASS_ID_OLD_PRO = 36;

    private String title;
    private int icon;
    private String webUrl;
    private int classId;
    private int count;
    private String tag;

    private TabMeModel(Builder builder) {
        this.title = builder.title;
        this.icon = builder.icon;
        this.webUrl = builder.webUrl;
        this.classId = builder.classId;
        // count defaults to 0 when the builder never set it, so a zero count cannot be told apart
        // from an unset one.
        this.count = builder.count;
        this.tag = builder.tag;
    }


    public int getClassId() {
        return classId;
    }

    public int getCount() {
        return count;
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

    public void setClassId(int classId) {
        this.classId = classId;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setIcon(int icon) {
        this.icon = icon;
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
        private int count;
        private String tag;

        public TabMeModel builder() {
            return new TabMeModel(this);
        }

        public Builder setClassId(int classId) {
            this.classId = classId;
            return this;
        }

        public Builder setCount(int count) {
            this.count = count;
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
