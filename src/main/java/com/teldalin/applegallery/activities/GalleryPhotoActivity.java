/*
 * Shows one photo full screen: the intent names a folder id and a position, and the activity
 * decodes the file at that position in the folder's image list.
 */
package com.teldalin.applegallery.activities;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.ImageView;

import com.teldalin.applegallery.MyApplication;
import com.teldalin.applegallery.models.ImageObject;

import java.util.ArrayList;

public class GalleryPhotoActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ArrayList<ImageObject> listPhoto = MyApplication.getDb().getAllImagesByFolder(getIntent().getIntExtra("folder_id", 0));
        ImageView imgPhoto = new ImageView(this);
        // The position indexes the folder's list in the order the database returns it; missing
        // extras default to 0.
        imgPhoto.setImageBitmap(BitmapFactory.decodeFile(listPhoto.get(getIntent().getIntExtra("position", 0)).getImagePath()));
        setContentView(imgPhoto);
    }
}
