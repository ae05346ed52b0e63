package com.selrizo.songs.mp3.downloader.Application;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * Base of SplashActivity. The fragments also create it as a plain helper, so its helpers work
 * only on their arguments.
 */
public class Mp3Downloader extends AppCompatActivity {

    // SplashActivity checks only the first result, so the write permission comes first.
    public String[] PERMISSIONS = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
    };

    /**
     * Returns false at the first missing permission, and true when every one is granted or none is
     * passed.
     */
    public boolean hasPermissions(Context context, String... permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    // The server fragments handle request codes 200 (write) and 15 (read).
    public void writePermissionChecking(Activity activity, String permission) {
        // The request is asynchronous, and the answer comes back with request code 200.
        ActivityCompat.requestPermissions(activity, new String[]{permission}, 200);
    }

    public void readPermissionChecking(Activity activity, String permission) {
        // Read requests use request code 15, kept apart from the write requests' 200.
        ActivityCompat.requestPermissions(activity, new String[]{permission}, 15);
    }

    /**
     * It reads only its argument, so it works on an instance that was never started as an
     * activity.
     */
    public boolean isNetWorkAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // null means there is no active network. A network that is still connecting also counts as
        // unavailable.
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }
}
