/*
 * Robolectric tests for the app's launcher activity and CopyService. launch() starts whatever
 * activity the launcher intent resolves to, and installApp registers a package with the shadow
 * package manager. Before each test, the theme folder is renamed away, so every test starts with
 * no theme on disk; write then creates empty files to fake a partly or fully copied theme.
 * AppStart is a run that only prints what happens.
 */
package com.brivanix.localtheme100.applocktheme.activity;

import static com.brivanix.localtheme100.applocktheme.ThemeConfig.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.widget.Button;

import com.brivanix.localtheme100.applocktheme.entity.ThemeFileEntity;
import com.brivanix.localtheme100.applocktheme.service.CopyService;
import com.brivanix.localtheme51.applocktheme.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class CheckAppLockActivityTest {

    /**
     * The package the activity checks for; when it is installed, the install screen is skipped and
     * the theme check runs.
     */
    static final String APPLOCK = "com.brivanix.app.lock.applock";

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    static void installApp(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        shadowOf(app().getPackageManager()).installPackage(info);
    }

    /**
     * setup() drives the activity from create through resume, so checks run on a fully started
     * screen.
     */
    static ActivityController<? extends Activity> launch() throws Exception {
        Intent launcher = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        return Robolectric.buildActivity(Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class), launcher).setup();
    }

    /** The start; -Dapplock=true installs AppLock. */
    @RunWith(RobolectricTestRunner.class)
    public static class AppStart {

        @Test
        public void start() throws Exception {
            ShadowLog.stream = System.out;
            // Boolean.getBoolean reads a system property, so by default AppStart shows the install
            // screen.
            if (Boolean.getBoolean("applock")) {
                installApp(APPLOCK);
            }
            // The second launch sees any files copied after the first, so with AppLock installed
            // it should report the theme as already installed.
            for (int launch = 1; launch <= 2; launch++) {
                Button install = launch().get().findViewById(R.id.activity_check_app_lock_install);
                if (install != null) {
                    System.out.println("install screen, button: " + install.getText());
                    install.performClick();
                    System.out.println("opened: " + shadowOf(app()).getNextStartedActivity().getData());
                }
                if (ShadowToast.getLatestToast() != null) {
                    System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
                }
                // Robolectric only records started services; the copy runs here only because
                // handleIntent calls onHandleIntent directly.
                Intent copy = shadowOf(app()).getNextStartedService();
                if (copy != null) {
                    Robolectric.buildIntentService(CopyService.class, copy).create().handleIntent();
                    for (String folder : themeFolderNames) {
                        System.out.println("copied to " + folder + ": " + String.join(", ", new File(themeRootDir, folder).list()));
                    }
                }
            }
        }
    }

    /** Files under themeRootDir outlive a test: each test starts without them. */
    @Before
    public void moveThemeAway() {
        // The files live on the real disk and outlive a test, so the folder is moved to a unique
        // nanoTime-suffixed name; renameTo just returns false when there is nothing to move.
        new File(themeRootDir).renameTo(new File(themeRootDir + System.nanoTime()));
    }

    /**
     * With folder "", the names land directly in themeRootDir, so a theme folder name can be taken
     * by a plain empty file.
     */
    static void write(String folder, String... names) throws Exception {
        new File(themeRootDir, folder).mkdirs();
        for (String name : names) {
            new File(themeRootDir, folder + "/" + name).createNewFile();
        }
    }

    @Test
    public void launchUsesOneTrackerAndSendsScreenView() throws Exception {
        // Two launches build two activity instances, and assertSame requires that both hold one
        // tracker object.
        assertSame(((CheckAppLockActivity) launch().get()).tracker, ((CheckAppLockActivity) launch().get()).tracker);
        assertTrue(ShadowLog.getLogsForTag("Analytics").toString().contains("screen 启动程序: {type=screenview}"));
    }

    @Test
    public void installScreenShowsUnlessAppLockIsThereInAnyCase() throws Exception {
        assertNotNull(launch().get().findViewById(R.id.activity_check_app_lock_install));
        // The mixed-case name still hides the install screen, so the package check ignores case.
        installApp("COM.Brivanix.App.Lock.AppLock");
        assertNull(launch().get().findViewById(R.id.activity_check_app_lock_install));
    }

    @Test
    public void installButtonOpensMarketElseWebStore() throws Exception {
        Button install = launch().get().findViewById(R.id.activity_check_app_lock_install);
        install.performClick();
        // With activity checking off, the market intent starts even though nothing handles it.
        assertEquals("market", shadowOf(app()).getNextStartedActivity().getScheme());
        assertTrue(ShadowLog.getLogsForTag("Analytics").toString().contains("{action=下载AppLock, category=显示下载界面, type=event}"));
        Uri web = Uri.parse("http://play.google.com/store/apps/details?id=com.brivanix.app.lock.applock&referrer=utm_source%3DApplockTheme52");
        shadowOf(app().getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, web), new ResolveInfo());
        // With checking on, an intent with no resolve info cannot start; only the web URI
        // resolves, so the second click must take the web fallback.
        shadowOf(app()).checkActivities(true);
        install.performClick();
        assertEquals(web, shadowOf(app()).getNextStartedActivity().getData());
    }

    @Test
    public void leavingTheScreenFinishesIt() throws Exception {
        // Pausing and stopping alone must leave the activity finishing.
        assertTrue(launch().pause().stop().get().isFinishing());
    }

    @Test
    public void installedThemeIsNotCopiedAgainUnlessAFileIsMissing() throws Exception {
        installApp(APPLOCK);
        write(themeFolderNames[0], theme452Files);
        // Folder 1 gets the first file and a surplus "extra" but lacks the second, so a copy must
        // still start.
        write(themeFolderNames[1], theme352Files[0], "extra");
        launch();
        assertNotNull(shadowOf(app()).getNextStartedService());
        // Once the missing file is added, the surplus file does not force a copy: the launch
        // toasts and starts no service.
        write(themeFolderNames[1], theme352Files[1]);
        assertTrue(launch().get().isFinishing());
        assertEquals(app().getString(R.string.theme_already_installed), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app()).getNextStartedService());
    }

    @Test
    public void missingThemeSendsEveryAssetToCopyService() throws Exception {
        installApp(APPLOCK);
        // A plain file takes the first theme folder's name, so that theme is missing and the
        // activity must queue every asset.
        write("", themeFolderNames[0]);
        assertTrue(launch().get().isFinishing());
        assertEquals(app().getString(R.string.loading_theme), ShadowToast.getTextOfLatestToast());
        ArrayList<ThemeFileEntity> files = shadowOf(app()).getNextStartedService().getParcelableArrayListExtra("ThemeFileEntityList");
        // Four entries are expected, in order, with folder 0's zip first and folder 1's icon last.
        assertEquals(4, files.size());
        assertEquals("pattern_theme_452/theme_452.zip", files.get(0).folderName + "/" + files.get(0).name);
        assertEquals("num_theme_352/theme_352_icon.jpg", files.get(3).folderName + "/" + files.get(3).name);
    }

    @Test
    public void copyServiceCopiesEveryAssetSoTheNextLaunchFindsTheTheme() throws Exception {
        installApp(APPLOCK);
        launch();
        Robolectric.buildIntentService(CopyService.class, shadowOf(app()).getNextStartedService()).create().handleIntent();
        // The copied file's length must equal the asset's size; the second launch then finds the
        // theme installed.
        assertEquals(app().getAssets().open("num_theme_352/theme_352.zip").available(), new File(themeRootDir, "num_theme_352/theme_352.zip").length());
        launch();
        assertEquals(app().getString(R.string.theme_already_installed), ShadowToast.getTextOfLatestToast());
    }
}
