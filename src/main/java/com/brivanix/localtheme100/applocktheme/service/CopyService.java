/*
 * Copies theme files out of the app's assets onto disk, on the IntentService worker thread. Each
 * ThemeFileEntity in the "ThemeFileEntityList" extra names an asset at folderName/name. That asset
 * is written to the same relative path under ThemeConfig.themeRootDir, and the folder is created
 * first.
 */
package com.brivanix.localtheme100.applocktheme.service;

import android.app.IntentService;
import android.content.Intent;

import com.brivanix.localtheme100.applocktheme.ThemeConfig;
import com.brivanix.localtheme100.applocktheme.entity.ThemeFileEntity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class CopyService extends IntentService {

    public CopyService() {
        super("CopyService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        for (ThemeFileEntity entity : intent.<ThemeFileEntity>getParcelableArrayListExtra("ThemeFileEntityList")) {
            File dir = new File(ThemeConfig.themeRootDir, entity.folderName);
            // The result is ignored: mkdirs returns false when the folder already exists, and if
            // the folder could not be made, the FileOutputStream below fails into the catch.
            dir.mkdirs();
            // An IOException ends only the current file: it is printed, and the loop goes on with
            // the next entity.
            try (InputStream in = getAssets().open(entity.folderName + "/" + entity.name);
                 OutputStream out = new FileOutputStream(new File(dir, entity.name))) {
                byte[] buffer = new byte[8192];
                int count;
                // read returns -1 at the end of the asset, which stops the loop;
                // try-with-resources then closes both streams.
                while ((count = in.read(buffer)) > 0) {
                    out.write(buffer, 0, count);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
