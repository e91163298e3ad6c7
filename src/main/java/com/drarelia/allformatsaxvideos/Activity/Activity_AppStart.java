package com.drarelia.allformatsaxvideos.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.drarelia.allformatsaxvideos.Adapter.VideoFolder;
import com.drarelia.allformatsaxvideos.Model.Files;
import com.drarelia.allformatsaxvideos.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * Start screen: lists the folders that hold the device's video files, with a count each, and
 * opens the privacy policy.
 */
public class Activity_AppStart extends AppCompatActivity {
    static final List<String> VIDEO_EXTENSIONS = Arrays.asList("mp4", "mkv", "avi", "3gp", "mov", "flv",
            "wmv", "webm", "m4v", "mpg", "mpeg", "ts");

    RecyclerView folderList;
    ArrayList<Files> files = new ArrayList<>();
    // Folder names as VideoFolder compares them: the last segment of each video's parent path.
    ArrayList<String> folderNames = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_start);

        findViewById(R.id.privacy_policy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(Activity_AppStart.this, Activity_AppPrivacy_Policy.class));
            }
        });

        findVideos(Environment.getExternalStorageDirectory());

        folderList = findViewById(R.id.folder_list);
        folderList.setLayoutManager(new LinearLayoutManager(this));
        folderList.setAdapter(new VideoFolder(this, files, folderNames));
    }

    void findVideos(File dir) {
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                findVideos(child);
            } else {
                String name = child.getName();
                String extension = name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT);
                if (name.contains(".") && VIDEO_EXTENSIONS.contains(extension)) {
                    files.add(new Files(child));
                    if (!folderNames.contains(dir.getName())) {
                        folderNames.add(dir.getName());
                    }
                }
            }
        }
    }
}
