// Replacement for the maker's com.fineboost.utils.ImgLoader (library not served by any registry):
// downloads images into Constant.publicResourceDir, each file named by the MD5 of the URL's last
// path segment, and shows them in ImageViews.
package com.fineboost.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.ImageView;

import com.fineboost.core.plugin.Constant;
import com.fineboost.utils.http.Request;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ImgLoader {
    private static final ImgLoader INSTANCE = new ImgLoader();
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final Handler main = new Handler(Looper.getMainLooper());

    public static ImgLoader getInstance() {
        return INSTANCE;
    }

    /** Whether the image of this URL is already in the local cache. */
    public boolean exists(String url) {
        return !TextUtils.isEmpty(url) && fileOf(url).exists();
    }

    /** Downloads the image in the background unless it is cached. */
    public void cacheImg(final String url) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                fetch(url);
            }
        });
    }

    /** Shows the image in the view, downloading it first when it is not cached. */
    public void loadImg(final String url, final ImageView view) {
        if (TextUtils.isEmpty(url) || view == null) return;
        executor.execute(new Runnable() {
            @Override
            public void run() {
                File file = fetch(url);
                final Bitmap bitmap = file == null ? null : BitmapFactory.decodeFile(file.getPath());
                if (bitmap == null) return;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        view.setImageBitmap(bitmap);
                    }
                });
            }
        });
    }

    private File fileOf(String url) {
        return new File(Constant.publicResourceDir, EncryptUtils.encryptMD5(url.substring(url.lastIndexOf('/') + 1)));
    }

    /** The cached file, downloaded now if needed; null when the download fails. */
    private File fetch(String url) {
        File file = fileOf(url);
        if (file.exists()) return file;
        try {
            byte[] data = new Request(url).execute().responseContent;
            file.getParentFile().mkdirs();
            File part = new File(file.getPath() + ".part");
            FileOutputStream out = new FileOutputStream(part);
            out.write(data);
            out.close();
            return part.renameTo(file) ? file : null;
        } catch (IOException e) {
            DLog.e("image download failed " + url, e);
            return null;
        }
    }
}
