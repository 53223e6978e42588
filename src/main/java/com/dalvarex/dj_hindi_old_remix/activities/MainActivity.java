/*
 * Shows the stored video rows in a list, lets a swipe-down pull a fresh list from the server, and
 * runs banner and interstitial ads. onCreate draws the list from the local table without any
 * network call. A swipe calls fetch_videos, which on a non-empty reply replaces every stored row,
 * carries over the selected mark by video path, and calls setRecycler to rebuild the list. The
 * query map hmap holds the category sent with each request, and the static toprefresh flag is true
 * only while a swipe-triggered request is pending.
 */
package com.dalvarex.dj_hindi_old_remix.activities;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.dalvarex.dj_hindi_old_remix.R;
import com.dalvarex.dj_hindi_old_remix.Vidtable;
import com.dalvarex.dj_hindi_old_remix.adapters.MyItemRecyclerViewAdapter;
import com.dalvarex.dj_hindi_old_remix.apis.Video_API;
import com.dalvarex.dj_hindi_old_remix.utils.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class MainActivity extends AppCompatActivity {
    private View view;
    private int mColumnCount = 1;
    RecyclerView recyclerView;
    private List<Vidtable> list;
    private MyItemRecyclerViewAdapter adapter;
    Context context;
    HashMap<String, String> hmap;
    private String querystr;
    private InterstitialAd mInterstitialAd;


    SwipeRefreshLayout mSwipeRefreshLayout;
    public static boolean toprefresh=false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        MobileAds.initialize(this,
                "ca-app-pub-XXXXXXXXXXXXXXXX~XXXXXXXXXX");
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");

          mInterstitialAd.loadAd(new AdRequest.Builder().build());


        mSwipeRefreshLayout = findViewById(R.id.mSwipeRefreshLayout);
        list=new ArrayList<>();
        List<Vidtable> list1 = Vidtable.listAll(Vidtable.class);
        if(list1.size()>0){
            Collections.reverse(list1);
        }
        hmap = new HashMap<>();
        // The category from Utils becomes the only query parameter fetch_videos sends; setRecycler
        // writes it again after each reload.
        hmap.put("category", Utils.getInstance().getCategory());

        // Requests a new interstitial after each one closes, since callInterestialAdd shows one
        // only when it is loaded.
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {

                mInterstitialAd.loadAd(new AdRequest.Builder().build());
            }
        });
        AdView mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        // The banner is requested and made visible only when a network is reachable at creation
        // time.
        if (Utils.getInstance().isNetworkAvailable(MainActivity.this)) {
            mAdView.setVisibility(View.VISIBLE);
            mAdView.loadAd(adRequest);
        }
        setRecycler();
        mSwipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        toprefresh=true;
                        fetch_videos();
                    }
                }
        );


    }
    public void fetch_videos() {

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("http://api.example")
                .addConverterFactory(GsonConverterFactory.create())
                .build();


        Video_API cr = retrofit.create(Video_API.class);
        Call<List<Vidtable>> call = cr.fetch_video(hmap);
        call.enqueue(new Callback<List<Vidtable>>() {
            @Override
            public void onResponse(Call<List<Vidtable>> call, Response<List<Vidtable>> response) {

                // A null body, which Retrofit returns for a non-2xx status, throws here and lands
                // in the catch, which still stops the spinner and clears toprefresh.
                try {
                    Log.d("xxx", "offer responce size=" + response.body().size());


                    String selected_vidurl="";

                    // An empty reply skips the delete, so the stored rows stay; only a non-empty
                    // one replaces the table.
                    if(response.body().size()>0){
                        // remember the selected video so it stays marked after the table is replaced
                        List<Vidtable> lstselected = Vidtable.find(Vidtable.class, "is_selected =?", "true");
                        if(lstselected.size()>0){
                            selected_vidurl = lstselected.get(0).getVideopath();
                        }


                        Vidtable.deleteAll(Vidtable.class);
                    }


                    // Example: if the stored selected row has path a.mp4 and the reply holds
                    // A.MP4, that entry is saved with "true" and all others with "false". If no
                    // entry matches, no row ends up selected.
                    for (int j = 0; j < response.body().size(); j++) {
                        if(!selected_vidurl.equals("") && selected_vidurl.equalsIgnoreCase(response.body().get(j).getVideopath())){
                            response.body().get(j).setSelected("true");
                        }else{
                            response.body().get(j).setSelected("false");
                        }

                        response.body().get(j).save();

                    }

                    setRecycler();

                    mSwipeRefreshLayout.setRefreshing(false);
                    toprefresh=false;
                } catch (Exception e) {

                    Log.i("xxx", "No Response" + e);
                    mSwipeRefreshLayout.setRefreshing(false);
                    toprefresh=false;
                }


            }

            @Override
            public void onFailure(Call<List<Vidtable>> call, Throwable t) {
                Log.i("xxx", "onFailure = " + t.getMessage() );
                toprefresh=false;
                mSwipeRefreshLayout.setRefreshing(false);
            }
        });

    }


    /**
     * Reloads all rows in table order, then gives the RecyclerView a new layout manager and a new
     * adapter on each call. With mColumnCount at 1, the linear layout is used.
     */
    public void setRecycler() {

        list.clear();
        list = Vidtable.listAll(Vidtable.class);
        hmap.put("category", Utils.getInstance().getCategory());


            recyclerView = findViewById(R.id.list);


        if (mColumnCount <= 1) {
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
        } else {
            recyclerView.setLayoutManager(new GridLayoutManager(context, mColumnCount));
        }
        adapter = new MyItemRecyclerViewAdapter(list, this);
        recyclerView.setAdapter(adapter);


    }


    public void callInterestialAdd() {
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        } else {
            Log.d("TAG", "The interstitial wasn't loaded yet.");
        }
    }


    @Override
    public void onBackPressed() {

        // Shows the interstitial if one is ready, then lets the activity close as usual.
        callInterestialAdd();
        super.onBackPressed();
    }

    @Override
    protected void onResume() {

        super.onResume();
        // Scrolls back to the position held in the adapter's static selected_posion, which is
        // shared by every adapter instance rather than kept per list.
        recyclerView.getLayoutManager().scrollToPosition(MyItemRecyclerViewAdapter.selected_posion);
    }
}
