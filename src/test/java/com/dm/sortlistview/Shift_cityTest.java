/*
 * With Host's server answering, the city picker's list request is refused. The picker must then
 * hide its progress layer, keep its adapter null, and survive a touch on the side bar without
 * finishing. The second test checks that CityComparator returns 0 for two cities that share the
 * "#" or the "@" letter.
 */
package com.dm.sortlistview;

import static com.ZalnoVan.Host.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.content.Intent;

import com.ZalnoVan.MengEnZhuChe.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Shift_cityTest {
	@Test
	public void aRefusedCityListLeavesTheSideBarHarmless() throws Exception {
		startServer();
		Shift_city picker = open(Shift_city.class, new Intent());
		waitFor(() -> !shown(picker, R.id.progress_ll));
		touch(picker, R.id.sidrbar);
		// No list arrived, so no adapter was made, and the touch must not need one.
		assertNull(picker.adapter);
		assertFalse(picker.isFinishing());
	}

	@Test
	public void citiesUnderTheSameEndLetterCompareEqual() {
		// Both end letters are checked, each against itself.
		for (String letter : new String[] { "#", "@" }) {
			City a = new City(), b = new City();
			a.setLetter(letter);
			b.setLetter(letter);
			assertEquals(0, new CityComparator().compare(a, b));
		}
	}
}
