/*
 * Decides at launch how to get themes in place. Without the app lock package it shows an install
 * screen. With it, it checks the hidden root folder for every expected theme file; if any is
 * missing, it lists each asset folder's files and starts CopyService with them. In both of those
 * cases it finishes at once, and it also finishes whenever it is stopped.
 */
package com.brivanix.localtheme100.applocktheme.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.brivanix.localtheme100.applocktheme.ThemeConfig;
import com.brivanix.localtheme100.applocktheme.application.AppLockThemeApplication;
import com.brivanix.localtheme100.applocktheme.entity.ThemeFileEntity;
import com.brivanix.localtheme100.applocktheme.service.CopyService;
import com.brivanix.localtheme51.applocktheme.R;
import com.google.android.gms.analytics.s;
import com.google.android.gms.analytics.v;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CheckAppLockActivity extends Activity {

    v tracker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This tracker is shared from the application, and InstallButtonListener reads this field,
        // so it must be set before the click listener is attached.
        tracker = ((AppLockThemeApplication)getApplication()).getTracker();
        tracker.a("启动程序");
        tracker.a(new s().a());
        boolean hasAppLock = isPackageInstalled(this, "com.brivanix.app.lock.applock");
        if (!hasAppLock) {
            setContentView(R.layout.activity_check_app_lock);
            findViewById(R.id.activity_check_app_lock_install).setOnClickListener(new InstallButtonListener(this));
        } else {
            boolean installed = areThemeFilesInstalled();
            if (installed) {
                Toast.makeText(this, R.string.theme_already_installed, Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(this, R.string.loading_theme, Toast.LENGTH_SHORT).show();
                // Entries from both folders go into one list, so two files per folder, say, give
                // four entities in a single service start.
                ArrayList<ThemeFileEntity> fileList = new ArrayList<>();
                for (String folderName : ThemeConfig.themeFolderNames) {
                    fileList.addAll(listThemeFiles(folderName));
                }
                Intent intent = new Intent(this, CopyService.class);
                intent.putParcelableArrayListExtra("ThemeFileEntityList", fileList);
                startService(intent);
            }
            finish();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Finishing here means that leaving for the store page or any other app closes this screen
        // instead of leaving it behind.
        finish();
    }

    /**
     * 判断对应包名的应用程序是否安装
     */
    private boolean isPackageInstalled(Context context, String packageName) {
        // A null or empty name returns false without querying. Otherwise every installed package
        // is scanned, ignoring case, until the first match.
        boolean isInstalled = false;
        if (!TextUtils.isEmpty(packageName)) {
            PackageManager manager = context.getPackageManager();
            //获取所有已安装的程序
            List<PackageInfo> pinfo = manager.getInstalledPackages(0);
            System.out.println("pinfo.size() = " + pinfo.size());
            for (int i = 0; i < pinfo.size(); i++) {
                if (pinfo.get(i).packageName.equalsIgnoreCase(packageName)) {
                    isInstalled = true;
                    break;
                }
            }
        }
        return isInstalled;
    }

    /**
     * 返回需要安装的主题
     */
    public ArrayList listThemeFiles(String folderName) {
        ArrayList list = new ArrayList();
        AssetManager assetManager = getAssets();
        String[] files;
        try {
            // If listing throws, the trace is printed and an empty list is returned, so that
            // folder contributes nothing to the copy.
            files = assetManager.list(folderName);
            for (String name : files) {
                list.add(new ThemeFileEntity(name, folderName));
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * 判断主题文件是否安装
     */
    private boolean areThemeFilesInstalled() {
        // Returns false at the first folder that is missing, unreadable (listFiles gives null) or
        // short of an expected name, and true only if all folders pass. Only names are compared,
        // not sizes or content.
        for (String folderName : ThemeConfig.themeFolderNames) {
            File dir = new File(ThemeConfig.themeRootDir, folderName);
            if (!dir.exists()) {
                return false;
            }
            File[] files = dir.listFiles();
            if (files == null) {
                return false;
            }
            Map filesMap = new HashMap();
            for (File f : files) {
                filesMap.put(f.getName(), f.getAbsolutePath());
            }
            String[] targetFiles;
            // Index 0 maps to theme452Files, and any other folder falls back to theme352Files, so
            // the order of themeFolderNames matters.
            if (folderName.equals(ThemeConfig.themeFolderNames[0])) {
                targetFiles = ThemeConfig.theme452Files;
            } else {
                targetFiles = ThemeConfig.theme352Files;
            }
            for (String fileName : targetFiles) {
                if (!filesMap.containsKey(fileName)) {
                    return false;
                }
            }
        }
        return true;
    }
}
