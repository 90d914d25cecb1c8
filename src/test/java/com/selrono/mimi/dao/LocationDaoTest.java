/*
 * Imports the location file into the database with LocationDao.initData and checks that a second
 * import adds nothing. It expects 34 provinces and the same number of children under the first one
 * both times. An Activity is built only because initData takes one.
 */
package com.selrono.mimi.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.selrono.mimi.dao.domain.TxLocationDo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LocationDaoTest {

	@Test
	public void initDataImportsTheLocationFileOnce() {
		Activity activity = Robolectric.buildActivity(Activity.class).create().get();
		new BaseDao(activity).init();
		LocationDao dao = new LocationDao(activity);
		dao.initData(activity);
		List<TxLocationDo> provinces = dao.getProvinces();
		int cities = dao.getLocationsByFid(provinces.get(0).getLid()).size();
		assertEquals(34, provinces.size());
		assertTrue(cities > 0);
		assertNotNull(dao.getLocation(4078));

		dao.initData(activity);
		assertEquals(34, dao.getProvinces().size());
		assertEquals(cities, dao.getLocationsByFid(provinces.get(0).getLid()).size());
	}
}
