/*
 * Exercises SkyAppService against Robolectric's package manager, with the test class itself as
 * every listener. Each listener method turns its callback into a short string on a blocking queue,
 * so a test can wait for a callback from another thread and compare one string. The install tests
 * register archive info and installed packages before calling installApk. The size test idles the
 * main looper, and the clear and move tests call the observer directly.
 */
package com.obbetia.framework.skysdk.app;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageStats;

import java.io.File;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowApplicationPackageManager;

/** Robolectric is the device; stubs/pm, first on the tests' PATH, is its package tool. */
@RunWith(RobolectricTestRunner.class)
public class SkyAppServiceTest implements SkyAppService.AppInstallListener, SkyAppService.PackageDataClearListener,
		SkyAppService.PackageSizeListener, SkyAppService.PageMoveListener {

	@Rule
	public final TemporaryFolder folder = new TemporaryFolder();

	private final SkyAppService service = new SkyAppService(RuntimeEnvironment.getApplication());
	/**
	 * The shadow lets tests register installed packages, archive info and sizes, and read which
	 * packages had their data cleared.
	 */
	private final ShadowApplicationPackageManager packages = Shadow.extract(
			RuntimeEnvironment.getApplication().getPackageManager());
	private final BlockingQueue<String> results = new LinkedBlockingQueue<>();

	/**
	 * Builds the smallest PackageInfo the shadow needs: the package name on both the info and its
	 * application info, plus a long version code.
	 */
	private static PackageInfo packageInfo(String packageName, long versionCode) {
		PackageInfo info = new PackageInfo();
		info.packageName = packageName;
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.packageName = packageName;
		info.setLongVersionCode(versionCode);
		return info;
	}

	private String install(File file) throws InterruptedException {
		service.setAppInstallListener(this);
		service.installApk(file.getPath());
		// Waits up to ten seconds because installApk reports from its own thread; null means no
		// callback came in time.
		return results.poll(10, TimeUnit.SECONDS);
	}

	@Test
	public void installApkReportsTheInstalledPackage() throws Exception {
		File apk = folder.newFile("demo.apk");
		// The APK file is empty: its package info comes only from the shadow, and the same package
		// at version 3 is already installed.
		packages.setPackageArchiveInfo(apk.getPath(), packageInfo("com.example.demo", 3));
		packages.installPackage(packageInfo("com.example.demo", 3));

		assertEquals("finished " + apk + " com.example.demo", install(apk));
	}

	@Test
	public void installApkFailsWithoutTheApkOrItsVersion() throws Exception {
		File text = folder.newFile("notes.txt");
		// Both a file with no registered archive info and an APK at version 5 against an installed
		// version 4 must report error -2.
		assertEquals("failed " + text + " -2", install(text));

		File apk = folder.newFile("old.apk");
		packages.setPackageArchiveInfo(apk.getPath(), packageInfo("com.example.old", 5));
		packages.installPackage(packageInfo("com.example.old", 4));
		assertEquals("failed " + apk + " -2", install(apk));
	}

	@Test
	public void getPackageSizeReportsTheStats() {
		PackageStats stats = new PackageStats("com.example.demo");
		stats.codeSize = 4096;
		packages.addPackage(packageInfo("com.example.demo", 1), stats);

		service.getPackageSize("com.example.demo", this);
		// The size answer arrives only after the main looper is idled, so the poll comes after
		// idle.
		shadowOf(getMainLooper()).idle();

		// Without a timeout, poll returns null at once when no answer has come, and the assertion
		// then fails.
		assertEquals("size com.example.demo 4096 true", results.poll());
	}

	@Test
	public void clearAppDataClearsAndReports() {
		service.clearAppData("com.example.demo", this);
		assertTrue(packages.getClearedApplicationUserDataPackages().contains("com.example.demo"));

		// Robolectric calls no observer back: the test answers as the device would.
		new PackageDataClearObserver(service, this).onRemoveCompleted("com.example.demo", true);
		assertEquals("cleared com.example.demo true", results.poll());
	}

	@Test
	public void moveObserverReportsStatus() {
		// Robolectric's IPackageManager cannot register a move callback: the test calls it as the device would.
		new PageMoveObserver(service, this).onStatusChanged(7, PackageManager.MOVE_SUCCEEDED, 0);

		assertEquals("move 7 " + PackageManager.MOVE_SUCCEEDED, results.poll());
	}

	@Override
	public void OnInstallFinished(String apkPath, String packageName) {
		results.add("finished " + apkPath + " " + packageName);
	}

	@Override
	public void OnInstallFailed(String apkPath, int errorCode) {
		results.add("failed " + apkPath + " " + errorCode);
	}

	@Override
	public void OnDataCleared(String packageName, boolean succeeded) {
		results.add("cleared " + packageName + " " + succeeded);
	}

	@Override
	public void OnGetSizeFinished(String packageName, PackageStats stats, boolean succeeded) {
		// Records only the stats' codeSize, which the size test sets to 4096.
		results.add("size " + packageName + " " + stats.codeSize + " " + succeeded);
	}

	@Override
	public void OnMoveStatusChanged(int moveId, int status) {
		results.add("move " + moveId + " " + status);
	}
}
