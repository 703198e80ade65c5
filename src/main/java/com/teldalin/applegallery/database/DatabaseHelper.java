/*
 * Stores a flat list of image records in one SQLite table and reads them back as ImageObject
 * lists. addAllImage bulk-inserts rows in one transaction, the get methods run SELECT * queries
 * that filter, group or sort those rows, and the delete methods remove either all rows or the rows
 * matching a path. Every reader maps cursor columns by position, so each one depends on the column
 * order set in onCreate. All methods open the database through getWritableDatabase, so whichever
 * is called first creates the table if it is missing.
 */
package com.teldalin.applegallery.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.teldalin.applegallery.models.ImageObject;

import java.util.ArrayList;

public class DatabaseHelper extends SQLiteOpenHelper {

    /**
     * Raising this number makes SQLiteOpenHelper call onUpgrade, which discards every stored row.
     */
    private static final int DATABASE_VERSION = 1;
    private static final String DATABASE_NAME = "GalleryDB";
    private static final String TABLE_IMAGES = "images";

    /**
     * Column names; their order in onCreate gives the indices 0 to 4 that every cursor read below
     * relies on.
     */
    private static final String KEY_IMAGE_PATH = "image_path";
    private static final String KEY_FOLDER_ID = "folder_id";
    private static final String KEY_FOLDER_NAME = "folder_name";
    private static final String KEY_DATE_TAKEN = "date_taken";
    private static final String KEY_DATE_STRING = "date_string";

    public DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The table has no primary key or unique constraint, so inserting the same image twice
        // stores two rows.
        String CREATE_IMAGES_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_IMAGES + " ("
                + KEY_IMAGE_PATH + " TEXT, "
                + KEY_FOLDER_ID + " INTEGER, "
                + KEY_FOLDER_NAME + " TEXT, "
                + KEY_DATE_TAKEN+ " BIGINT, "
                + KEY_DATE_STRING + " TEXT)";

        db.execSQL(CREATE_IMAGES_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Upgrades keep no data: the table is dropped and rebuilt empty, so it has to be filled
        // again through addAllImage.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_IMAGES);

        onCreate(db);
    }

    /**
     * Inserts every image inside one transaction, so all rows are committed together;
     * SQLiteDatabase.insert returns -1 instead of throwing on a failed row, so such a row is
     * skipped while the others still commit, and an empty list commits nothing.
     */
    public void addAllImage(ArrayList<ImageObject> listImage) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.beginTransaction();
        for (ImageObject image: listImage) {
            ContentValues values = new ContentValues();
            values.put(KEY_IMAGE_PATH, image.getImagePath());
            values.put(KEY_FOLDER_ID, image.getFolderId());
            values.put(KEY_FOLDER_NAME, image.getFolderName());
            values.put(KEY_DATE_TAKEN, image.getDateTaken());
            values.put(KEY_DATE_STRING, image.getDateString());

            db.insert(TABLE_IMAGES, null, values);
        }

        // Marking success before endTransaction is what commits; without it endTransaction would
        // roll back every insert.
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    public ArrayList<ImageObject> getAllImages() {
        ArrayList<ImageObject> listImages = new ArrayList<>();

        String query = "SELECT * FROM " + TABLE_IMAGES;
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(query, null);

        // moveToFirst returns false on an empty result, so the loop is skipped and an empty list
        // is returned.
        if(cursor.moveToFirst()) {
            do {
                ImageObject image = new ImageObject();
                // Indices follow the CREATE TABLE order: path 0, folder id 1, folder name 2, date
                // taken 3, date string 4.
                image.setImagePath(cursor.getString(0));
                image.setFolderId(cursor.getInt(1));
                image.setFolderName(cursor.getString(2));
                image.setDateTaken(cursor.getLong(3));
                image.setDateString(cursor.getString(4));

                listImages.add(image);
            } while (cursor.moveToNext());
        }

        cursor.close();

        return listImages;
    }

    public ArrayList<ImageObject> getAllImagesGroupByFolder() {
        ArrayList<ImageObject> listImages = new ArrayList<>();

        // Returns one row per distinct folder_id; for the other columns SQLite takes the values
        // from one row of each group, so each folder comes back as a single sample image with its
        // name.
        String query = "SELECT * FROM " + TABLE_IMAGES + " GROUP BY " + KEY_FOLDER_ID;
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(query, null);

        if(cursor.moveToFirst()) {
            do {
                ImageObject image = new ImageObject();
                image.setImagePath(cursor.getString(0));
                image.setFolderId(cursor.getInt(1));
                image.setFolderName(cursor.getString(2));
                image.setDateTaken(cursor.getLong(3));
                image.setDateString(cursor.getString(4));

                listImages.add(image);
            } while (cursor.moveToNext());
        }

        cursor.close();

        return listImages;
    }

    public ArrayList<ImageObject> getAllImagesGroupByDate() {
        ArrayList<ImageObject> listImages = new ArrayList<>();

        // One row per distinct date_string, sorted by date_taken descending; callers use each
        // row's date string to fetch that day's images.
        String query = "SELECT * FROM " + TABLE_IMAGES + " GROUP BY " + KEY_DATE_STRING + " ORDER BY " + KEY_DATE_TAKEN + " DESC";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(query, null);

        if(cursor.moveToFirst()) {
            do {
                ImageObject image = new ImageObject();
                image.setImagePath(cursor.getString(0));
                image.setFolderId(cursor.getInt(1));
                image.setFolderName(cursor.getString(2));
                image.setDateTaken(cursor.getLong(3));
                image.setDateString(cursor.getString(4));

                listImages.add(image);
            } while (cursor.moveToNext());
        }

        cursor.close();

        return listImages;
    }

    public ArrayList<ImageObject> getAllImagesByDate(String date) {
        ArrayList<ImageObject> listImages = new ArrayList<>();

        String query = "SELECT * FROM " + TABLE_IMAGES + " WHERE " + KEY_DATE_STRING + " = ?" + " ORDER BY " + KEY_DATE_TAKEN + " DESC";
        SQLiteDatabase db = this.getWritableDatabase();
        // The date is bound as a parameter, so the text is compared literally with date_string.
        Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(date)});

        if(cursor.moveToFirst()) {
            do {
                ImageObject image = new ImageObject();
                image.setImagePath(cursor.getString(0));
                image.setFolderId(cursor.getInt(1));
                image.setFolderName(cursor.getString(2));
                image.setDateTaken(cursor.getLong(3));
                image.setDateString(cursor.getString(4));

                listImages.add(image);
            } while (cursor.moveToNext());
        }

        cursor.close();

        return listImages;
    }

    public ArrayList<ImageObject> getAllImagesByFolder(int id) {
        ArrayList<ImageObject> listImages = new ArrayList<>();

        // The int id can only format as digits, so it is concatenated directly; rows come back
        // newest first, and that order defines the positions the folder grid passes on.
        String query = "SELECT * FROM " + TABLE_IMAGES + " WHERE " + KEY_FOLDER_ID + " = " + id + " ORDER BY " + KEY_DATE_TAKEN + " DESC";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(query, null);

        if(cursor.moveToFirst()) {
            do {
                ImageObject image = new ImageObject();
                image.setImagePath(cursor.getString(0));
                image.setFolderId(cursor.getInt(1));
                image.setFolderName(cursor.getString(2));
                image.setDateTaken(cursor.getLong(3));
                image.setDateString(cursor.getString(4));

                listImages.add(image);
            } while (cursor.moveToNext());
        }

        cursor.close();

        return listImages;
    }

    public void deleteAllImage() {
        SQLiteDatabase db = this.getWritableDatabase();
        // A null where clause deletes every row while leaving the table in place.
        db.delete(TABLE_IMAGES, null, null);
    }

    public void deleteImageByPath(String path) {
        SQLiteDatabase db = this.getWritableDatabase();
        // Removes every row whose path matches, including duplicates left by repeated inserts.
        db.delete(TABLE_IMAGES, KEY_IMAGE_PATH + " = ?", new String[]{String.valueOf(path)});
    }
}
