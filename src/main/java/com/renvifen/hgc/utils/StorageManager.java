/*
 * Resolves directories and files under the external storage root and creates them when they are
 * missing. A single lazily created instance captures the root path at first use, so every later
 * call builds on that path.
 */
package com.renvifen.hgc.utils;

import android.os.Environment;

import java.io.File;
import java.io.IOException;

/**
 * 管理手机所带的存储以及SD卡
 */
public class StorageManager
{
    private static StorageManager instance;

    private String rootPath;
    private String storageState;

    private StorageManager()
    {
        this.rootPath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator;
        this.storageState = Environment.getExternalStorageState();
    }

    public static StorageManager getInstance()
    {
        if(instance ==null)
        {
            instance = new StorageManager();
        }
        return instance;
    }

    /**
     * 获取或创建文件夹
     *
     * @param path : 文件夹路径
     *
     *@return 文件夹
     */
    public File getOrCreateDir(String path)
    {
        // Paths are relative to the root, e.g. "hczd/hcg/cache" becomes <root>/hczd/hcg/cache/.
        // mkdirs also creates any missing parent directories.
        File dir = new File(rootPath + path + File.separator);
        if(!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /**
     * 获取或创建文件
     *
     * @param path : 文件路径
     * @param fileName : 文件名
     *
     *@return file
     */
    public File getOrCreateFile(String path, String fileName)
    {
        File file = new File(rootPath + path + File.separator +fileName);
        // The parent directory is made before createNewFile, which needs it. An existing file is
        // left untouched, and an IOException is only printed, so the File is returned either way.
        getOrCreateDir(path);

        try
        {
            file.createNewFile();
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        return file;
    }

}
