/*
 * Downloads an update APK to external storage on a worker thread, shows progress in an ongoing
 * notification and then launches the system installer. onStartCommand prepares the notification
 * and a main-thread Handler, then starts DownloadThread. The thread reports through messages 0
 * (progress), 1 (failure) and 2 (file already complete). The handler updates the notification,
 * posts FileEntry events and calls installApk. The idle flag and the downloadThread field keep a
 * second start command from launching a parallel download.
 */
package com.renvifen.hgc.services;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.widget.RemoteViews;

import com.renvifen.hgc.R;
import com.renvifen.hgc.activitys.MainActivity;
import com.renvifen.hgc.holders.EventBus;
import com.renvifen.hgc.holders.FileEntry;
import com.renvifen.hgc.model.UpdateInfo;
import com.renvifen.hgc.utils.LogUtils;
import com.renvifen.hgc.utils.StorageManager;
import com.renvifen.hgc.utils.ToastUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

/**
 * 下载apk包
 */
public class ZHCG_APKDownloadService extends Service
{
    private static final String TAG = ZHCG_APKDownloadService.class.getSimpleName();

    /**
     * Set from each start command's extra; the worker reads the download URL from it.
     */
    private UpdateInfo updateInfo;

    private DownloadThread downloadThread;

    private NotificationManager notificationManager;
    private Notification notification;

    /**
     * Static, so the name chosen by the last start survives across service instances; the worker
     * uses it to name the target file.
     */
    private static String downloadFileName;
    private int progress;
    private File apkFile;

    /**
     * True when no download is running; cleared just before the thread starts, set again when the
     * thread ends, on message 2 and in onDestroy.
     */
    private boolean idle = true;

    /**
     * Created in onStartCommand on the main thread, so messages are handled there; the worker
     * needs it, so initHandler must run before the thread starts.
     */
    private Handler handler;

    /**
     * 服务更新通知
     */
    private void updateNotification(String updateTitle,int progress)
    {
        // Reuses the RemoteViews built in showNotification, so that must have run first; notifying
        // with id 1 replaces the shown notification.
        notification.contentView.setTextViewText(R.id.notificationTitle,updateTitle);
        notification.contentView.setTextViewText(R.id.notificationPercent,progress + "%");
        notification.contentView.setProgressBar(R.id.notificationProgress, 100, progress, false);
        notificationManager.notify(1,notification);
    }

    /**
     * 显示服务更新通知
     */
    private void showNotification(){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // From Android O a notification needs a channel; this id must match the one given to
            // the builder below, and low importance keeps it silent.
            notificationManager.createNotificationChannel(new NotificationChannel("hgcupdate", getString(R.string.down_notify_title), NotificationManager.IMPORTANCE_LOW));
        }
        notification = new NotificationCompat.Builder(getApplicationContext(),"hgcupdate").setSmallIcon(getNotificationIcon()).build();
        // Assigning the flag makes the notification ongoing, so the user cannot swipe it away
        // while the download runs.
        notification.flags = Notification.FLAG_ONGOING_EVENT;
        //点击notification执行的activity
        Intent notificationIntent = new Intent(this, MainActivity.class);
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // Tapping brings MainActivity forward, reusing it if it is already on top.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0,notificationIntent, 0);

        // Custom layout with a title, a percent text and a 0 to 100 progress bar, each updated
        // later by id.
        RemoteViews contentView = new RemoteViews(getPackageName(), R.layout.notification_download);
        contentView.setTextViewText(R.id.notificationTitle, getString(R.string.down_notify_title));
        contentView.setTextViewText(R.id.notificationPercent, "0%");
        contentView.setProgressBar(R.id.notificationProgress, 100, 0, false);

        notification.contentView = contentView;
        notification.contentIntent = pendingIntent;
        notificationManager.notify(1,notification);
    }

    private int getNotificationIcon() {
        return R.mipmap.ic_launcher;
    }

    /**
     * 消息: 0 进度更新, 1 下载失败, 2 文件已完整存在
     */
    @SuppressLint("HandlerLeak")
    private void initHandler()
    {
        handler = new Handler(){
            @Override
            public void handleMessage(Message msg) {

                // At 100 or more the download is complete: the notification goes away, listeners
                // receive the file and installation starts. Below that, only the percentage is
                // shown and posted with no file.
                if(msg.what ==0) {
                    Bundle bundle = msg.getData();
                    String updateTitle = bundle.getString("title");
                    int progress = bundle.getInt("progress");
                    if(progress>=100) {

                        notificationManager.cancel(1);
                        EventBus.getInstance().post(new FileEntry(progress,apkFile));
                        installApk(apkFile);

                    }
                    else {
                        updateNotification(updateTitle,progress);
                        EventBus.getInstance().post(new FileEntry(progress,null));
                    }
                }
                else if(msg.what ==1){
                    // The service stops but the notification stays, showing the failure text and
                    // marked to clear when tapped.
                    ZHCG_APKDownloadService.this.stopSelf();
                    ToastUtils.showShortToast(getApplicationContext(), "文件下载失败!");
                    notification.contentView.setTextViewText(R.id.notificationPercent, "文件下载失败！");
                    notification.flags = Notification.FLAG_AUTO_CANCEL;
                    notificationManager.notify(1,notification);
                }
                else if(msg.what ==2){
                    // The worker returned early without resetting idle, so it is reset here after
                    // installing the existing file.
                    notificationManager.cancel(1);
                    EventBus.getInstance().post(new FileEntry(100,apkFile));
                    installApk(apkFile);
                    idle = true;
                }
            }
        };
    }

    /**
     * 安装apk包
     */
    protected void installApk(File file)
    {
        // Stops the service before launching the installer; onDestroy then resets idle and
        // downloadThread so a later start can download again.
        stopSelf();
        if(file!=null) {
            Intent i = new Intent();
            if(android.os.Build.VERSION.SDK_INT>=Build.VERSION_CODES.N){
                i.setAction(Intent.ACTION_VIEW);
                i.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
                Uri contentUri;
                contentUri = FileProvider.getUriForFile(getApplicationContext(),"com.renvifen.hgc.provider",file);
                i.setDataAndType(contentUri, "application/vnd.android.package-archive");
            }else {
                i.setAction(Intent.ACTION_VIEW);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                i.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
            }
            // NEW_TASK is set in both branches because the activity is started from a service
            // context.
            startActivity(i);
        }
    }

    @Override
    public IBinder onBind(Intent intent)
    {
        return null;
    }

    @Override
    public void onCreate()
    {
        // Fetched before any start command, since showNotification and the handler both use it.
        notificationManager = (NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE);
        super.onCreate();
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // Resetting both lets the next start command begin a fresh download.
        idle = true;
        downloadThread = null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId)
    {
        // 服务被系统重启时intent为null
        if(intent == null)
        {
            return super.onStartCommand(intent, flags, startId);
        }
        updateInfo = (UpdateInfo) intent.getSerializableExtra("UpdateInfo");
        String fileName = intent.getStringExtra("FileName");
        // Without the UpdateInfo extra, or while a download is running, the command does nothing
        // further.
        if(updateInfo!=null && idle && downloadThread==null)
        {
            // The notification and the handler are set up before the thread starts, because the
            // thread posts to the handler and the handler updates the notification.
            showNotification();
            initHandler();

            progress = 0;
            if(!TextUtils.isEmpty(fileName))
            {
                downloadFileName = fileName;
            }
            else
            {
                // Without a FileName extra, the name is built from the version, e.g. version 2.1
                // gives hczd_hgc_v2.1.apk.
                downloadFileName = "hczd_hgc_v"+updateInfo.getVersion()+".apk";
            }

            downloadThread = new DownloadThread();
            // idle is cleared before start so that the thread's own idle check lets it run.
            idle = false;
            downloadThread.start();
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public boolean onUnbind(Intent intent)
    {
        return super.onUnbind(intent);
    }

    private class DownloadThread extends Thread
    {
        @Override
        @SuppressLint("SimpleDateFormat")
        public void run()
        {
            if(!idle){
                try
                {
                    StorageManager.getInstance().getOrCreateDir("hczd/hcg/cache");
                    String filePath = "hczd/hcg/cache";
                    // getOrCreateFile also creates the directory, and it leaves an existing file
                    // in place, so its length can be compared below.
                    apkFile = StorageManager.getInstance().getOrCreateFile(filePath, downloadFileName);
                    //连接网络，取得文件的连接
                    URL url = new URL(updateInfo.getDownloadUrl());
                    //设置 hgc.server 时，下载改由该地址（本机的服务端替身）提供，路径不变
                    String server = System.getProperty("hgc.server", "");
                    // getFile keeps the path and query string, so only scheme, host and port come
                    // from the server value.
                    if (!TextUtils.isEmpty(server)) url = new URL(new URL(server), url.getFile());

                    int lastProgress = 0;

                    URLConnection connection = url.openConnection();
                    //设置连接超时时间为5秒
                    connection.setConnectTimeout(5000);
                    //连接获取文件大小
                    int fileSize = connection.getContentLength();
                    // A file whose length equals the reported size counts as complete, and message
                    // 2 installs it without downloading. This return skips resetting idle, which
                    // the handler does instead.
                    if(apkFile.length()==fileSize)
                    {
                        handler.sendEmptyMessage(2);
                        return;
                    }
                    InputStream is = connection.getInputStream();
                    BufferedOutputStream bos = null;
                    Message doneMsg = null;
                    try
                    {
                    // false truncates, so any earlier partial file is overwritten.
                    bos = new BufferedOutputStream(new FileOutputStream(apkFile, false));
                    int hasRead = 0;
                    int totalRead = 0;
                    byte buffer[] = new byte[1024];
                    while((hasRead = is.read(buffer)) != -1)
                    {
                        bos.write(buffer, 0, hasRead);
                        totalRead +=hasRead;
                        // Example: fileSize 1,000,000 and totalRead 35,000 give 3.5, truncated to
                        // 3.
                        progress = (int) (((float)totalRead/fileSize)*100);
                        String title = "下载中...";
                        if(progress>=100){
                            title = "下载完成!";
                        }
                        // Sends a message only on steps of at least 3 points, e.g. at 3, 6, 9, and
                        // also whenever 100 is reached.
                        if((progress-lastProgress)>=3 || progress >=100) {
                            lastProgress = progress;
                            Message msg = handler.obtainMessage();
                            Bundle b = new Bundle();
                            b.putString("title", title);
                            b.putInt("progress", progress);
                            msg.setData(b);
                            msg.what = 0;
                            // The completion message is held, not sent, so installation begins
                            // only after the finally block has flushed and closed the file.
                            if(progress>=100) doneMsg = msg; else handler.sendMessage(msg);
                        }
                    }
                    bos.flush();
                    }
                    finally
                    {
                        // The nested finally closes the input stream even if closing the output
                        // throws.
                        try { if(bos!=null) bos.close(); } finally { is.close(); }
                    }
                    if(doneMsg!=null) handler.sendMessage(doneMsg);
                }
                catch (Exception e)
                {
                    // Any failure, including a connect timeout after 5 seconds, sends message 1,
                    // and the handler then stops the service and shows the failure.
                    LogUtils.log(TAG," file download failed message "+ e.toString());
                    Message msg = new Message();
                    msg.what = 1;
                    handler.sendMessage(msg);
                    e.printStackTrace();
                }
                idle = true;
            }
        }
    }
}
