/*
 * Handles the install button. It opens the app lock package's store page through the market
 * scheme, and falls back to a web store address when no app handles that scheme. It then hands the
 * activity's tracker an object built from two labels.
 */
package com.brivanix.localtheme100.applocktheme.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.google.android.gms.analytics.p;

class InstallButtonListener implements View.OnClickListener {

    final CheckAppLockActivity activity;

    InstallButtonListener(CheckAppLockActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Uri uri = Uri.parse("market://details?id=com.brivanix.app.lock.applock&referrer=utm_source%3DApplockTheme52");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // The store screen is kept out of this task's history, is cleared if the task is reset,
        // and may open as a separate task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e1) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=com.brivanix.app.lock.applock&referrer=utm_source%3DApplockTheme52")));
        }
        activity.tracker.a(
                new p().a("显示下载界面").b("下载AppLock").a());
    }
}
