/*
 * Hosts two tabs, Photos and Albums, in one container and fills the database from the device's
 * media store. The tab buttons clear the back stack and then replace the container. A
 * CHANGE_FRAGMENT broadcast that carries folder_id opens that album's grid on top. Once read
 * permission is held, either at start or when it is granted, a background task reads every image
 * row, rewrites the database and then broadcasts UPDATE_IMG so the screens can reload.
 */
package com.teldalin.applegallery.activities;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore.Images.Media;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.teldalin.applegallery.MyApplication;
import com.teldalin.applegallery.R;
import com.teldalin.applegallery.fragments.DetailGalleryFragment;
import com.teldalin.applegallery.fragments.MainGalleryFragment;
import com.teldalin.applegallery.fragments.MyPhotoFragment;
import com.teldalin.applegallery.models.ImageObject;
import com.teldalin.applegallery.utils.Constant;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

public class MainActivity extends FragmentActivity {
    /**
     * onRequestPermissionsResult checks for this code; results for any other code are ignored.
     */
    private static final int REQUEST_READ_STORAGE = 1;
    /**
     * Kept in a field so onDestroy can unregister the same receiver that onCreate registered.
     */
    private BroadcastReceiver changeFragmentReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        findViewById(R.id.btn_photos).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFragment(MyPhotoFragment.newInstance());
            }
        });
        findViewById(R.id.btn_albums).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFragment(MainGalleryFragment.newInstance());
            }
        });

        // The album grid goes on the back stack, so Back returns to Albums.
        changeFragmentReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Any sender can open an album by broadcasting CHANGE_FRAGMENT with folder_id;
                // without that extra, folder 0 is shown.
                getSupportFragmentManager().beginTransaction()
                        .replace(R.id.container, DetailGalleryFragment.newInstance(intent.getIntExtra("folder_id", 0)))
                        .addToBackStack(null)
                        .commit();
            }
        };
        registerReceiver(changeFragmentReceiver, new IntentFilter(Constant.CHANGE_FRAGMENT));

        // Only on a fresh start; after recreation the fragment manager restores the fragment that
        // was shown, and adding Photos again would replace it.
        if (savedInstanceState == null) {
            showFragment(MyPhotoFragment.newInstance());
        }

        // This check runs on every onCreate, so recreating the activity reads the whole media
        // store again.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            loadImages();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, REQUEST_READ_STORAGE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A denial or an empty results array, as for an interrupted request, leaves the database
        // untouched.
        if (requestCode == REQUEST_READ_STORAGE && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            loadImages();
        }
    }

    private void showFragment(Fragment fragment) {
        // Closes an open album grid, which Back would otherwise bring back.
        getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        // Tapping the tab that is already shown still builds a new fragment and replaces the old
        // one.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
    }

    private void loadImages() {
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                // The order of this array fixes the indexes 0 to 3 read below, so reordering it
                // means changing those getters too.
                String[] projection = {Media.DATA, Media.BUCKET_ID, Media.BUCKET_DISPLAY_NAME, Media.DATE_TAKEN};
                // With null selection and null sort order, the query returns every external image
                // in whatever order the provider gives.
                Cursor cursor = getContentResolver().query(Media.EXTERNAL_CONTENT_URI, projection, null, null, null);
                SimpleDateFormat dayFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
                ArrayList<ImageObject> listImage = new ArrayList<>();

                while (cursor.moveToNext()) {
                    ImageObject image = new ImageObject();
                    image.setImagePath(cursor.getString(0));
                    image.setFolderId(cursor.getInt(1));
                    image.setFolderName(cursor.getString(2));
                    image.setDateTaken(cursor.getLong(3));
                    // Formats the millisecond timestamp as a day in local time; pictures taken at
                    // 09:00 and 12:00 on one day both get 2026-06-02, the key the date queries
                    // match.
                    image.setDateString(dayFormat.format(image.getDateTaken()));
                    listImage.add(image);
                }
                cursor.close();

                // Deleting before inserting makes the table mirror the current media store, so
                // removed pictures disappear and a second load adds no duplicates.
                MyApplication.getDb().deleteAllImage();
                MyApplication.getDb().addAllImage(listImage);
                return null;
            }

            // On the main thread, so after the launch has registered Photos' receiver.
            @Override
            protected void onPostExecute(Void result) {
                sendBroadcast(new Intent(Constant.UPDATE_IMG));
            }
        }.execute();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(changeFragmentReceiver);
    }
}
