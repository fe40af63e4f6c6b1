package com.zalvelin.uu2me.account;

import static com.zalvelin.uu2me.ServerTestSupport.server;
import static com.zalvelin.uu2me.ServerTestSupport.waitUntil;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.zalvelin.uu2me.server.State;

import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Shared steps of the account-area tests. */
final class AccountTestSupport {
	private AccountTestSupport() {
	}

	/** waitUntil with the main looper's clock running, for the screens' delayed messages. */
	static boolean tick(BooleanSupplier condition) {
		return waitUntil(() -> {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			return condition.getAsBoolean();
		}, 5000);
	}

	/** Gives the user n roles on the server ("角色1" the default); returns the id of role k as uid + k. */
	static void roles(String uid, int n) {
		State s = server().state;
		synchronized (s) {
			for (int k = 1; k <= n; k++) {
				State.Role r = new State.Role();
				r.id = uid + k;
				r.uid = uid;
				r.nickname = "角色" + k;
				r.pic = "hp_" + k;
				s.roles.put(r.id, r);
			}
			s.users.get(uid).defaultRole = uid + 1;
		}
	}

	static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	static String text(Activity a, int id) {
		return text(a.getWindow().getDecorView(), id);
	}

	/** The class of the next activity started (null: none). */
	static String next(Activity a) {
		Intent i = shadowOf(a).getNextStartedActivity();
		return i == null ? null : i.getComponent().getClassName();
	}

	/** True when the app sent a broadcast with this action. */
	static boolean broadcast(String action) {
		for (Intent i : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents())
			if (action.equals(i.getAction())) return true;
		return false;
	}
}
