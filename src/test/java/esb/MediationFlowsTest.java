/*
 * Drives whole operations through MediationFlows.run against the database: write sends
 * writeHistorical and asserts success, and read sends readHistorical for one day and flattens the
 * first item's values into strings. The tests set, update, read and list wells, then check the two
 * exceptions a primitive raises.
 */
package esb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import com.ibm.websphere.sibx.smobo.ServiceMessageObjectFactory;
import com.ibm.wsspi.sibx.mediation.InputTerminal;
import com.ibm.wsspi.sibx.mediation.MediationBusinessException;
import com.ibm.wsspi.sibx.mediation.MediationConfigurationException;
import com.ibm.wsspi.sibx.mediation.MediationServices;
import com.ibm.wsspi.sibx.mediation.OutputTerminal;

import commonj.sdo.DataObject;
import javax.xml.namespace.QName;
import sca.component.mediation.java.Custom1280473370171;

public class MediationFlowsTest {

	// the database under target/ outlives a run, so each run writes wells of its own
	private static final String RUN = "T" + System.currentTimeMillis();

	private static void write(String setOrUpdate, String well, String value, String quality, String timestamp) throws Exception {
		// Item ids take the form well##WELLTEST##WATER_CUT, so every test works on the WATER_CUT
		// column of WELLTEST for a well named after RUN.
		DataObject response = MediationFlows.run("writeHistorical", setOrUpdate, well + "##WELLTEST##WATER_CUT", value, quality, timestamp);
		assertTrue(response.getDataObject("body").getDataObject("writeHistoricalResponse").getBoolean("success"));
	}

	private static List<String> read(String well, String day) throws Exception {
		// Covers one whole day for a single item id, so only the first entry of itemList is read.
		DataObject response = MediationFlows.run("readHistorical", day + " 00:00:00", day + " 23:59:59", well + "##WELLTEST##WATER_CUT");
		DataObject item = (DataObject) response.getDataObject("body").getDataObject("readHistoricalResponse").getDataObject("readTSDAOut").getList("itemList").get(0);
		List<String> rows = new ArrayList<String>();
		for (Object row : item.getList("readItemValues")) {
			DataObject values = (DataObject) row;
			// A row with value 0.25 at 2024-01-01 10:00:00 of quality GOOD becomes "0.25
			// 2024-01-01 10:00:00 GOOD", the form the assertions compare.
			rows.add(values.getDataObject("value").getString("value") + " " + values.getString("timestamp") + " " + values.getString("quality"));
		}
		return rows;
	}

	@Test
	public void setThenReadReturnsTheRowsBetweenTheDates() throws Exception {
		// Rows a day apart; each one-day read must return only its own row, which shows the date
		// bounds filter.
		write("set", RUN + "A", "0.25", "GOOD", "2024-01-01 10:00:00");
		write("set", RUN + "A", "0.5", "BAD", "2024-01-02 10:00:00");
		assertEquals("[0.25 2024-01-01 10:00:00 GOOD]", read(RUN + "A", "2024-01-01").toString());
		assertEquals("[0.5 2024-01-02 10:00:00 BAD]", read(RUN + "A", "2024-01-02").toString());
	}

	@Test
	public void updateChangesValueAndQuality() throws Exception {
		write("set", RUN + "B", "0.25", "GOOD", "2024-01-01 10:00:00");
		// Same well and timestamp as the set, so the read expects update to have replaced that
		// row, not added one.
		write("update", RUN + "B", "0.75", "UNCERTAIN", "2024-01-01 10:00:00");
		assertEquals("[0.75 2024-01-01 10:00:00 UNCERTAIN]", read(RUN + "B", "2024-01-01").toString());
	}

	@Test
	public void listsTheItemIdsOfEveryWell() throws Exception {
		write("set", RUN + "C", "0.1", "GOOD", "2024-01-01 10:00:00");
		write("set", RUN + "D", "0.2", "GOOD", "2024-01-01 10:00:00");
		DataObject response = MediationFlows.run("getListOfItemIds");
		// Wells of earlier runs stay in the database, so only membership is checked, not the list
		// size.
		List ids = response.getDataObject("body").getDataObject("getListOfItemIdsResponse").getDataObject("output1").getList("field1");
		assertTrue(ids.toString(), ids.contains(RUN + "C##WELLTEST##WATER_CUT") && ids.contains(RUN + "D##WELLTEST##WATER_CUT"));
	}

	@Test
	public void aPrimitiveWithoutOutTerminalIsNotConfigured() throws Exception {
		// Its services return null for every output terminal, so mediate is expected to refuse the
		// message, naming the display name.
		Custom1280473370171 primitive = new Custom1280473370171();
		primitive.setMediationServices(new MediationServices() {
			public String getMediationDisplayName() {
				return "ReadHistorical";
			}
			public InputTerminal getInputTerminal(String name) {
				return new InputTerminal() {
				};
			}
			public OutputTerminal getOutputTerminal(String name) {
				return null;
			}
		});
		try {
			primitive.mediate(null, ServiceMessageObjectFactory.eINSTANCE.createServiceMessageObject(new QName("readHistoricalRequestMsg")));
			fail();
		} catch (MediationConfigurationException e) {
			assertEquals("No terminal named out defined for mediation primitive ReadHistorical", e.getMessage());
		}
	}

	@Test(expected = MediationBusinessException.class)
	public void aFailureInsideTheFlowIsABusinessException() throws Exception {
		// No item id follows the two dates, so an empty id list goes in and the failure is
		// expected wrapped as a MediationBusinessException.
		MediationFlows.run("readHistorical", "2024-01-01 00:00:00", "2024-01-01 23:59:59");
	}
}
