/*
 * Each cache call runs on a new thread. It reads the whole response into memory, rejects bytes
 * that do not decode as a bitmap, saves them through FileStorageProvider and posts didLoad. Any
 * exception along the way, whether from a bad URL, the network, the decode check or the save, is
 * logged and posted as didFailToLoad with code 0.
 */
package com.tapdaq.adapters.tapdaq.storage;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import com.tapdaq.sdk.common.TMAdError;
import com.tapdaq.sdk.helpers.TLog;
import com.tapdaq.sdk.listeners.TMAdListener;
import com.tapdaq.sdk.storage.FileStorageProvider;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * Downloads an ad image off the main thread and stores it under the name TMNativeAd.getImage reads:
 * the URL's path with every "/" as "~". The listener hears the result on the main thread.
 */
public class TMCache {

    public void cache(Context context, String url, TMAdListener listener) {
        Handler mainHandler = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            try {
                byte[] data = download(url);
                // decodeByteArray gives null for bytes it cannot decode, so an empty body or an
                // error page is never saved.
                if (BitmapFactory.decodeByteArray(data, 0, data.length) == null) {
                    throw new IOException("Not an image: " + url);
                }
                String name = new URL(url).getPath().replace("/", "~");
                FileStorageProvider.getInstance(context).saveImage(name, data);
                mainHandler.post(listener::didLoad);
            } catch (Exception e) {
                TLog.error(e);
                mainHandler.post(() -> listener.didFailToLoad(new TMAdError(0, "Image not cached: " + e.getMessage())));
            }
        }).start();
    }

    private static byte[] download(String url) throws IOException {
        try (InputStream in = new URL(url).openStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int read = in.read(buffer); read != -1; read = in.read(buffer)) {
                out.write(buffer, 0, read);
            }
            return out.toByteArray();
        }
    }
}
