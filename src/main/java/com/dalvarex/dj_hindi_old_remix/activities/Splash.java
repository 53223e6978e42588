/*
 * Decides at launch whether the stored video table must be filled before the main list opens.
 * After starting Sugar ORM it counts the rows. With none, it downloads the list behind a
 * non-cancelable progress dialog, saves it, and opens MainActivity; if offline, it offers Wi-Fi
 * settings or quitting, and returning from settings repeats the check. With rows already stored,
 * it waits two seconds and opens MainActivity with a slide animation.
 */
package com.dalvarex.dj_hindi_old_remix.activities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.widget.Toast;

import com.dalvarex.dj_hindi_old_remix.R;
import com.dalvarex.dj_hindi_old_remix.Vidtable;
import com.dalvarex.dj_hindi_old_remix.apis.Video_API;
import com.dalvarex.dj_hindi_old_remix.utils.Utils;
import com.orm.SugarContext;

import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class Splash extends Activity {

    private ProgressDialog dialog;
    HashMap<String, String> hmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before initSplash, whose count is the first Vidtable query.
        SugarContext.init(Splash.this);
        setContentView(R.layout.activity_splash);
        hmap = new HashMap<>();
        hmap.put("category", Utils.getInstance().getCategory());
        initSplash();
    }

    public void initSplash(){
        long count=Vidtable.count(Vidtable.class);
        // A count of -1 is treated the same as an empty table.
        if (count == 0 || count==-1) {
            if (Utils.getInstance().isNetworkAvailable(Splash.this)) {
                dialog = new ProgressDialog(this);
                dialog.setMessage("Please wait...");
                dialog.setCancelable(false);
                dialog.show();
                fetch_videos();
            } else {
                showConnectionDialog();
            }
        } else {

            // The Handler posts on this activity's thread and opens MainActivity after 2000 ms,
            // finishing Splash so Back does not return to it.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {

                    startActivity(new Intent(Splash.this, MainActivity.class));
                    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);


                    finish();
                }
            }, 2000);

        }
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

                try {
                    Log.d("xxx", "offer responce size=" + response.body().size());



                    String selected_vidurl="";

                    // Same replacement as MainActivity.fetch_videos: an empty reply keeps the
                    // table, while a non-empty one deletes it and re-marks only the entry whose
                    // path matches the previously selected row, ignoring case.
                    if(response.body().size()>0){
                        // remember the selected video so it stays marked after the table is replaced
                        List<Vidtable> lstselected = Vidtable.find(Vidtable.class, "is_selected =?", "true");
                        if(lstselected.size()>0){
                            selected_vidurl = lstselected.get(0).getVideopath();
                        }


                        Vidtable.deleteAll(Vidtable.class);
                    }

                    for (int j = 0; j < response.body().size(); j++) {
                        if(!selected_vidurl.equals("") && selected_vidurl.equalsIgnoreCase(response.body().get(j).getVideopath())){
                            response.body().get(j).setSelected("true");
                        }else{
                            response.body().get(j).setSelected("false");
                        }


                        response.body().get(j).save();

                    }
                    // MainActivity opens only after every row is saved, so its first setRecycler
                    // sees the full list.
                    startActivity(new Intent(Splash.this, MainActivity.class));
                    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                    finish();
                    dialog.dismiss();
                } catch (Exception e) {
                    // On an unreadable reply or a failure, Splash closes without opening
                    // MainActivity, so the app ends; the failure path also shows a toast.
                    Log.i("xxx", "No Response" + e);
                    finish();
                    dialog.dismiss();
                }


            }

            @Override
            public void onFailure(Call<List<Vidtable>> call, Throwable t) {
                Log.i("xxx", "onFailure = " + t.getMessage() );
                Toast.makeText(Splash.this,"Internet is too slow, Please try later!...",Toast.LENGTH_SHORT).show();
                finish();
                dialog.dismiss();
            }
        });

    }







    private void showConnectionDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(Splash.this);
        builder.setMessage("Connect to wifi or quit")
                .setCancelable(false)
                .setPositiveButton("Connect to WIFI", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {

                        // Request code 1 is what onActivityResult checks to rerun initSplash.
                        startActivityForResult(new Intent(android.provider.Settings.ACTION_WIFI_SETTINGS), 1);


                    }
                })
                .setNegativeButton("Quit", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {

                        finish();


                    }
                });
        final AlertDialog alert = builder.create();
        alert.show();

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode==1){
            // Counts again on return; if the table is still empty and no network is found, the
            // dialog appears again.
            initSplash();
        }
    }
}
