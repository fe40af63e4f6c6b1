/*
 * Checks rules the util classes keep under Robolectric: a raw MyAsyncTask subclass routes its
 * result to after or its failure to exception, unset preferences read fixed defaults, bad JSON
 * parses to null, two spellings of one colour share drawables, and HH:mm times accept seconds or
 * milliseconds. The task tests start a task and then poll its own fields until a callback has
 * fired.
 */
package com.zalvelin.uu2me.util;

import static com.zalvelin.uu2me.ServerTestSupport.waitUntil;
import static org.junit.Assert.*;

import android.content.Context;

import com.zalvelin.uu2me.R;
import com.zalvelin.uu2me.beans.WallTopicResultVo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;

/**
 * The rules the util classes carry and the app's jobs rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class UtilRulesTest {

	/** Written like the app's 71 raw tasks: before(Object[]) casts its params to Void[]. */
	@SuppressWarnings("rawtypes")
	static class RawTask extends MyAsyncTask {
		final String mode;
		/**
		 * Set by after; it stays null when the task fails, which run's wait and the failure test
		 * both rely on.
		 */
		Object afterResult;
		boolean exceptionCalled;

		RawTask(Context context, String mode) {
			super(context, true);
			this.mode = mode;
		}

		@Override
		public Object before(Object[] params) {
			// The test expects this cast to succeed for the array execute() hands over; with no
			// arguments none.length is 0, giving "ok0".
			Void[] none = (Void[]) params;
			if (mode.equals("throw")) {
				throw new IllegalStateException("no lands");
			}
			return mode.equals("null") ? null : "ok" + none.length;
		}

		@Override
		public void after(Object result) {
			afterResult = result;
		}

		@Override
		public void exception() {
			exceptionCalled = true;
		}
	}

	private static RawTask run(String mode) {
		RawTask task = new RawTask(RuntimeEnvironment.getApplication(), mode);
		task.execute();
		// Returns once either callback has run or 5000 ms have passed; the assertions then tell
		// which happened.
		waitUntil(() -> task.afterResult != null || task.exceptionCalled, 5000);
		return task;
	}

	@Test
	public void rawExecuteReachesAfterWithVoidParams() {
		RawTask task = run("ok");
		assertEquals("ok0", task.afterResult);
		assertFalse(task.exceptionCalled);
	}

	@Test
	public void throwAndNullResultGoToException() {
		// A thrown exception and a null result must both end in exception(), and after must never
		// receive a value.
		for (String mode : new String[] { "throw", "null" }) {
			RawTask task = run(mode);
			assertTrue(mode, task.exceptionCalled);
			assertNull(mode, task.afterResult);
		}
	}

	@Test
	public void preferenceDefaults() {
		Context context = RuntimeEnvironment.getApplication();
		assertTrue(SharedPreferenceUtil.getBoolean(context, "isTrouble"));
		assertFalse(SharedPreferenceUtil.getBooleanFalse(context, "new_notice_all"));
		assertEquals("", SharedPreferenceUtil.getString(context, "userId"));
	}

	@Test
	public void jsonEmptyOrBadGivesNull() {
		assertNull(JsonUtil.parseJsonToBean("", WallTopicResultVo.class));
		// JSON that cannot fill WallTopicResultVo also yields null rather than a partly filled
		// bean.
		assertNull(JsonUtil.parseJsonToBean("{\"resCode\":1,\"data\":\"0\"}", WallTopicResultVo.class));
	}

	@Test
	public void colourSevenInBothSpellings() {
		assertEquals(R.drawable.topic_color_7, ColorToInt.getColor("#e798fb"));
		assertEquals(R.drawable.topic_color_7, ColorToInt.getColor("#e798bf"));
		assertEquals(R.drawable.topic_strip_7, ColorToInt.getColorNoRound("#e798bf"));
	}

	@Test
	public void timeInSecondsOrMilliseconds() {
		Calendar calendar = Calendar.getInstance();
		// 1700000000000 ms is the same instant as 1700000000 s, so both strings must format to the
		// local hour and minute computed here.
		calendar.setTimeInMillis(1700000000000L);
		String expected = String.format("%02d:%02d", calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE));
		assertEquals(expected, TimeUtils.getHHmmTime("1700000000"));
		assertEquals(expected, TimeUtils.getHHmmTime("1700000000000"));
		assertEquals("", TimeUtils.getHHmmTime(""));
	}
}
