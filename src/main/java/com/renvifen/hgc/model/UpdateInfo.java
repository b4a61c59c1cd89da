/*
 * Carries app update details as strings: version, size, update content, download URL and
 * force_flag, each with plain accessors. It extends BaseObject and fixes serialVersionUID, the id
 * Java serialization checks when reading the object back.
 */
package com.renvifen.hgc.model;

/**
 * app更新信息
 *
 */
public class UpdateInfo extends BaseObject {

    private static final long serialVersionUID = 1L;

    private String version;
    private String size;
    private String updateContent;
    private String downloadUrl;

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public String getForce_flag() {
        return force_flag;
    }

    /**
     * force_flag is a string and is set only through its setter or by whatever fills the object;
     * nothing here interprets it.
     */
    private String force_flag;

    public String getSize() {
        return size;
    }

    public String getUpdateContent() {
        return updateContent;
    }

    public String getVersion() {
        return version;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public void setForce_flag(String force_flag) {
        this.force_flag = force_flag;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public void setUpdateContent(String updateContent) {
        this.updateContent = updateContent;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    @Override
    public String toString() {
        // force_flag is left out of this text, so logged output does not show it.
        return "UpdateInfo [version=" + version + ", size=" + size
                + ", updateContent=" + updateContent + ", downloadUrl="
                + downloadUrl + "]";
    }
}
