/*
 * Shows a list of promoted apps with banner ad rows mixed in, in a RecyclerView. getItemViewType
 * gives type 2 to entries whose app id is "ad" and type 1 to all others, and onCreateViewHolder
 * inflates the matching layout. For an app row, onBindViewHolder fills in the name and the icon
 * and opens the app's store page on tap. For an ad row, it builds a fresh AdView each time, using
 * the ad unit id read from the "ads_data" preferences. The banner is put into its container only
 * after it has loaded.
 */
package com.drarelia.allformatsaxvideos.Adapter;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.drarelia.allformatsaxvideos.Model.OurAppsFiles;
import com.drarelia.allformatsaxvideos.R;

import java.util.ArrayList;
import java.util.List;

public class OurApps extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    int customViewType;
    private Activity activity;
    List<OurAppsFiles> appList = new ArrayList<>();
    SharedPreferences sharedPreferences;
    SparseBooleanArray mSparseBooleanArray;

    private static LayoutInflater inflater = null;

    public OurApps(Activity c, List<OurAppsFiles> dataList) {
        activity = c;
        this.appList = dataList;
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mSparseBooleanArray = new SparseBooleanArray(dataList.size());
        // The banner ad unit id is read from this private preferences file each time an ad row is
        // bound.
        sharedPreferences = activity.getSharedPreferences("ads_data", Activity.MODE_PRIVATE);
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;

        LayoutInflater inflater2 = LayoutInflater.from(parent.getContext());
        View v;
        // The cases must match the values returned by getItemViewType. Any other value leaves
        // viewHolder null.
        switch (viewType) {
            case 1:
                v = inflater2.inflate(R.layout.list_ourapps, parent, false);
                viewHolder = new MyViewHolder(v);
                break;
            case 2:
                v = inflater2.inflate(R.layout.admobbanner, parent, false);
                viewHolder = new Native(v);
                break;

        }
        return viewHolder;
    }


    @Override
    public int getItemViewType(int position) {
        // entries with app id "ad" show a banner
        if (appList.get(position).getAppid().equals("ad")) {
            return 2;

        } else {
            return 1;
        }


    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // The holder's own type is used, so the cast below always matches the layout that was
        // inflated for it.
        int viewType = holder.getItemViewType();
        switch (viewType) {

            case 1:
                final MyViewHolder viewHolder1 = (MyViewHolder) holder;

                // App names are shown with an "AD - " prefix.
                viewHolder1.txtname.setText("AD - " + appList.get(position).getAppname());
                viewHolder1.txtname.setSelected(true);

                String epath = appList.get(position).getAppicon();
                // The icon field holds a relative path that is appended to a fixed base. Spaces
                // become %20 so the URL parses, for example "icons/my app.png" becomes
                // "icons/my%20app.png".
                final String path = "http://appotool.example/admin/" + epath.replace(" ", "%20");

                Log.e("epath", appList.get(position).getAppicon());

                // Glide loads the icon asynchronously and ties the request to the activity's
                // lifecycle.
                Glide.with(activity)
                        .load(path)
                        .into(viewHolder1.imgIcon);

                viewHolder1.click.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        try {
                            // This tries the store app's market scheme first. If no app can handle
                            // it, ActivityNotFoundException sends the same package id to the web
                            // store page instead.
                            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appList.get(position).getApplink())));
                        } catch (ActivityNotFoundException anfe) {
                            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appList.get(position).getApplink())));
                        }

                    }
                });
                break;

            case 2:

                final Native bannerHolder = (Native) holder;
                // If no id has been saved, this falls back to an empty string.
                String bannerId = sharedPreferences.getString("AM_BANNER_ID", "");

                // A new AdView is built on every bind. The old one is destroyed, not reused.
                if (bannerHolder.admob_banner250 != null) {
                    bannerHolder.admob_banner250.destroy();
                }
                bannerHolder.admob_banner250 = new AdView(activity);

                bannerHolder.admob_banner250.setAdSize(AdSize.BANNER);
                bannerHolder.admob_banner250.setAdUnitId(bannerId);

                AdRequest adRequest = new AdRequest.Builder().build();

                // Only onAdLoaded does anything. The other overrides just call super.
                bannerHolder.admob_banner250.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        super.onAdLoaded();

                        try {
                            // The container is cleared before the add, so it holds only the
                            // current banner. Any exception from the add is caught and ignored,
                            // and the row then stays empty.
                            bannerHolder.banner_250.removeAllViews();
                            bannerHolder.banner_250.addView(bannerHolder.admob_banner250);

                        } catch (Exception e) {
                        }

                    }

                    @Override
                    public void onAdClosed() {
                        super.onAdClosed();
                    }

                    @Override
                    public void onAdFailedToLoad(int i) {
                        super.onAdFailedToLoad(i);
                    }

                    @Override
                    public void onAdClicked() {
                        super.onAdClicked();
                    }

                    @Override
                    public void onAdLeftApplication() {
                        super.onAdLeftApplication();
                    }

                    @Override
                    public void onAdImpression() {
                        super.onAdImpression();
                    }
                });
                // The load starts only after the listener is set, so the loaded callback is not
                // missed.
                bannerHolder.admob_banner250.loadAd(adRequest);


                break;

        }

    }


    @Override
    public int getItemCount() {
        Log.e("ar size", appList.size() + "");
        return appList.size();
    }

    @Override
    public long getItemId(int position) {
        // Item ids are the positions themselves, so they change when the list changes.
        return position;
    }

    /**
     * The holder for an app row: icon, marquee name and the clickable area.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        public ImageView imgIcon;
        public TextView txtname;
        RelativeLayout click;
        public int position;

        public MyViewHolder(View view) {
            super(view);

            imgIcon = view.findViewById(R.id.imglogo);
            txtname = view.findViewById(R.id.txtname);
            click = view.findViewById(R.id.click);
            // The holder has not been bound yet when this runs, so this stores
            // RecyclerView.NO_POSITION. Binding uses its own position argument instead.
            position = getAdapterPosition();
        }
    }


    /**
     * The holder for an ad row. admob_banner250 is null until the first bind, and each bind
     * replaces it.
     */
    class Native extends RecyclerView.ViewHolder {
        public AdView admob_banner250;
        RelativeLayout banner_250;


        Native(View itemView) {
            super(itemView);
            banner_250 = itemView.findViewById(R.id.banner_250);
        }
    }
}
