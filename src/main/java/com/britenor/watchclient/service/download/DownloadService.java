/*
 * Downloads an APK from a URL given through the bound DownloadBinder, writes it into the cache
 * directory and opens it with the system package installer. The HTTP call runs through
 * OkHttpUtils. parseNetworkResponse saves the file, and onResponse builds the install intent
 * around a content URI from MyDownloadFileProvider.
 */
package com.britenor.watchclient.service.download;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import com.britenor.watchclient.util.ToastUtil;
import com.britenor.watchclient.util.fileprovider.MyDownloadFileProvider;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 下载新版本安装包, 下载完成后交给系统安装程序(经 MyDownloadFileProvider 授权读取).
 */
public class DownloadService extends Service {
    private DownloadBinder downloadBinder = new DownloadBinder();

    @Override
    public IBinder onBind(Intent intent) {
        return downloadBinder;
    }

    public class DownloadBinder extends Binder {
        public void startDownload(String url) {
            ToastUtil.getShortToast(DownloadService.this, "正在下载新版本");
            OkHttpUtils.get().url(url).tag("DownloadService").build().execute(new Callback<File>() {
                @Override
                public File parseNetworkResponse(Response response, int id) throws Exception {
                    // Because the file name is fixed, each download overwrites the previous one.
                    // The whole body is read into memory before it is written.
                    File apk = new File(getCacheDir(), "update.apk");
                    try (OutputStream out = new FileOutputStream(apk)) {
                        out.write(response.body().bytes());
                    }
                    return apk;
                }

                @Override
                public void onError(Call call, Exception e, int id) {
                    ToastUtil.getShortToast(DownloadService.this, "下载失败");
                }

                @Override
                public void onResponse(File apk, int id) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setDataAndType(MyDownloadFileProvider.getUriForFile(DownloadService.this, getPackageName() + ".fileprovider", apk),
                            "application/vnd.android.package-archive");
                    // NEW_TASK is needed to start an activity from a service context.
                    // GRANT_READ_URI_PERMISSION lets the installer read the content URI.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    startActivity(intent);
                    // Stops the service once the installer has been handed the file.
                    stopSelf();
                }
            });
        }
    }
}
