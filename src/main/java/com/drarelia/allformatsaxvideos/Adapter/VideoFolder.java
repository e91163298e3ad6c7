/*
 * Lists video folder names, showing for each one how many known video files sit directly inside
 * it. A file belongs to a folder when its parent directory's name equals the folder name. A tap
 * rebuilds that folder's list of absolute paths and passes it, with the folder name, to the video
 * list screen. It does this through the AdMob interstitial helper and does not start the activity
 * itself. The constructor fills TotalFolder with strings only, so every row uses the FOLDER
 * layout.
 */
package com.drarelia.allformatsaxvideos.Adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.drarelia.allformatsaxvideos.Activity.Activity_AppMainVideo_List;
import com.drarelia.allformatsaxvideos.AdsClass.AdmobPreLoadAds;
import com.drarelia.allformatsaxvideos.Model.Files;
import com.drarelia.allformatsaxvideos.R;

import java.util.ArrayList;
import java.util.List;

public class VideoFolder extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int FOLDER = 0;
    Context mContext;
    /**
     * Declared as a list of Objects, but the constructor adds only Strings, so getItemViewType
     * always returns FOLDER.
     */
    ArrayList<Object> TotalFolder = new ArrayList<>();
    private List<Files> DocumentList;

    /**
     * The context must be an Activity, because the click handler casts it to one.
     */
    public VideoFolder(Context context, List<Files> DocumentList, ArrayList<String> FolderArray) {
        mContext = context;
        this.DocumentList = DocumentList;
        TotalFolder.addAll(FolderArray);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;

        LayoutInflater inflater = LayoutInflater.from(mContext);
        View view;
        switch (viewType) {
            case FOLDER:
                view = inflater.inflate(R.layout.video_folder_list_item, viewGroup, false);
                viewHolder = new ViewHolder(view);
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        int viewType = getItemViewType(position);

        switch (viewType) {
            case FOLDER:
                final ViewHolder viewHolder1 = (ViewHolder) viewHolder;
                final String folderName = (String) TotalFolder.get(position);

                viewHolder1.tv_folder.setText(folderName);
                viewHolder1.tv_folder.setSelected(true);

                ArrayList<String> filearray = new ArrayList<>();
                for (int i = 0; i < DocumentList.size(); i++) {
                    // Only the last name of the parent directory is compared. So /a/Movies/x.mp4
                    // and /b/Movies/y.mp4 both count under "Movies".
                    if (TextUtils.equals(folderName, DocumentList.get(i).getFile().getParentFile().getName()))
                        filearray.add(DocumentList.get(i).getFile().getAbsolutePath());
                }

                // For example, three matching files show as "3 items".
                viewHolder1.tv_folder2.setText(filearray.size() + " items");

                // On bind, the list is needed only for its size, so it is emptied once the count
                // is shown.
                filearray.clear();


                viewHolder1.rl_main_images.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            // The list is built again at tap time, so it reflects DocumentList as
                            // it is then and not as it was at bind.
                            ArrayList<String> filearray = new ArrayList<>();
                            for (int i = 0; i < DocumentList.size(); i++) {
                                if (TextUtils.equals(folderName, DocumentList.get(i).getFile().getParentFile().getName()))
                                    filearray.add(DocumentList.get(i).getFile().getAbsolutePath());
                            }
                            // If the folder has no matching files, nothing happens on the tap.
                            if (filearray.size() != 0) {
                                final Intent x = new Intent(mContext, Activity_AppMainVideo_List.class);
                                x.putExtra("title", folderName);
                                // The target screen reads these two extras under the keys "title"
                                // and "array".
                                x.putStringArrayListExtra("array", filearray);

                                AdmobPreLoadAds ads = new AdmobPreLoadAds();
                                // The intent goes to the ad helper rather than being started here.
                                // Every callback is empty, so this adapter does not react to any
                                // ad event.
                                ads.ShowIntertistialWithIntentAds((Activity) mContext, x, new AdmobPreLoadAds.OnIntertistialAdsListner() {
                                    @Override
                                    public void onAdsLoaded() {

                                    }

                                    @Override
                                    public void onAllEmpty() {

                                    }

                                    @Override
                                    public void onAdsFailedToLoad(int i) {

                                    }

                                    @Override
                                    public void onLoggingImpression() {

                                    }

                                    @Override
                                    public void onAdClicked() {

                                    }

                                    @Override
                                    public void onAdsDismissed() {

                                    }
                                });
                            }
                        } catch (Exception e) {
                            // Any failure, such as the Activity cast, is printed and the tap does
                            // nothing more.
                            e.printStackTrace();
                        }
                    }
                });

                break;
        }

    }

    @Override
    public int getItemViewType(int position) {
        // Non-String entries would get -1, and onCreateViewHolder has no layout for that value.
        if (TotalFolder.get(position) instanceof String)
            return FOLDER;
        else
            return -1;
    }

    @Override
    public int getItemCount() {
        return TotalFolder.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    /**
     * Holds the clickable row, the folder name and the item count text.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        LinearLayout rl_main_images;
        public TextView tv_folder, tv_folder2;

        public ViewHolder(View itemView) {
            super(itemView);
            rl_main_images = itemView.findViewById(R.id.rl_main_images);
            tv_folder = itemView.findViewById(R.id.tv_folder);
            tv_folder2 = itemView.findViewById(R.id.tv_folder2);
        }
    }
}
