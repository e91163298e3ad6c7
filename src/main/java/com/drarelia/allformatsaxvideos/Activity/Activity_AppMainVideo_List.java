/*
 * Builds the screen for one folder. It reads the path list and title from the launching intent and
 * shows the title. It then wraps every path in a Files entry and hands both the wrapped list and
 * the raw paths to the VideoList adapter.
 */
package com.drarelia.allformatsaxvideos.Activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.drarelia.allformatsaxvideos.Adapter.VideoList;
import com.drarelia.allformatsaxvideos.Model.Files;
import com.drarelia.allformatsaxvideos.R;

import java.io.File;
import java.util.ArrayList;

/**
 * Lists the videos of one folder. The extras "array" (absolute paths) and "title" come from
 * VideoFolder or, on back, from Activity_AppVideoPlayer.
 */
public class Activity_AppMainVideo_List extends AppCompatActivity {
    RecyclerView videoList;
    ArrayList<String> FilesList;
    String title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_main_video_list);

        FilesList = getIntent().getStringArrayListExtra("array");
        title = getIntent().getStringExtra("title");
        ((TextView) findViewById(R.id.title)).setText(title);

        ArrayList<Files> files = new ArrayList<>();
        for (String path : FilesList) {
            files.add(new Files(new File(path)));
        }

        videoList = findViewById(R.id.video_list);
        videoList.setLayoutManager(new LinearLayoutManager(this));
        // The raw paths go to the adapter along with the wrapped files, because a tapped row
        // passes this same list and the title on to the player.
        videoList.setAdapter(new VideoList(this, files, FilesList, title));
    }
}
