package com.selrono.mimi.ui.activity.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 倒计时: shows the time left until setEndTime as HH:mm:ss, in itself and digit by digit in the
 * six views given to setTimer, ticking each second; tells the listener once when five minutes
 * are left and once at the end.
 */
public class CustomDigitalClock extends TextView {

	public interface ClockListener {
		void timeEnd();

		void remainFiveMinutes();
	}

	private static final long FIVE_MINUTES = 5 * 60 * 1000;

	private long endTime;
	private ClockListener clockListener;
	private TextView[] digits;
	private boolean fiveMinutesTold;

	private Runnable ticker = new Runnable() {
		@Override
		public void run() {
			if (tick()) {
				postDelayed(this, 1000);
			}
		}
	};

	public CustomDigitalClock(Context context) {
		super(context);
	}

	public CustomDigitalClock(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** Hours, minutes and seconds, tens then units. */
	public void setTimer(TextView h0, TextView h1, TextView m0, TextView m1, TextView s0, TextView s1) {
		digits = new TextView[] { h0, h1, m0, m1, s0, s1 };
	}

	public void setClockListener(ClockListener clockListener) {
		this.clockListener = clockListener;
	}

	/** End of the countdown in epoch milliseconds; starts ticking. */
	public void setEndTime(long endTime) {
		this.endTime = endTime;
		// Reset so each new end time can warn again.
		fiveMinutesTold = false;
		// Drop any pending tick, or a second setEndTime would run two tickers at once.
		removeCallbacks(ticker);
		ticker.run();
	}

	// 刷新剩余时间, false when the time is up
	private boolean tick() {
		long remain = Math.max(0, endTime - System.currentTimeMillis());
		// Rounds up, so 00:00:00 shows only when the time is up. For example, 1500 ms left shows
		// 00:00:02.
		long seconds = (remain + 999) / 1000;
		// Hours are not wrapped at 24. At 100 hours the digit views show 10 and 0.
		long h = seconds / 3600, m = seconds / 60 % 60, s = seconds % 60;
		setText(String.format("%02d:%02d:%02d", h, m, s));
		if (digits != null) {
			long[] parts = { h / 10, h % 10, m / 10, m % 10, s / 10, s % 10 };
			for (int i = 0; i < digits.length; i++) {
				digits[i].setText(String.valueOf(parts[i]));
			}
		}
		if (remain == 0) {
			if (clockListener != null) {
				clockListener.timeEnd();
			}
			// No repost after this, so timeEnd fires once per setEndTime.
			return false;
		}
		// If less than five minutes are left at the start, the warning fires on the first tick.
		if (remain <= FIVE_MINUTES && !fiveMinutesTold) {
			fiveMinutesTold = true;
			if (clockListener != null) {
				clockListener.remainFiveMinutes();
			}
		}
		return true;
	}
}
