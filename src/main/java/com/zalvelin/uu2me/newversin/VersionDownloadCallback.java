/*
 * Download callback that turns byte counts into a 0–100 percentage, which it both passes to the
 * service's notification and broadcasts to the upgrade screen. On success it launches the
 * installer and sends a finish broadcast. On failure it sends the same finish broadcast, clears
 * the notification and stops the service.
 */
package com.zalvelin.uu2me.newversin;

import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import java.io.File;

import net.tsz.afinal.http.AjaxCallBack;

class VersionDownloadCallback extends AjaxCallBack<File> {
    final VersionService service;
    VersionDownloadCallback(VersionService service) {
        this.service = service;
    }

    @Override
    public void onSuccess(File file) {
        onDownloadComplete(file);
    }

    @Override
    public void onLoading(long count, long current) {
        super.onLoading(count, current);
        Log.i("VersionUpgradeActivity", count+"---"+current);
        // The multiplication is done in long before dividing so the result does not truncate to 0
        // early, e.g. count 2000 and current 500 give 100*500/2000 = 25.
        int progress = (int) (100L * current / count);
        service.updateProgress(progress);

        Intent intent = new Intent();
        // Status 0 tells the screen's receiver this is a progress update, and it reads
        // KEY_PROGRESS.
        intent.putExtra(VersionService.KEY_STATUS, 0);
        intent.setAction("com.version.upgrade");
        intent.putExtra(VersionService.KEY_PROGRESS, progress);
        service.sendBroadcast(intent);
    }

    public void onDownloadComplete(File f) {
        if (f.exists() && f.isFile()) {
            service.onFileDownloaded(f);
            // Prepare runs only once, even if a download completes again.
            if (!InstallUtil.isPrepared()) {
                InstallUtil.prepare(f.toString());
            }
            service.stopSelf();
            Intent installAppIntent = InstallUtil.getInstallIntent(f);
            // Starting an activity from a Service context needs FLAG_ACTIVITY_NEW_TASK.
            installAppIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            service.startActivity(installAppIntent);
            sendFinishBroadcast();
        }


    }

    private void sendFinishBroadcast() {
        Intent intent = new Intent();
        // Any nonzero status makes the screen finish itself and stop the service.
        intent.putExtra(VersionService.KEY_STATUS, 1);
        intent.setAction("com.version.upgrade");
        service.sendBroadcast(intent);
    }

    @Override
    public void onFailure(Throwable t, int errorNo, String strMsg) {
        System.out.println(errorNo);
        System.out.println(strMsg);
        super.onFailure(t, errorNo, strMsg);
        // Failure also sends the finish status so the screen does not stay open with a stalled
        // bar.
        sendFinishBroadcast();
        service.notificationManager.cancel(service.notificationId);
        service.stopSelf();
        Toast.makeText(service, "下载失败", Toast.LENGTH_SHORT).show();
    }
}
