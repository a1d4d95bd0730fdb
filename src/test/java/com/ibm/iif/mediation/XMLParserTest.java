/*
 * Checks that the tag 6410/12-1_CHOKE_OPENING yields WELLTEST and a where clause joining a
 * condition to a latest-timestamp subquery.
 */
package com.ibm.iif.mediation;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class XMLParserTest {

	@Test
	public void whereClauseJoinsSimpleAndComplexClausesFromMediationXml() {
		String tag = new XMLParser().getTagDO("6410/12-1_CHOKE_OPENING").toString();
		assertTrue(tag, tag.contains("TableName: WELLTEST"));
		assertTrue(tag, tag.endsWith("wellid = '6410/12-1' and timestamp=(select max(timestamp) from IIF.WELLTEST where wellid = '6410/12-1')"));
	}
}
