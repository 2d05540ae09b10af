package game.pelnelio.match;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.pelnelio.mind.puzzles.game.RegisterationScreen;

// Opens the registration screen and closes the current one when message 1 arrives.
final class RegistrationRedirectHandler implements Handler.Callback {

	final MIScreen screen;

	RegistrationRedirectHandler(MIScreen screen) {
		this.screen = screen;
	}

	@Override
	public final boolean handleMessage(Message arg0) {

		// Every message counts as handled by returning true. Any other value of what is dropped
		// without action.
		if (arg0.what == 1) {
			screen.startActivity(new Intent(screen, RegisterationScreen.class));
			screen.finish();
		}

		return true;
	}

}
