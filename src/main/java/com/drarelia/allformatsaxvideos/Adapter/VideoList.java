/*
 * Lists the video files of one folder. Each row shows the file name, the extension, a size in the
 * largest unit that fits, and a Glide thumbnail. A tap sends the tapped file's path, the unchanged
 * path list and the screen title to the video player screen. It does this through the ad manager
 * interstitial helper. Every entry in DocumentList comes from the Files list passed to the
 * constructor, so getItemViewType gives VIDEO for each row.
 */
package com.drarelia.allformatsaxvideos.Adapter;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.drarelia.allformatsaxvideos.Activity.Activity_AppVideoPlayer;
import com.drarelia.allformatsaxvideos.AdsClass.AdmanagerPreLoadAds;
import com.drarelia.allformatsaxvideos.Model.Files;
import com.drarelia.allformatsaxvideos.R;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class VideoList extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Only VIDEO is ever returned by getItemViewType, and it is the only type onCreateViewHolder
     * inflates.
     */
    private static final int VIDEO = 0;
    private static final int NATIVE_AD = 1;
    private static final int StartApp_NATIVE_AD = 2;
    Activity mContext;
    ArrayList<String> FilesList;
    List<File> Selectedfiles = new ArrayList<>();
    String title;
    private String TAG = "msg";
    /**
     * This is a copy of the given Files list. Changing the caller's list later does not change
     * these rows.
     */
    private List<Object> DocumentList = new ArrayList<>();


    public VideoList(Activity mContext, List<Files> files, ArrayList<String> filesList, String title) {
        this.mContext = mContext;
        this.DocumentList.addAll(files);
        // The player receives this list as it is, not a list built from DocumentList.
        this.FilesList = filesList;
        this.title = title;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;

        LayoutInflater inflater = LayoutInflater.from(mContext);
        View view;
        switch (viewType) {
            case VIDEO:
                view = inflater.inflate(R.layout.video_folder_list_item2, viewGroup, false);
                viewHolder = new ViewHolder(view);
                break;

        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {

        int viewType = getItemViewType(position);

        switch (viewType) {
            case VIDEO:
                final ViewHolder viewHolder1 = (ViewHolder) viewHolder;
                final Files videoFile = (Files) DocumentList.get(position);

                long length = videoFile.getFile().length();
                // The divisors are 1024, 1024² and 1024³ bytes.
                double kbconvert = length / 1024.0;
                double mbconvert = length / 1.048576E06;
                double gbconvert = length / 1.073741824E09;

                // pick the largest unit that is above one
                String sizeText = "";
                DecimalFormat twoDec = new DecimalFormat("0.00");
                // For example, 5,242,880 bytes gives about 0.0049 GB, which is not above 1, and
                // exactly 5 MB, which gives "5.00MB". Each test uses strictly greater than, so
                // exactly 1024 bytes falls through to "1024.00B".
                if (gbconvert > 1) {
                    sizeText = twoDec.format(gbconvert).concat("GB");
                } else if (mbconvert > 1) {
                    sizeText = twoDec.format(mbconvert).concat("MB");
                } else if (kbconvert > 1) {
                    sizeText = twoDec.format(kbconvert).concat("KB");
                } else {
                    // Below one kilobyte the raw byte count is shown, for example 512 gives
                    // "512.00B".
                    sizeText = twoDec.format(length).concat("B");
                }

                Log.e("sizeee", sizeText);

                // The file name is the text after the last slash of the absolute path.
                String name = videoFile.getFile().getAbsolutePath().substring(videoFile.getFile().getAbsolutePath().lastIndexOf("/") + 1);
                viewHolder1.txt_folder_name.setText(name);
                viewHolder1.txt_folder_name.setSelected(true);
                // The extension keeps its dot, so "clip.mp4" shows ".mp4".
                String extension = name.substring(name.lastIndexOf("."));

                viewHolder1.size.setText(sizeText);
                viewHolder1.type.setText(extension);
                // The thumbnail is loaded from a file URI, with a placeholder icon showing until
                // it is ready.
                Glide.with(mContext).load("file://" + videoFile.getFile().getAbsolutePath()).placeholder(R.drawable.ic_mp4_document).into(viewHolder1.img_folder);
                // This layout uses the second line of text for folders only, so it is hidden here.
                viewHolder1.gonemate.setVisibility(View.GONE);

                viewHolder1.ll_main.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        try {
                            final Intent x = new Intent(mContext, Activity_AppVideoPlayer.class);
                            // The path is read again from DocumentList at the captured position
                            // when the row is tapped.
                            x.putExtra("path", ((Files) DocumentList.get(position)).getFile().getAbsolutePath());
                            x.putExtra("array", FilesList);
                            x.putExtra("title", title);
                            AdmanagerPreLoadAds ads = new AdmanagerPreLoadAds();
                            // The intent is handed to the ad helper rather than started here.
                            // Every callback is empty, so nothing in this adapter reacts to ad
                            // events.
                            ads.ShowIntertistialWithIntentAds(mContext, x, new AdmanagerPreLoadAds.OnIntertistialAdsListner() {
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
                        } catch (Exception e) {
                            // On failure, the stack trace is printed and the player does not open.
                            e.printStackTrace();
                        }

                    }
                });

                break;

        }

    }
    @Override
    public int getItemViewType(int position) {
        // -1 has no matching case in onCreateViewHolder.
        if (DocumentList.get(position) instanceof Files)
            return VIDEO;
        else
            return -1;
    }

    @Override
    public int getItemCount() {
        return DocumentList.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    /**
     * Reuses the folder layout's ids: rl_main_images for the row, tv_folder for the name and
     * tv_folder2 for the hidden line.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        LinearLayout ll_main;
        public TextView txt_folder_name, gonemate, size, type;
        ImageView img_folder;

        public ViewHolder(View itemView) {
            super(itemView);
            ll_main = itemView.findViewById(R.id.rl_main_images);
            txt_folder_name = itemView.findViewById(R.id.tv_folder);
            size = itemView.findViewById(R.id.size);
            type = itemView.findViewById(R.id.type);
            gonemate = itemView.findViewById(R.id.tv_folder2);
            img_folder = itemView.findViewById(R.id.iv_image);
        }
    }
}
