/*
 * Stand-in for EasyImage (pl.aprilapps.easyphotopicker), which cannot be had for this build.
 * Written from the app's calls only.
 */
package pl.aprilapps.easyphotopicker;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.support.v4.app.Fragment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Image picking through the system's content picker. openChooserWithGallery starts an
 * ACTION_GET_CONTENT "image/*" intent for a result; handleActivityResult copies each picked image
 * (ContentResolver.openInputStream) into the app's cache (cache/EasyImage) and reports the files.
 * The configuration and the chooser's type are kept in the app's preferences, so they outlive
 * the activity. There is no camera path in this stand-in.
 */
public class EasyImage {
    /** The request code of the picker; results with another code are not EasyImage's. */
    public static final int REQUEST_PICK_PICTURE = 0x1D21;

    private static final String PREFS = "pl.aprilapps.easyphotopicker";
    private static final String KEY_FOLDER_NAME = "folder_name";
    private static final String KEY_COPY_TAKEN_TO_GALLERY = "copy_taken_photos";
    private static final String KEY_COPY_PICKED_TO_GALLERY = "copy_picked_images";
    private static final String KEY_ALLOW_MULTIPLE = "allow_multiple";
    private static final String KEY_TYPE = "type";
    private static final String CACHE_FOLDER = "EasyImage";

    public enum ImageSource {
        GALLERY, CAMERA_IMAGE
    }

    private EasyImage() {
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static Configuration configuration(Context context) {
        return new Configuration(context);
    }

    public static void clearConfiguration(Context context) {
        prefs(context).edit().clear().apply();
    }

    public static void openChooserWithGallery(Activity activity, String chooserTitle, int type) {
        activity.startActivityForResult(pickIntent(activity, chooserTitle, type), REQUEST_PICK_PICTURE);
    }

    public static void openChooserWithGallery(Fragment fragment, String chooserTitle, int type) {
        fragment.startActivityForResult(pickIntent(fragment.getContext(), chooserTitle, type), REQUEST_PICK_PICTURE);
    }

    private static Intent pickIntent(Context context, String title, int type) {
        SharedPreferences prefs = prefs(context);
        prefs.edit().putInt(KEY_TYPE, type).apply();
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.putExtra(Intent.EXTRA_TITLE, title);
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, prefs.getBoolean(KEY_ALLOW_MULTIPLE, false));
        return intent;
    }

    /**
     * For the picker's result: the picked images as files (onImagesPicked), onCanceled when the
     * user backed out, onImagePickerError when nothing came back or a copy failed.
     */
    public static void handleActivityResult(int requestCode, int resultCode, Intent data, Activity activity,
                                            DefaultCallback callback) {
        if (requestCode != REQUEST_PICK_PICTURE) {
            return;
        }
        int type = prefs(activity).getInt(KEY_TYPE, 0);
        if (resultCode != Activity.RESULT_OK) {
            callback.onCanceled(ImageSource.GALLERY, type);
            return;
        }
        List<Uri> uris = new ArrayList<>();
        if (data != null) {
            ClipData clipData = data.getClipData();
            if (clipData != null) {
                for (int i = 0; i < clipData.getItemCount(); i++) {
                    if (clipData.getItemAt(i).getUri() != null) {
                        uris.add(clipData.getItemAt(i).getUri());
                    }
                }
            } else if (data.getData() != null) {
                uris.add(data.getData());
            }
        }
        if (uris.isEmpty()) {
            callback.onImagePickerError(new IOException("No image was picked"), ImageSource.GALLERY, type);
            return;
        }
        List<File> files = new ArrayList<>();
        try {
            for (Uri uri : uris) {
                files.add(copyToCache(activity, uri));
            }
        } catch (IOException | SecurityException e) {
            callback.onImagePickerError(e, ImageSource.GALLERY, type);
            return;
        }
        callback.onImagesPicked(files, ImageSource.GALLERY, type);
    }

    private static File copyToCache(Context context, Uri uri) throws IOException {
        File dir = new File(context.getCacheDir(), CACHE_FOLDER);
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("Cannot create " + dir);
        }
        File file = File.createTempFile("picked_", ".jpg", dir);
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            if (in == null) {
                throw new IOException("Cannot open " + uri);
            }
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } catch (IOException | SecurityException e) {
            file.delete();
            throw e;
        }
        return file;
    }

    /**
     * The camera photo left by a cancelled capture; this stand-in takes no photos, so none.
     */
    public static File lastlyTakenButCanceledPhoto(Context context) {
        return null;
    }

    /**
     * Picker settings, kept until clearConfiguration. Only the multiple-pick setting affects the
     * content picker; the gallery-copy settings are for camera photos and gallery copies, which
     * this stand-in does not make.
     */
    public static class Configuration {
        private final SharedPreferences mPrefs;

        Configuration(Context context) {
            mPrefs = prefs(context);
        }

        public Configuration setImagesFolderName(String folderName) {
            mPrefs.edit().putString(KEY_FOLDER_NAME, folderName).apply();
            return this;
        }

        public Configuration setCopyTakenPhotosToPublicGalleryAppFolder(boolean copy) {
            mPrefs.edit().putBoolean(KEY_COPY_TAKEN_TO_GALLERY, copy).apply();
            return this;
        }

        public Configuration setCopyPickedImagesToPublicGalleryAppFolder(boolean copy) {
            mPrefs.edit().putBoolean(KEY_COPY_PICKED_TO_GALLERY, copy).apply();
            return this;
        }

        public Configuration setAllowMultiplePickInGallery(boolean allowMultiple) {
            mPrefs.edit().putBoolean(KEY_ALLOW_MULTIPLE, allowMultiple).apply();
            return this;
        }
    }
}
