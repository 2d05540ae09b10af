/*
 * Builds each row of a game list from GameListItem data: an icon, a name, a top score and a
 * completeness percentage with a progress bar. Whether the score parts show is read once from
 * shared preferences when the adapter is made. A static flag on List can replace them with a
 * connection failure message. Any error while filling a row is shown as a toast, and the row is
 * still returned.
 */
package com.pelnelio.Classes;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.pelnelio.mind.puzzles.brainiac_re.R;
import com.pelnelio.mind.puzzles.game.List;

import java.util.ArrayList;

@TargetApi(11)
public final class GameListAdapter extends ArrayAdapter {
    int position = 0;
    boolean showScores;
    SharedPreferences prefs;
    private ArrayList<GameListItem> items;
    private int itemLayout;
    private Context context;

    public GameListAdapter(Context context, int layoutResourceId,
                           ArrayList<GameListItem> data) {
        super(context, R.layout.list_item, data);
        this.context = context;
        itemLayout = R.layout.list_item;
        items = data;
        prefs = context.getSharedPreferences(PrefKeys.prefsName,
                Context.MODE_PRIVATE);
        // The preference is read only here, so a change to it takes effect only in an adapter
        // created afterwards.
        showScores = prefs.getBoolean(PrefKeys.showScoresKey, false);
    }

    @Override
    public final View getView(int position, View view, ViewGroup parent) {
        LayoutInflater mInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // A new view is inflated on every call, and the recycled view argument is not reused.
        View v = mInflater.inflate(itemLayout, parent, false);
        ImageView img = (ImageView) v.findViewById(R.id.ivGameIcon);
        TextView gameName = (TextView) v.findViewById(R.id.tvGameName);
        TextView tvcomplete1 = (TextView) v.findViewById(R.id.tvComplete1);
        gameName.setTypeface(Typeface.createFromAsset(context.getAssets(),
                "fonts/VniWhimsy.ttf"));
        TextView highScore = (TextView) v.findViewById(R.id.tvScore);
        ProgressBar progressBar = (ProgressBar) v
                .findViewById(R.id.progressBar11);
        gameName.setTextColor(Color.rgb(254,218,125));
        if (!showScores) {
            tvcomplete1.setVisibility(View.GONE);
            highScore.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
        }
        // items is the same list handed to the ArrayAdapter superclass, so position indexes the
        // entries the adapter counts.
        GameListItem myListItem = items.get(position);
        try {
            img.setImageResource(myListItem.iconResId);
            gameName.setText(myListItem.name);
            highScore
                    .setText(context.getString(R.string.top_score) + " " + myListItem.topScore);
            tvcomplete1.setText((myListItem.completeness));
            // An empty completeness leaves the bar at its default and the text empty. A value of
            // "75" sets the bar to 75 and the text to "75%". Text that is not an integer throws
            // and lands in the catch, after the icon, name and score are already set.
            if (myListItem.completeness.length() > 0) {
                progressBar.setProgress(Integer.parseInt(myListItem.completeness));
                tvcomplete1.setText(myListItem.completeness + "%");
            }
            tvcomplete1.setTextColor(Color.parseColor("#144281"));
            // This flag is checked after the fields are filled, so it overrides them: it hides
            // completeness and the bar and replaces the score text with the failure message.
            if (List.scoresUnavailable) {
                tvcomplete1.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
                highScore.setText(context.getString(R.string.failed_connect));
            }
        } catch (Exception e) {
            Toast.makeText(context, context.getString(R.string.error) + e.getMessage(), Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
        return v;
    }
}
