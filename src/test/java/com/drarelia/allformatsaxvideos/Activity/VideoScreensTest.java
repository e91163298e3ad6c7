/*
 * Robolectric tests of the folder list on the start screen and of the per-folder video list.
 * Because the start screen scans storage in onCreate, the put helper creates real files under
 * external storage before the screen is built. The text helper reads a view from a bound row.
 */
package com.drarelia.allformatsaxvideos.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.drarelia.allformatsaxvideos.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class VideoScreensTest {

    /**
     * Creates the folder path as needed and writes the given number of zero bytes, so the file
     * size is exact.
     */
    static File put(String folder, String name, int bytes) throws IOException {
        File dir = new File(Environment.getExternalStorageDirectory(), folder);
        dir.mkdirs();
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[bytes]);
        }
        return file;
    }

    /**
     * The row at the given position must already be laid out; otherwise
     * findViewHolderForAdapterPosition gives null and this throws.
     */
    static TextView text(RecyclerView list, int position, int id) {
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    /** Job 4: folders with a count each; a tap opens that folder's list once. Job 7: the privacy control. */
    @Test
    public void startScreenListsVideoFoldersAndOpensOneListOrThePrivacyPolicy() throws IOException {
        File a = put("Movies", "a.mp4", 10);
        // Upper-case extension, still counted as a video.
        File b = put("Movies", "b.MKV", 10);
        // Not a video, so it adds nothing to the count.
        put("Movies", "notes.txt", 10);
        // Listed as "Clips" only; "Camera" holds no video of its own and is not listed.
        put("Camera/Clips", "c.3gp", 10);
        Activity_AppStart start = Robolectric.buildActivity(Activity_AppStart.class).setup().get();
        RecyclerView folders = start.findViewById(R.id.folder_list);
        assertEquals(2, folders.getAdapter().getItemCount());
        // Folder order follows the storage scan, which is not fixed, so the Movies row is found by
        // its label.
        int movies = text(folders, 0, R.id.tv_folder).getText().toString().equals("Movies") ? 0 : 1;
        // The count label reads "N items", even for one.
        assertEquals("2 items", text(folders, movies, R.id.tv_folder2).getText().toString());
        assertEquals("Clips", text(folders, 1 - movies, R.id.tv_folder).getText().toString());
        assertEquals("1 items", text(folders, 1 - movies, R.id.tv_folder2).getText().toString());

        ShadowActivity shadow = shadowOf(start);
        folders.findViewHolderForAdapterPosition(movies).itemView.performClick();
        Intent list = shadow.getNextStartedActivity();
        assertEquals(Activity_AppMainVideo_List.class.getName(), list.getComponent().getClassName());
        assertEquals("Movies", list.getStringExtra("title"));
        ArrayList<String> paths = list.getStringArrayListExtra("array");
        // Paths are sorted before comparing because listFiles returns them in no set order.
        Collections.sort(paths);
        assertEquals(Arrays.asList(a.getAbsolutePath(), b.getAbsolutePath()), paths);
        // A single tap must start exactly one list screen.
        assertNull("one list screen only", shadow.getNextStartedActivity());

        start.findViewById(R.id.privacy_policy).performClick();
        assertEquals(Activity_AppPrivacy_Policy.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
    }

    /** Job 5: name, size and extension of each video; a tap opens the player with path, list and title. */
    @Test
    public void videoListShowsEachVideoAndOpensThePlayer() throws IOException {
        File clip = put("Movies", "clip.mp4", 1536);
        File big = put("Movies", "big.webm", 3 * 1024 * 1024);
        ArrayList<String> paths = new ArrayList<>(Arrays.asList(clip.getAbsolutePath(), big.getAbsolutePath()));
        Intent intent = new Intent().putExtra("title", "Movies").putStringArrayListExtra("array", paths);
        Activity_AppMainVideo_List screen = Robolectric.buildActivity(Activity_AppMainVideo_List.class, intent).setup().get();
        assertEquals("Movies", ((TextView) screen.findViewById(R.id.title)).getText().toString());
        RecyclerView videos = screen.findViewById(R.id.video_list);
        assertEquals("clip.mp4", text(videos, 0, R.id.tv_folder).getText().toString());
        // 1536 bytes is 1536 / 1024 = 1.5 KB, shown with two decimals; 3 * 1024 * 1024 bytes shows
        // as 3.00MB.
        assertEquals("1.50KB", text(videos, 0, R.id.size).getText().toString());
        // The type column keeps the leading dot.
        assertEquals(".mp4", text(videos, 0, R.id.type).getText().toString());
        assertEquals("big.webm", text(videos, 1, R.id.tv_folder).getText().toString());
        assertEquals("3.00MB", text(videos, 1, R.id.size).getText().toString());
        assertEquals(".webm", text(videos, 1, R.id.type).getText().toString());

        // Tapping the second row passes that row's path, the whole list and the title.
        videos.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent player = shadowOf(screen).getNextStartedActivity();
        assertEquals(Activity_AppVideoPlayer.class.getName(), player.getComponent().getClassName());
        assertEquals(big.getAbsolutePath(), player.getStringExtra("path"));
        assertEquals(paths, player.getStringArrayListExtra("array"));
        assertEquals("Movies", player.getStringExtra("title"));
    }
}
