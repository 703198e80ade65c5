/*
 * Runs the app under Robolectric against five PNG files copied into a temporary folder, three in
 * Camera and two in Screenshots, whose modified times place them on two days. The media store
 * provider answers from that folder. Background loads are queued in loads instead of running, so
 * each test runs the load itself and then idles the main looper to deliver results and broadcasts.
 * The tests cover the Photos day sections, the album grid's spacing and back stack, permission
 * handling and the image table's queries.
 */
package com.teldalin.applegallery;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.teldalin.applegallery.activities.GalleryPhotoActivity;
import com.teldalin.applegallery.activities.MainActivity;
import com.teldalin.applegallery.database.DatabaseHelper;
import com.teldalin.applegallery.fragments.MyPhotoFragment;
import com.teldalin.applegallery.models.ImageObject;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

import standin.MediaStoreProvider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppleGalleryTest {
    @Rule
    public TemporaryFolder pictures = new TemporaryFolder();
    /**
     * Collects the Runnables that AsyncTask hands to its executor; loads.remove(0).run() performs
     * the oldest pending load on the test thread.
     */
    private final ArrayList<Runnable> loads = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        picture("Camera/beach", "2026-06-01 10");
        picture("Camera/forest", "2026-06-02 09");
        picture("Camera/sky", "2026-06-02 12");
        picture("Screenshots/home", "2026-06-01 11");
        picture("Screenshots/settings", "2026-06-01 15");
        MediaStoreProvider.root = pictures.getRoot();
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
        // From here on, doInBackground runs only when a test takes its Runnable from loads;
        // onPostExecute still waits for the main looper.
        ShadowPausedAsyncTask.overrideExecutor(loads::add);
    }

    private void picture(String name, String taken) throws Exception {
        File file = new File(pictures.getRoot(), name + ".png");
        file.getParentFile().mkdirs();
        Files.copy(new File("stubs/pictures/" + name + ".png").toPath(), file.toPath());
        // The modified time becomes the picture's taken time; for example, 2026-06-02 09 parses as
        // 09:00 that day in the default time zone, which puts it in the 2026-06-02 group.
        file.setLastModified(new SimpleDateFormat("yyyy-MM-dd HH").parse(taken).getTime());
    }

    private static MainActivity launch() {
        // Granting the permission before setup makes onCreate queue the load instead of asking for
        // permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        return Robolectric.setupActivity(MainActivity.class);
    }

    private static void idle() {
        // Runs the work pending on the paused main looper, such as fragment transactions, posted
        // task results and broadcasts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /**
     * Counts the items of the first list_photo found under the view: the day list for the whole
     * screen, or a day section's nested grid.
     */
    private static int count(View view) {
        return ((RecyclerView) view.findViewById(R.id.list_photo)).getAdapter().getItemCount();
    }

    @Test
    public void startLoadsPicturesIntoPhotosPerDayNewestFirst() {
        MainActivity activity = launch();
        // Until the queued load runs, the Photos list shows nothing.
        assertEquals(0, count(activity.getWindow().getDecorView()));

        loads.remove(0).run();
        idle();
        RecyclerView days = activity.findViewById(R.id.list_photo);
        // Two sections: 2026-06-02 (forest and sky) above 2026-06-01 (beach, home and settings).
        assertEquals(2, days.getAdapter().getItemCount());
        assertEquals("2026-06-02 2", text(days.getChildAt(0), R.id.txt_date) + " " + count(days.getChildAt(0)));
        assertEquals("2026-06-01 3", text(days.getChildAt(1), R.id.txt_date) + " " + count(days.getChildAt(1)));
    }

    @Test
    public void albumOpensSpacedGridOnBackStackAndTappedPhoto() {
        MainActivity activity = launch();
        loads.remove(0).run();
        activity.findViewById(R.id.btn_albums).performClick();
        idle();
        RecyclerView folders = activity.findViewById(R.id.list_folder);
        // The folder order is not fixed, so the Camera card is picked by its label.
        View camera = folders.getChildAt(text(folders.getChildAt(0), R.id.txt_folder_name).equals("Camera") ? 0 : 1);

        camera.performClick();
        idle();
        // Opening an album adds exactly one back stack entry.
        assertEquals(1, activity.getSupportFragmentManager().getBackStackEntryCount());
        RecyclerView grid = activity.findViewById(R.id.list_photo);
        assertEquals(3, grid.getAdapter().getItemCount());
        // Checks a 5-pixel gap between the first two cells and a 5-pixel left margin before the
        // first cell.
        assertEquals(5, grid.getChildAt(1).getLeft() - grid.getChildAt(0).getRight());
        assertEquals(5, grid.getChildAt(0).getLeft());

        // The third cell should be beach, Camera's oldest picture, which means the grid lists the
        // newest first.
        grid.getChildAt(2).performClick();
        GalleryPhotoActivity photo = Robolectric.buildActivity(GalleryPhotoActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        ImageView shown = (ImageView) ((ViewGroup) photo.findViewById(android.R.id.content)).getChildAt(0);
        assertTrue(((BitmapDrawable) shown.getDrawable()).getBitmap().sameAs(BitmapFactory.decodeFile(pictures.getRoot() + "/Camera/beach.png")));

        // Switching tabs removes the album grid from the back stack.
        activity.findViewById(R.id.btn_photos).performClick();
        idle();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.container) instanceof MyPhotoFragment);
        assertEquals(0, activity.getSupportFragmentManager().getBackStackEntryCount());
    }

    @Test
    public void refusedPermissionReadsNothingAndGrantedOneLoads() {
        // Without a grant, onCreate only requests the permission and queues no load.
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE, asked.requestedPermissions[0]);

        // A denial starts no load, so the table stays empty.
        activity.onRequestPermissionsResult(asked.requestCode, null, new int[]{PackageManager.PERMISSION_DENIED});
        assertTrue(MyApplication.getDb().getAllImages().isEmpty());

        activity.onRequestPermissionsResult(asked.requestCode, null, new int[]{PackageManager.PERMISSION_GRANTED});
        // The grant queued a load; running it stores all five pictures.
        loads.remove(0).run();
        assertEquals(5, MyApplication.getDb().getAllImages().size());
    }

    /**
     * Joins the file names in list order, separated by spaces.
     */
    private static String names(ArrayList<ImageObject> images) {
        String names = "";
        for (ImageObject image : images) {
            names += new File(image.getImagePath()).getName() + " ";
        }
        return names.trim();
    }

    @Test
    public void storeGroupsPerFolderAndDayNewestFirstAndDeletesEveryCopyOfAPath() {
        launch();
        loads.remove(0).run();
        DatabaseHelper db = MyApplication.getDb();
        // Adds the two 2026-06-02 rows again, so each of those paths is now stored twice.
        db.addAllImage(db.getAllImagesByDate("2026-06-02"));

        // Still two entries: grouping yields one per folder however many copies are stored.
        assertEquals(2, db.getAllImagesGroupByFolder().size());
        // Within a day the newest comes first: sky at 12:00 before forest at 09:00, each listed
        // twice.
        assertEquals("sky.png sky.png forest.png forest.png", names(db.getAllImagesByDate("2026-06-02")));
        // Settings at 15:00, then home at 11:00, then beach at 10:00.
        assertEquals("settings.png home.png beach.png", names(db.getAllImagesByDate("2026-06-01")));

        // Deleting by path removes both copies of sky.
        db.deleteImageByPath(pictures.getRoot() + "/Camera/sky.png");
        assertEquals("forest.png forest.png", names(db.getAllImagesByDate("2026-06-02")));
        db.deleteAllImage();
        assertEquals(0, db.getAllImages().size());
    }
}
