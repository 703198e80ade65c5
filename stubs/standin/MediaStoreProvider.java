/*
 * Answers each query with one row per image file under root, in directory listing order, ignoring
 * the uri, selection and sort order that the platform media store applies.
 */
package standin;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore.Images.Media;

import java.io.File;

/**
 * Stand-in for the device's media store: the image files under root, each in its parent folder,
 * taken when last modified.
 */
public class MediaStoreProvider extends ContentProvider {
    public static File root;

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        MatrixCursor cursor = new MatrixCursor(projection);
        addImages(root, cursor);
        return cursor;
    }

    private void addImages(File folder, MatrixCursor cursor) {
        for (File file : folder.listFiles()) {
            if (file.isDirectory()) {
                addImages(file, cursor);
            } else if (file.getName().matches("(?i).*\\.(png|jpe?g|gif|bmp|webp)")) {
                cursor.newRow().add(Media.DATA, file.getAbsolutePath())
                        .add(Media.BUCKET_ID, folder.getAbsolutePath().hashCode())
                        .add(Media.BUCKET_DISPLAY_NAME, folder.getName())
                        .add(Media.DATE_TAKEN, file.lastModified());
            }
        }
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
