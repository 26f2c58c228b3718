// Stand-in for Simple Facebook, the sign-in and publish service: nothing to sign in to here, and
// publishing a photo keeps it as a PNG in the app's files, then reports the file's path.
package com.sromku.simple.fb;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.Log;

import com.sromku.simple.fb.entities.Photo;
import com.sromku.simple.fb.listeners.OnPublishListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class SimpleFacebook {

    private static SimpleFacebookConfiguration configuration;

    private final Activity activity;

    private SimpleFacebook(Activity activity) {
        this.activity = activity;
    }

    public static void setConfiguration(SimpleFacebookConfiguration configuration) {
        SimpleFacebook.configuration = configuration;
    }

    public static SimpleFacebook getInstance(Activity activity) {
        return new SimpleFacebook(activity);
    }

    // No sign-in screen is ever opened, so there is no result to handle.
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    // Writes the photo to <files dir>/<name with only letters and digits>.png; on success the
    // listener gets the file's absolute path.
    public void publish(Photo photo, boolean askForPermissions, OnPublishListener listener) {
        StringBuilder name = new StringBuilder();
        for (char c : photo.getName().toCharArray()) {
            if (Character.isLetterOrDigit(c)) {
                name.append(c);
            }
        }
        File file = new File(activity.getFilesDir(), name + ".png");
        try (OutputStream out = new FileOutputStream(file)) {
            photo.getImage().compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            Log.e("SimpleFacebook", "publish: cannot write " + file, e);
            return;
        }
        listener.onComplete(file.getAbsolutePath());
    }
}
