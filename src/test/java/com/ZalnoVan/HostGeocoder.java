/*
 * Robolectric shadow of Geocoder: it reports a geocoder as present and answers a lookup with one
 * Locale.CHINA address at the asked coordinates, carrying the city and province that
 * Host.placeDevice last set.
 */
package com.ZalnoVan;

import android.location.Address;
import android.location.Geocoder;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** The host's geocoder: answers the address that the test (or the start command) gives the device. */
@Implements(Geocoder.class)
public class HostGeocoder {
	/**
	 * Static, so every Geocoder sees the same values; a null city gives an empty list.
	 */
	static String city, province;

	@Implementation
	protected static boolean isPresent() {
		return true;
	}

	@Implementation
	protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
		if (city == null) {
			return Collections.emptyList();
		}
		Address address = new Address(Locale.CHINA);
		address.setLatitude(latitude);
		address.setLongitude(longitude);
		address.setLocality(city);
		address.setAdminArea(province);
		return Collections.singletonList(address);
	}
}
