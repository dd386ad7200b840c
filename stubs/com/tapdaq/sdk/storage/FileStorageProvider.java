// Stand-in for the ad SDK core (com.tapdaq.sdk), not the real SDK: images in the app's own files.
package com.tapdaq.sdk.storage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileStorageProvider {

    private final File mDirectory;

    private FileStorageProvider(Context context) {
        mDirectory = context.getFilesDir();
    }

    public static FileStorageProvider getInstance(Context context) {
        return new FileStorageProvider(context);
    }

    public void saveImage(String name, byte[] data) throws IOException {
        try (FileOutputStream out = new FileOutputStream(new File(mDirectory, name))) {
            out.write(data);
        }
    }

    public Bitmap loadImage(String name) {
        return BitmapFactory.decodeFile(new File(mDirectory, name).getPath());
    }
}
