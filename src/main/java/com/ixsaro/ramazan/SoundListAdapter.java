/*
 * Fills a list with one row per entry of Utils.soundList, showing each sound's name and, where the
 * entry has a playable resource, a play button. All rows share one MediaPlayer. A tap starts the
 * tapped sound only when nothing is playing; otherwise it just stops the current sound. soundOff
 * stops and releases the player.
 */
package com.ixsaro.ramazan;

import android.content.Context;
import android.media.MediaPlayer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

public class SoundListAdapter extends BaseAdapter {

    Context cnt;
    /**
     * Null whenever nothing is playing; onClick and soundOff both test this to decide between
     * starting and stopping.
     */
    MediaPlayer mp;
    LayoutInflater inflater;

    public SoundListAdapter(LayoutInflater inflater, Context cnt) {
        this.inflater = inflater;
        this.cnt = cnt;
    }

    /**
     * Stops and releases the current preview and clears mp, so the next tap creates a new player.
     */
    public void soundOff() {
        if (mp != null) {
            mp.stop();
            mp.release();
            mp = null;
        }

    }

    class ViewHolder {
        TextView soundName;
        ImageView soundPlayButton;
    }

    @Override
    public int getCount() {
        return Utils.soundList.length;
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the Sound; callers read Utils.soundList[position] to
        // get the entry.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View v, ViewGroup parent) {

        ViewHolder holder;
        // Inflates a row only when there is no recycled view, and caches its two children in a
        // ViewHolder tag so later calls skip findViewById.
        if (v == null) {
            holder = new ViewHolder();
            v = inflater.inflate(R.layout.sound_item, null);

            holder.soundName = (TextView) v.findViewById(R.id.soundName);
            holder.soundPlayButton = (ImageView) v.findViewById(R.id.soundPlayButton);

            v.setTag(holder);
        } else {
            holder = (ViewHolder) v.getTag();
        }
        if (Utils.soundList[position] != null) {
            holder.soundName.setText("" + Utils.soundList[position].soundName);
            if (Utils.soundList[position].soundResource == 1 || Utils.soundList[position].soundResource == 2) {
                // "none" and "vibrate only" have no sound to preview
                holder.soundPlayButton.setImageResource(android.R.color.transparent);
                holder.soundPlayButton.setClickable(false);
            } else {
                holder.soundPlayButton.setImageResource(R.drawable.play);
                // The raw resource id is stored on the button as a String tag, so the listener can
                // recover it with Integer.parseInt when the button is tapped.
                holder.soundPlayButton.setTag("" + Utils.soundList[position].soundResource);
                holder.soundPlayButton.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Works as a toggle: while R.raw.beep plays, a tap on any row only stops
                        // it, and a second tap starts that row's sound.
                        if (mp != null) {
                            soundOff();
                        } else {
                            mp = MediaPlayer.create(cnt, Integer.parseInt((String) v.getTag()));
                            mp.start();
                        }
                    }
                });
            }
        }
        return v;
    }

}
