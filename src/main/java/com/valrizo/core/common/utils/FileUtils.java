package com.valrizo.core.common.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import timber.log.Timber;

public class FileUtils {
    /**
     * Folder under the cache dir where the image picker keeps the photos it takes and copies.
     */
    private static final String EASY_IMAGE_CACHE_FOLDER = "EasyImage";

    private FileUtils() {
    }

    /**
     * The image as JPEG bytes of at most maxBytes where the quality allows it (quality goes down
     * in steps of 10 to 10). A file already within the limit, or one that is not a decodable image,
     * is returned as its own bytes.
     */
    public static ByteArrayOutputStream compressToBytes(File file, long maxBytes) throws IOException {
        if (file.length() > maxBytes) {
            Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
            if (bitmap != null) {
                return compress(bitmap, maxBytes);
            }
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (InputStream in = new FileInputStream(file)) {
            copy(in, bytes);
        }
        return bytes;
    }

    /**
     * A JPEG copy of the image of at most maxBytes where the quality allows it, written next to
     * the original (or to the temp dir). The original file is returned when it is already within
     * the limit, is not a decodable image, or the copy cannot be written.
     */
    public static File compressToFile(File file, long maxBytes) {
        if (file.length() <= maxBytes) {
            return file;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
        if (bitmap == null) {
            return file;
        }
        try {
            ByteArrayOutputStream bytes = compress(bitmap, maxBytes);
            File compressed = createTempFile(file.getParentFile());
            try (OutputStream out = new FileOutputStream(compressed)) {
                bytes.writeTo(out);
            }
            return compressed;
        } catch (IOException e) {
            Timber.e(e);
            return file;
        }
    }

    /**
     * Deletes the photos the image picker left in the cache.
     */
    public static void clearEasyImageCache(Context context) {
        deleteRecursive(new File(context.getCacheDir(), EASY_IMAGE_CACHE_FOLDER));
    }

    private static ByteArrayOutputStream compress(Bitmap bitmap, long maxBytes) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        int quality = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bytes);
        while (bytes.size() > maxBytes && quality > 10) {
            quality -= 10;
            bytes.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bytes);
        }
        return bytes;
    }

    private static File createTempFile(File directory) throws IOException {
        if (directory != null && directory.canWrite()) {
            return File.createTempFile("compressed_", ".jpg", directory);
        }
        return File.createTempFile("compressed_", ".jpg");
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
    }

    private static void deleteRecursive(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteRecursive(child);
            }
        }
        if (file.exists() && !file.delete()) {
            Timber.w("Could not delete %s", file);
        }
    }
}
