package com.dm.sortlistview;

import static com.ZalnoVan.Host.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ListView;
import android.widget.TextView;

import com.ZalnoVan.MengEnZhuChe.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Shift_cityTest {
	@Test
	public void listsCitiesUnderInitialsJumpsByLetterAndAnswersTheChoice() throws Exception {
		startServer();
		signIn("cities@example.com");
		Shift_city screen = Robolectric.buildActivity(Shift_city.class).setup().get();
		ListView list = screen.findViewById(R.id.country_lvcountry);
		waitFor(() -> list.getAdapter() != null);
		StringBuilder rows = new StringBuilder();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			City city = (City) list.getAdapter().getItem(i);
			rows.append(city.getLetter()).append(city.getName()).append(' ');
		}
		assertEquals("B北京 C成都 G广州 H杭州 S上海 S深圳 ", rows.toString());

		SideBar bar = screen.findViewById(R.id.sidrbar);
		bar.layout(0, 0, 30, 270);
		long now = SystemClock.uptimeMillis();
		bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 15, 18 * 10 + 5, 0));
		assertEquals("S", ((TextView) screen.findViewById(R.id.dialog)).getText().toString());
		assertEquals(4, list.getSelectedItemPosition());

		list.performItemClick(null, 5, 5);
		assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
		Intent answer = shadowOf(screen).getResultIntent();
		assertEquals("4", answer.getStringExtra("city_id"));
		assertEquals("深圳", answer.getStringExtra("city_name"));
		assertEquals("22.5431", answer.getStringExtra("lat"));
		assertEquals("114.0579", answer.getStringExtra("lon"));
	}
}
