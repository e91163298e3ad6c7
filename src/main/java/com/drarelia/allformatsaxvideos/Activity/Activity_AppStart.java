/*
 * Scans external storage once, while the screen is created. Every file with a known video
 * extension goes into one flat list, and the name of each folder holding such a file is recorded;
 * both lists go to the VideoFolder adapter. Then it posts a request for the promoted-app list.
 * Only an answer that parses sets the OurApps adapter, so a failed or malformed answer leaves that
 * list without one. The privacy control starts the policy screen.
 */
package com.drarelia.allformatsaxvideos.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.drarelia.allformatsaxvideos.Adapter.OurApps;
import com.drarelia.allformatsaxvideos.Adapter.VideoFolder;
import com.drarelia.allformatsaxvideos.Model.Files;
import com.drarelia.allformatsaxvideos.Model.OurAppsFiles;
import com.drarelia.allformatsaxvideos.R;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * Start screen: lists the folders that hold the device's video files, with a count each, shows the
 * promoted apps from the app-list server, and opens the privacy policy.
 */
public class Activity_AppStart extends AppCompatActivity {
    /**
     * Extensions are stored in lowercase and compared after lowercasing the file's own extension,
     * so "b.MKV" matches "mkv".
     */
    static final List<String> VIDEO_EXTENSIONS = Arrays.asList("mp4", "mkv", "avi", "3gp", "mov", "flv",
            "wmv", "webm", "m4v", "mpg", "mpeg", "ts");
    // The app-list endpoint, on the server that also serves the icons OurApps loads.
    static final String OUR_APPS_API = "http://appotool.example/admin/api_appdetail_data.php";

    RecyclerView folderList, ourAppsList;
    /**
     * Every video found, across all folders, in the order the scan reaches them.
     */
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

        // The scan runs to completion on this thread before the adapter is created, so the adapter
        // gets fully filled lists.
        findVideos(Environment.getExternalStorageDirectory());

        folderList = findViewById(R.id.folder_list);
        folderList.setLayoutManager(new LinearLayoutManager(this));
        folderList.setAdapter(new VideoFolder(this, files, folderNames));

        ourAppsList = findViewById(R.id.our_apps);
        ourAppsList.setLayoutManager(new LinearLayoutManager(this));
        call_ourapps_api();
    }

    /**
     * Sends the keyid field as a form POST; the result arrives only through response_ourapps.
     */
    public void call_ourapps_api() {
        RequestParams requestParams = new RequestParams();
        requestParams.put("keyid", "YOUR_KEY_ID");
        new AsyncHttpClient().post(OUR_APPS_API, requestParams, new response_ourapps());
    }

    /**
     * Success shows the promoted apps; failure leaves the list empty.
     */
    class response_ourapps extends AsyncHttpResponseHandler {
        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            try {
                // An answer without appdetail_data parses to a null list, so the loop below throws
                // and the catch leaves the adapter unset. Text that is not valid JSON ends the
                // same way.
                OurAppsModal modal = new Gson().fromJson(new String(responseBody), OurAppsModal.class);
                ArrayList<OurAppsFiles> apps = new ArrayList<>();
                for (OurAppsModal.AppdetailDatum data : modal.appdetailData) {
                    // Each entry is copied field by field, in server order. Entries with empty
                    // fields are kept, so they also take a row.
                    apps.add(new OurAppsFiles(data.appid, data.appname, data.applink, data.appicon));
                }
                ourAppsList.setAdapter(new OurApps(Activity_AppStart.this, apps));
            } catch (Exception e) {
                Log.e("Fail", "" + e);
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            Log.e("Fail", "" + error);
        }
    }

    /**
     * Depth-first walk: each subfolder is searched as soon as it is met. listFiles returns null
     * for a path that is not a readable directory, which ends that branch.
     */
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
                int dot = name.lastIndexOf('.');
                // Example: "b.MKV" gives dot 1 and extension "mkv", which matches. "notes.txt"
                // gives "txt" and is skipped. ".mp4" has dot 0, and "clip" has dot -1, so both are
                // skipped.
                if (dot > 0 && VIDEO_EXTENSIONS.contains(name.substring(dot + 1).toLowerCase(Locale.ROOT))) {
                    files.add(new Files(child));
                    // Only the direct parent's name is recorded, once, at its first video. A
                    // folder holding only subfolders, like "Camera" above "Camera/Clips", is never
                    // listed itself.
                    if (!folderNames.contains(dir.getName())) {
                        folderNames.add(dir.getName());
                    }
                }
            }
        }
    }
}
