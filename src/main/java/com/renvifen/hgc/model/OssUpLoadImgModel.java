/*
 * Tracks one image upload: the local file path, the remote path, a compressed flag and a status
 * string. The status is meant to be one of three String constants. The class is Serializable, and
 * all of its fields are a boolean or Strings.
 */
package com.renvifen.hgc.model;

import java.io.Serializable;

/**
 * oss上传图片 Model
 */
public class OssUpLoadImgModel implements Serializable {

    /**
     * The status is text, so compare it with equals, not ==. uploadStatus is null until set, which
     * matches none of the three constants, and the setter accepts any string.
     */
    public static final String STATUS_UPLOADING = "-1";
    public static final String STATUS_UPLOAD_SUCCEED = "1";
    public static final String STATUS_UPLOAD_FAILED = "0";


    /**
     * False by default until setCompressed(true) runs.
     */
    private boolean isCompressed;
    private String localPath;//本地图片路径
    private String ossPath;//oss图片路径
    private String uploadStatus;

    public String getLocalPath() {
        return localPath;
    }

    public String getOssPath() {
        return ossPath;
    }

    public String getUploadStatus() {
        return uploadStatus;
    }

    public boolean isCompressed() {
        return isCompressed;
    }

    public void setCompressed(boolean compressed) {
        isCompressed = compressed;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public void setOssPath(String ossPath) {
        this.ossPath = ossPath;
    }

    public void setUploadStatus(String uploadStatus) {
        this.uploadStatus = uploadStatus;
    }



}
