package com.pelnelio.mind.puzzles.game;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;

import com.pelnelio.mind.puzzles.brainiac_re.R;

public class ViewPagerActivity extends AppCompatActivity {

    /**
     * Declaring the all required member variables of this activity.
     */

    ViewPager pager;
    TabPagerAdapter pagerAdapter;

    String topScoresTitle;
    String recentScoresTitle;
    String processHistoryTitle;

    /**
     * This field is static, so it keeps the last parsed id. If parsing fails, it keeps the
     * previous value, which is 0 the first time.
     */
    public static int gameId;

    private TabLayout tabLayout;


    /**
     * This method is called once the activity is started or created.
     *
     * @param savedInstanceState This identifies the state that contains saved information.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Setting the content of this activity to that specified in the corresponding XML file.
        setContentView(R.layout.viewpager_screen);

        /**
         * Capturing the intent extras.
         */

        try {
            Bundle bundle = this.getIntent().getExtras();
            // Missing extras cause a NullPointerException and a non-numeric value causes a
            // NumberFormatException. Both are caught and the screen still opens.
            gameId = Integer.parseInt(bundle.getString("GAMEID"));
        } catch (Exception ex) {
            ex.printStackTrace();
        }


        /**
         * Assigning the View object variables with their respective display setting.
         */

        pager = (ViewPager) findViewById(R.id.pager);
        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager());

        topScoresTitle = this.getString(R.string.top_scores);
        recentScoresTitle = this.getString(R.string.recent_scores);
        processHistoryTitle = this.getString(R.string.process_history);


        // Add the Scores Fragment as a page of the ViewPager.

        pagerAdapter.addFragment(new ScoresFragment(), topScoresTitle);
        // The order of addFragment sets the tab order: top scores, recent scores, then history
        // graph.
        pagerAdapter.addFragment(new DateScoresFragment(), recentScoresTitle);
        pagerAdapter.addFragment(new ScoreGraphFragment(), processHistoryTitle);




        /**
         * Assigning the View object variables with their respective Tab Layout..
         */

        tabLayout =(TabLayout)findViewById(R.id.tablayout);


        // Associating the Pager adapter with its assigned view pager.
        pager.setAdapter(pagerAdapter);


        // This must follow setAdapter, because the tabs take their titles from the adapter that is
        // already attached.
        tabLayout.setupWithViewPager(pager);

        // true reverses the drawing order of pages while the transformer runs.
        pager.setPageTransformer(true, new ZoomPageTransformer());


    }



}
