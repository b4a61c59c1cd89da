/*
 * Uploads local images to an OSS bucket, optionally compressing each one first, and records each
 * outcome in a caller-supplied map keyed by the original local path. Callers start a batch with
 * startBatch, passing the map and a callback, then call compressAndUpload or uploadImage for each
 * entry. Every result goes through onUploadSuccess or onUploadFailure, which update the entry and
 * the shared counters under this object's lock, report progress, and report completion once the
 * finished count equals the map size. When the hgc.server system property is set, the constructor
 * swaps in an OSS client aimed at that server, and buildUrl forms result URLs from it.
 */
package com.renvifen.hgc.utils.upload.oss;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSAuthCredentialsProvider;
import com.alibaba.sdk.android.oss.model.OSSRequest;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.renvifen.hgc.model.OssUpLoadImgModel;
import com.renvifen.hgc.utils.LogUtils;

import java.io.File;
import java.net.URL;
import java.util.Map;

import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class OssUploader {
    public static final String TAG = OssUploader.class.getSimpleName();
    private Context context;
    private String bucket;
    /**
     * Public, and replaced by the constructor when hgc.server is set, so it may not be the client
     * that was passed in.
     */
    public OSS oss;
    /**
     * startBatch resets these counters, and only the two synchronized result handlers advance
     * them; finishedCount always equals successCount plus failCount.
     */
    private int finishedCount = 0;
    private int totalCount = 0;
    private int successCount = 0;
    private int failCount = 0;
    /**
     * The caller's map, keyed by the original local path; its entries are changed in place, and
     * the same map is handed back in onComplete.
     */
    private Map<String, OssUpLoadImgModel> pendingImages;
    private UploadCallback listener;

    public static String extractHost(String url) {
        String host = "";
        if (!TextUtils.isEmpty(url) && (url.startsWith("http") || url.startsWith("https"))) {
            try {
                host = new URL(url).getHost();
            } catch (Exception err) {
                // 解析失败返回空值
            }
        }
        return host;
    }

    /**
     * Records one finished upload by marking the entry for path with status "1", its compressed
     * flag and its public URL; a path that is not in the map still advances the counters.
     */
    private synchronized void onUploadSuccess(String path, String objectName, boolean compressed) {


        if (pendingImages != null) {
            if (pendingImages.containsKey(path)) {
                OssUpLoadImgModel ossUpLoadImgModel = pendingImages.get(path);
                ossUpLoadImgModel.setUploadStatus("1");
                ossUpLoadImgModel.setCompressed(compressed);
                ossUpLoadImgModel.setOssPath(buildUrl(objectName));

            }
        }


        successCount++;
        finishedCount++;
        if (listener != null) {
            listener.onProgress(successCount, failCount, totalCount);
        }
        // Fires only on the call where finishedCount equals the map size; for example, with 3
        // entries, 2 successes and 1 failure in any order, the third result reports failCount 1.
        // With a null map it fires on every result.
        if (allDone()) {
            if (listener != null) {
                listener.onComplete(pendingImages, failCount);
            }
        }
    }


    /**
     * Counterpart of onUploadSuccess for a failed upload, setting status "0" and an empty ossPath;
     * uploadImage also calls it directly from its early checks, on the caller's thread.
     */
    private synchronized void onUploadFailure(String path, boolean compressed) {

        if (pendingImages != null) {
            if (pendingImages.containsKey(path)) {
                OssUpLoadImgModel ossUpLoadImgModel = pendingImages.get(path);
                ossUpLoadImgModel.setUploadStatus("0");
                ossUpLoadImgModel.setCompressed(compressed);
                ossUpLoadImgModel.setOssPath("");

            }
        }

        failCount++;
        finishedCount++;
        if (listener != null) {
            listener.onProgress(successCount, failCount, totalCount);
        }
        if (allDone()) {
            if (listener != null) {
                listener.onComplete(pendingImages, failCount);
            }
        }
    }

    private String buildUrl(String objectName) {
        String server = platformServer();
        if (server != null) {
            // 按 IP 访问时 OSS 客户端把对象放在 <server>/<objectName>，服务端替身按此路径存放
            return server + objectName;
        }
        String host = extractHost("http://oss-cn-hangzhou.aliyuncs.com");
        return "https://example-bucket." + host + "/" + objectName;
    }

    /**
     * Only called from inside the synchronized handlers, where the lock is already held; Java
     * monitors are reentrant, so this does not block.
     */
    private synchronized boolean allDone() {
        if (pendingImages != null) {
            return finishedCount == pendingImages.size();
        } else {
            return true;
        }
    }

    public OssUploader(Context context, OSS oss, String bucket) {
        this.context = context;
        this.oss = oss;
        this.bucket = bucket;
        //设置 hgc.server 时，上传和 STS 令牌改由该地址（本机的服务端替身）提供
        String server = platformServer();
        if (server != null) {
            // 按 IP 访问时 OSS 客户端用配置中的 Host 头
            ClientConfiguration conf = new ClientConfiguration();
            conf.setIpWithHeader(Uri.parse(server).getAuthority());
            this.oss = new OSSClient(context, server, new OSSAuthCredentialsProvider(server + "oss/sts/token"), conf);
        }
    }

    /**
     * The base URL given by the system property hgc.server, always ending in "/", or null when the
     * property is not set.
     */
    private static String platformServer() {
        String server = System.getProperty("hgc.server", "");
        if (TextUtils.isEmpty(server)) {
            return null;
        }
        return server.endsWith("/") ? server : server + "/";
    }

    /**
     * After this, results still update the map and the counters but are reported to no one until
     * startBatch attaches a new listener.
     */
    public synchronized void clearListener() {
        if (listener != null) {
            listener = null;
        }
    }

    /**
     * path is the key into the pending map and localfile is the file actually sent; the two differ
     * after compression. A failure found before the request is issued is reported at once.
     */
    public void uploadImage(final String path, String localfile, final String objectName, final boolean compressed) {
        final long startTime = System.currentTimeMillis();
        if (TextUtils.isEmpty(objectName)) {
            LogUtils.log(TAG, "AsyncPutImage the Object is null");
            onUploadFailure(path, compressed);
            return;
        }

        File up = new File(localfile);
        if (!up.exists()) {
            LogUtils.log(TAG, "AsyncPutImage the file is not exist and localFile is " + localfile);
            onUploadFailure(path, compressed);
            return;
        }

        // 构造上传请求
        PutObjectRequest put = new PutObjectRequest(bucket, objectName, localfile);

        // 设置上传过程回调
        put.setCRC64(OSSRequest.CRC64Config.YES);
        put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest request, long currentSize,
                                   long totalSize) {
                int progress = (int) (100 * currentSize / totalSize);
            }
        });

        oss.asyncPutObject(put,
                new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
                    @Override
                    public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                        long endTime = System.currentTimeMillis();
                        // Elapsed time in seconds; for example, 1500 ms gives 1.5.
                        float seconds = (endTime - startTime) / 1000.0f;
                        LogUtils.log(TAG, "图片上传耗时 " + seconds);
                        onUploadSuccess(path, objectName, compressed);
                    }

                    @Override
                    public void onFailure(PutObjectRequest request, ClientException clientException,
                                          ServiceException serviceException) {
                        // 请求异常
                        onUploadFailure(path, compressed);
                    }
                });
    }

    public interface UploadCallback {
        void onStart(int totalCount);

        void onProgress(int successCount, int failCount, int totalCount);

        void onComplete(Map<String, OssUpLoadImgModel> pendingImages, int failCount);
    }

    /**
     * Call this before the batch's uploads, because it resets every counter and points them at
     * images. A null newListener keeps the previous listener, and onStart and totalCount are set
     * only when both a map and a listener exist.
     */
    public void startBatch(Map<String, OssUpLoadImgModel> images, UploadCallback newListener) {
        pendingImages = images;
        finishedCount = 0;
        successCount = 0;
        failCount = 0;
        if (newListener != null) {
            listener = newListener;
        }
        if (pendingImages != null && listener != null) {
            listener.onStart(pendingImages.size());
            totalCount = pendingImages.size();
        }
    }

    public void compressAndUpload(final boolean ossCompress, final String path, final String objectName) {

        // With ossCompress false, the original file is uploaded directly and flagged as
        // uncompressed.
        if (ossCompress) {
            try {
                File file = new File(path);
                // Logs the size in whole kilobytes by integer division, so 2,500,000 bytes logs
                // 2441k; the catch stops any exception here from preventing the upload.
                LogUtils.log(TAG, "压缩前的图片大小" + path + "  " + file.length() / 1024 + "k");
            } catch (Exception e) {
            }
            Luban.with(context)
                    .load(path)                     //传入要压缩的图片
                    .ignoreBy(300)                  //忽略不压缩图片的大小
                    .filter(new CompressionPredicate() {
                        @Override
                        public boolean apply(String path) {
                            // Empty paths and paths ending in ".gif" in any letter case are
                            // excluded from compression.
                            return !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif"));
                        }
                    })
                    .setCompressListener(new OnCompressListener() { //设置回调
                        @Override
                        public void onStart() {

                            //  压缩开始前调用，可以在方法内启动 loading UI
                        }

                        @Override
                        public void onSuccess(File file) {
                            //  压缩成功后调用，返回压缩后的图片文件
                            //  开始上传
                            if (file != null) {
                                LogUtils.log(TAG, "压缩后的图片大小  " + file.length() / 1024 + "k");
                                // The original path stays the map key while the compressed copy is
                                // sent, flagged as compressed.
                                uploadImage(path, file.getPath(), objectName, true);
                            } else {
                                uploadImage(path, path, objectName, false);
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            //  当压缩过程出现问题时调用
                            LogUtils.log(TAG, "onError");
                            // If compression fails, the original file is uploaded instead, flagged
                            // as uncompressed, so the image still reaches a result handler.
                            uploadImage(path, path, objectName, false);
                        }
                    }).launch();    //启动压缩
        } else {
            uploadImage(path, path, objectName, false);
        }
    }
}
