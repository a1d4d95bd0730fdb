/*
 * Checks PropertyLoader's table name taken from its query, its default values once the measured
 * column is dropped, and date conversion between patterns.
 */
package com.ibm.iif.mediation;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.lang.reflect.Field;

import org.junit.Test;

public class PropertyLoaderTest {

	/**
	 * Sets a private field of a fresh loader by reflection; a renamed field throws
	 * NoSuchFieldException and fails the test.
	 */
	private static PropertyLoader loaderWith(String field, String value) throws Exception {
		PropertyLoader loader = new PropertyLoader();
		Field property = PropertyLoader.class.getDeclaredField(field);
		property.setAccessible(true);
		property.set(loader, value);
		return loader;
	}

	@Test
	public void tableNameIsTakenFromTheQueryWithOrWithoutWhere() throws Exception {
		assertEquals("WELLTEST", new PropertyLoader().getTableName());
		// The name is expected uppercase even when the query spells IIF.welltest and ends in a
		// where clause.
		assertEquals("WELLTEST", loaderWith("query", "select wellid from IIF.welltest where wellid = 'W1'").getTableName());
	}

	@Test
	public void defaultValuesLeaveOutTheMeasuredColumn() throws Exception {
		PropertyLoader loader = loaderWith("defaultValueString", "WATER_CUT:1,OIL_RATE:2,GAS_RATE:3");
		// Column names are expected to match regardless of case.
		assertArrayEquals(new String[] { "2", "3" }, loader.getDefaultValuesWithoutMeasurementColumn("water_cut"));
		assertArrayEquals(new String[] { "1", "3" }, loader.getDefaultValuesWithoutMeasurementColumn("OIL_RATE"));
		assertArrayEquals(new String[] { "1", "2", "3" }, loader.getDefaultValuesWithoutMeasurementColumn("QUALITY"));
		// An entry with no colon, GAS_RATE here, is expected to give no value.
		assertArrayEquals(new String[] { "2" }, loaderWith("defaultValueString", "WATER_CUT:1,OIL_RATE:2,GAS_RATE").getDefaultValuesWithoutMeasurementColumn("WATER_CUT"));
	}

	@Test
	public void convertsADateBetweenFormats() {
		assertEquals("31.08.2008 13:05", new PropertyLoader().convertDate2Format("2008-08-31 13:05:00.0", "yyyy-MM-dd HH:mm:ss", "dd.MM.yyyy HH:mm"));
	}
}
