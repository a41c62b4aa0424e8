/*
 * Stand-in for EasyImage (pl.aprilapps.easyphotopicker), which cannot be had for this build.
 * Written from the app's calls only.
 */
package pl.aprilapps.easyphotopicker;

import java.io.File;
import java.util.List;

/**
 * What EasyImage.handleActivityResult reports; errors and cancelling are ignored unless
 * overridden.
 */
public abstract class DefaultCallback {

    public abstract void onImagesPicked(List<File> imageFiles, EasyImage.ImageSource source, int type);

    public void onImagePickerError(Exception e, EasyImage.ImageSource source, int type) {
    }

    public void onCanceled(EasyImage.ImageSource source, int type) {
    }
}
