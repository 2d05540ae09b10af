/*
 * Runs the 45-second game clock for PlayGameScreen, reading and writing that screen's fields
 * directly. Each tick updates the seconds label and redraws the progress ring from
 * screen.timerProgress. When time runs out, onFinish locks the answer buttons, computes the
 * average time and stores the score locally. When Play Games is enabled and connected, it also
 * submits the score, unlocks score achievements and adds the score to the stored total. It ends
 * with a non-cancelable dialog whose buttons go to PlayAgainListener or ScoreScreenLauncher.
 */
package com.pelnelio.BrainShift;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Color;

import com.pelnelio.Classes.AchievementIds;
import com.pelnelio.Classes.CircleProgressView;
import com.pelnelio.Classes.PausableCountdown;
import com.pelnelio.data.GameConstants;
import com.pelnelio.mind.puzzles.brainiac_re.R;
import com.pelnelio.mind.puzzles.game.Coins_inc_Animation;
import com.google.android.gms.games.Games;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

final class GameCountdownTimer extends PausableCountdown
{

	final PlayGameScreen screen;

	GameCountdownTimer(PlayGameScreen playgamescreen, long millisInFuture, long countDownInterval, boolean autoStart)
	{
		// The run is fixed at 45000 ms with 1000 ms ticks, matching the 45 seconds PlayGameScreen
		// shows before play.
		super(45000, 1000, true);
		screen = playgamescreen;
	}

	@Override
	public final void onFinish()
	{
		// Both answer buttons are disabled and made unfocusable so no answer can change the score
		// after time is up.
		screen.circleLayout.removeAllViews();

		screen.circleLayout.addView(new CircleProgressView(screen.getBaseContext(), 270, 0, screen.timerColor));
		screen.matchButton.setEnabled(false);
		screen.notMatchButton.setEnabled(false);
		screen.matchButton.setFocusable(false);
		screen.notMatchButton.setFocusable(false);

		screen.avgTimeText.setText((new StringBuilder()).append(screen.timeLabel).append(" ").append(0).toString());
		screen.endTime = System.currentTimeMillis();

		if (screen.totalTrials > 0)
		{
			// Elapsed milliseconds since screen.startTime divided by totalTrials, e.g. 42000 ms
			// over 30 trials gives 1400; the else branch keeps zero trials from dividing by zero.
			screen.avgTime = (int) ((screen.endTime - screen.startTime) / screen.totalTrials);
		}
		else
			screen.avgTime = 0;

		// The local scores row is written on every finish, whether or not Play Games is enabled or
		// connected.
		Calendar c=Calendar.getInstance();
		ContentValues row=new ContentValues();
		row.put("gameid", GameConstants.BRAINSHIFT_GAME_ID);
		row.put("score",screen.score);
		row.put("date",c.getTimeInMillis());
		screen.database.insert("scores", row);
		if(screen.gamesEnabled)
		{
			if(screen.apiClient.isConnected())
			{

					Games.Leaderboards.submitScore(screen.apiClient, AchievementIds.achievementId03, screen.score);
				// Thresholds are checked independently, so a score of 5200 can unlock three
				// achievements and start three animation screens in turn. State 1 is
				// STATE_REVEALED in the Play Games achievement API, so only achievements loaded as
				// revealed and not yet unlocked qualify; the states come from
				// PlayGameScreen.onResult.
				if (screen.score >= 750)
				{
					if(screen.score750State==1)
					{
						Games.Achievements.unlock(screen.apiClient, AchievementIds.achievementId20);
                        screen.playUnlockSound();
                        final Intent coinsIntent = new Intent(screen, Coins_inc_Animation.class);
                        coinsIntent.putExtra("GameId", GameConstants.BRAINSHIFT_GAME_ID);
                        coinsIntent.putExtra("AchievementId", AchievementIds.achievementId20);
                        screen.startActivity(coinsIntent);
					}
				}
				if(screen.score>=3500)
				{
					if(screen.score3500State==1)
					{
						Games.Achievements.unlock(screen.apiClient, AchievementIds.achievementId21);
                        screen.playUnlockSound();
                        final Intent coinsIntent = new Intent(screen, Coins_inc_Animation.class);
                        coinsIntent.putExtra("GameId", GameConstants.BRAINSHIFT_GAME_ID);
                        coinsIntent.putExtra("AchievementId", AchievementIds.achievementId21);
                        screen.startActivity(coinsIntent);
					}
				}
				if(screen.score>=5000)
				{
					if(screen.score5000State==1)
					{
						Games.Achievements.unlock(screen.apiClient, AchievementIds.achievementId22);
                        screen.playUnlockSound();
                        final Intent coinsIntent = new Intent(screen, Coins_inc_Animation.class);
                        coinsIntent.putExtra("GameId", GameConstants.BRAINSHIFT_GAME_ID);
                        coinsIntent.putExtra("AchievementId", AchievementIds.achievementId22);
                        screen.startActivity(coinsIntent);
					}
				}
				if(screen.score>=7000)
				{
					if(screen.score7000State==1)
					{
						Games.Achievements.unlock(screen.apiClient, AchievementIds.achievementId23);
                        screen.playUnlockSound();
                        final Intent coinsIntent = new Intent(screen, Coins_inc_Animation.class);
                        coinsIntent.putExtra("GameId", GameConstants.BRAINSHIFT_GAME_ID);
                        coinsIntent.putExtra("AchievementId", AchievementIds.achievementId23);
                        screen.startActivity(coinsIntent);
					}
				}

				// The stored total is updated only inside the connected branch, so finishes
				// without a Play Games connection leave it unchanged.
				ArrayList<HashMap<String,String>>totalRows=screen.database.rawQuery("select " + GameConstants.TOTAL_SCORE_COLUMN + " from " + GameConstants.TOTAL_SCORE_TABLE, null);
				if(totalRows.size()>0)
				{
					String storedTotal=totalRows.get(0).get(GameConstants.TOTAL_SCORE_COLUMN);
					if(storedTotal!=null)
					{
						// parseInt throws if the stored text is not an integer; e.g. a stored 1200
						// plus a score of 340 writes '1540'.
						long totalScore=Integer.parseInt(storedTotal)+screen.score;
						final String SQL = "update " + GameConstants.TOTAL_SCORE_TABLE + " SET " + GameConstants.TOTAL_SCORE_COLUMN + " ='" + totalScore+"'";
						screen.database.rawQuery(SQL, null);
					}
				}

			}
		}

		final AlertDialog.Builder gameoverDialog = new AlertDialog.Builder(screen);
		gameoverDialog.setTitle(screen.getString(R.string.game_over));
		gameoverDialog.setMessage(screen.getString(R.string.Scores)+" "+screen.score +"\n"+
		screen.getString(R.string.avg_time)+screen.avgTime + " ms"
		+"\n"+screen.getString(R.string.accuracy)+ (int) (((float) screen.totalCorrect / (float) screen.totalTrials) * 100)+" %");
		gameoverDialog.setNeutralButton(screen.getString(R.string.play_again), new PlayAgainListener(this));
		gameoverDialog.setPositiveButton(screen.getString(R.string.thanks), new ScoreScreenLauncher(this));
		gameoverDialog.setIcon(R.drawable.ic_logo);
		gameoverDialog.setCancelable(false);
		gameoverDialog.show();

	}

	@Override
	public final void onTick(long millisUntilFinished)
	{
		screen.avgTimeText.setText((new StringBuilder()).append(screen.timeLabel).append(" ")
		.append(millisUntilFinished/1000).toString());
		// At 8 per tick, 45 ticks add up to 360, so the ring's 360 - progress argument falls 352,
		// 344, and so on toward 0.
		screen.timerProgress = screen.timerProgress + 8;
		
		// Progress reaches 280 on the 35th tick; from then on the ring is drawn red.
		if (screen.timerProgress < 280)
			screen.timerColor = Color.BLUE;
		else
			screen.timerColor = Color.RED;
		
		if (screen.timerProgress == 0)
		{
			
			screen.circleLayout.addView(new CircleProgressView(screen.getBaseContext(), 270, 360 - screen.timerProgress, screen.timerColor));
		}
		else
		{
			screen.circleLayout.removeAllViews();
			screen.circleLayout.addView(new CircleProgressView(screen.getBaseContext(), 270, 360 - screen.timerProgress, screen.timerColor));
		}
		

	}
}
