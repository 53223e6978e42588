/*
 * Shows stored videos as a clickable list and opens the YouTube player activity for the tapped
 * item. Selection is kept in two places. Each Vidtable's saved isSelected string drives the gray
 * highlight and the play icon. The static selected_posion index lets the player's prev/next
 * callback step through mValues. playVideo marks and saves the item, starts the player, then
 * reloads the whole list from storage and redraws it.
 */
package com.dalvarex.dj_hindi_old_remix.adapters;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.youtube.player.YouTubePlayer;
import com.dalvarex.dj_hindi_old_remix.R;
import com.dalvarex.dj_hindi_old_remix.Vidtable;
import com.squareup.picasso.Picasso;
import com.thefinestartist.ytpa.YouTubePlayerActivity;
import com.thefinestartist.ytpa.enums.Orientation;

import java.util.List;

public class MyItemRecyclerViewAdapter extends RecyclerView.Adapter<MyItemRecyclerViewAdapter.ViewHolder> implements YouTubePlayerActivity.videoclicklistener {
    Activity context;
    /**
     * Static, so every adapter instance shares it. It indexes mValues, is set on tap and is moved
     * by nextprev.
     */
    public static int selected_posion=0;
    YouTubePlayer.PlayerStyle playerStyle;
    Orientation orientation;
    boolean showAudioUi, showFadeAnim;

    private List<Vidtable> mValues;

    public MyItemRecyclerViewAdapter(List<Vidtable> items, Activity mcontext) {
        mValues = items;
        context=mcontext;
        playerStyle=YouTubePlayer.PlayerStyle.DEFAULT;
        orientation=Orientation.AUTO;
        showAudioUi=true;
        showFadeAnim=true;
        // Registers this adapter as the player activity's prev/next listener, which is how
        // nextprev gets called.
        YouTubePlayerActivity.setPrevNextClickListener(this);

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.fragment_item, parent, false);


        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.mItem = mValues.get(position);
        holder.videotext.setText(mValues.get(position).getVideoname());

        // isSelected is a string flag, so only the exact text "true" highlights the row. Both
        // branches set the background and the icon because a recycled view keeps the previous
        // row's state.
        if(mValues.get(position).isSelected.equals("true")){
            holder.prntcard.setBackgroundColor(Color.parseColor("#80808080"));
            holder.playsymbol.setVisibility(View.VISIBLE);
        }else{
            holder.prntcard.setBackgroundColor(Color.WHITE);
            holder.playsymbol.setVisibility(View.GONE);
        }


        // The blank icon fills the view while the thumbnail loads and stays if the load fails.
        Picasso.with(context).load(mValues.get(position).getVideoiconpath())
                .placeholder(context.getResources().getDrawable(R.drawable.blankicon))
                .error(context.getResources().getDrawable(R.drawable.blankicon))
                .into(holder.video_icon);


        holder.mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {
                    // Resets the previously playing row in storage before playVideo marks the new
                    // one. Only the first match is reset.
                    List<Vidtable> lstselected= Vidtable.find(Vidtable.class,"is_selected=?","true");

                    if(lstselected.size()>0) {
                        lstselected.get(0).setSelected("false");
                        lstselected.get(0).save();
                    }
                    // position is the value captured when this view was bound.
                    selected_posion=position;
                    playVideo(holder.mItem);
                }
                catch (IndexOutOfBoundsException ex)
                {
                    // playVideo throws this when the video path has no "=", because split then
                    // returns a single element. The tap then only logs the trace.
                    ex.printStackTrace();
                }


            }
        });

    }




    @Override
    public int getItemCount() {
        return mValues.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        public final View mView;
        public final ImageView video_icon;
        public final TextView videotext;
        public final TextView date;
        public final ImageView playsymbol;
        public Vidtable mItem;
        public LinearLayout prntcard;

        public ViewHolder(View view) {
            super(view);
            mView = view;
            video_icon = view.findViewById(R.id.video_icon);
            videotext = view.findViewById(R.id.videotext);
            date=view.findViewById(R.id.date);
            playsymbol=view.findViewById(R.id.playsymbol);
            prntcard=view.findViewById(R.id.list_item);

        }

        @Override
        public String toString() {
            return super.toString() + "'" ;
        }
    }



    @Override
    public void nextprev(String nxtprev) {
        // Steps only within bounds. "next" on the last item, "prev" on the first, or any other
        // string does nothing. The old item is unselected and saved before the index moves.
        if(nxtprev.equals("next")&& selected_posion < mValues.size() - 1){
            mValues.get(selected_posion).setSelected("false");
            mValues.get(selected_posion).save();
            selected_posion++;
             Vidtable item_to_play = mValues.get(selected_posion);
             playVideo(item_to_play);
        }else if(nxtprev.equals("prev") && selected_posion > 0){
            mValues.get(selected_posion).setSelected("false");
            mValues.get(selected_posion).save();
            selected_posion--;
            Vidtable item_to_play = mValues.get(selected_posion);
            playVideo(item_to_play);
        }
    }

    private int getCategoryPos(Vidtable item){

        return mValues.indexOf(item);
    }


    public void playVideo(Vidtable mItem){
        mItem.setSelected("true");
        mItem.save();

        // Video id is the value after "=" in the video URL, up to the next "&"
        String VIDEO_ID = mItem.getVideopath().split("=")[1];
        // Example: a path ending "watch?v=abc123&t=30" splits on "=" into three parts. Part [1] is
        // "abc123&t", which is trimmed here to "abc123". A path with no "&" after the id is used
        // as is.
        if(VIDEO_ID.contains("&")){
            VIDEO_ID = VIDEO_ID.split("&")[0];
        }

        Intent intent = new Intent(context, YouTubePlayerActivity.class);
        intent.putExtra("video_id", VIDEO_ID);
        intent.putExtra("player_style", playerStyle);
        intent.putExtra("orientation", orientation);
        intent.putExtra("show_audio_ui", showAudioUi);
        intent.putExtra("handle_error", true);

        if (showFadeAnim) {
            intent.putExtra("anim_enter", R.anim.fade_in);
            intent.putExtra("anim_exit", R.anim.fade_out);
        } else {
            intent.putExtra("anim_enter", R.anim.modal_close_enter);
            intent.putExtra("anim_exit", R.anim.modal_close_exit);
        }

        // NEW_TASK lets the start work from any context. CLEAR_TOP removes activities above an
        // existing player in the task, so repeated plays do not stack up.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TOP);

        context.startActivity(intent);

        // Reloads from storage so the new isSelected flags show. clear() empties the current list
        // object, which on the first call is the list passed to the constructor. After this,
        // selected_posion indexes the list in listAll's order.
        mValues.clear();
        mValues = Vidtable.listAll(Vidtable.class);
        notifyDataSetChanged();
    }

}
