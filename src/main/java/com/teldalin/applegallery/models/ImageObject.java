/*
 * Plain holder for one picture row: the file path, the album id and name, the time taken and the
 * day string derived from it.
 */
package com.teldalin.applegallery.models;

public class ImageObject {
    private String imagePath;
    private int folderId;
    private String folderName;
    /**
     * Milliseconds since the epoch, read from the media store's date-taken column.
     */
    private long dateTaken;
    /**
     * Set separately from dateTaken and never recomputed here; the loader keeps the two in step in
     * yyyy-MM-dd form.
     */
    private String dateString;

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public int getFolderId() {
        return folderId;
    }

    public void setFolderId(int folderId) {
        this.folderId = folderId;
    }

    public String getFolderName() {
        return folderName;
    }

    public void setFolderName(String folderName) {
        this.folderName = folderName;
    }

    public long getDateTaken() {
        return dateTaken;
    }

    public void setDateTaken(long dateTaken) {
        this.dateTaken = dateTaken;
    }

    public String getDateString() {
        return dateString;
    }

    public void setDateString(String dateString) {
        this.dateString = dateString;
    }
}
