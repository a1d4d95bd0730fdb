/*
 * Runs one operation: run builds the request from args, mediate hands it to a custom primitive and
 * returns what that primitive fires on "out", and getListOfItemIds calls the JDBC adapter between
 * two primitives; main prints the result, or a one-line error and exits with status 1.
 */
package esb;

import java.util.Arrays;

import javax.xml.namespace.QName;

import com.ibm.websphere.bo.BOFactory;
import com.ibm.websphere.sca.Service;
import com.ibm.websphere.sca.ServiceManager;
import com.ibm.websphere.sibx.smobo.ServiceMessageObject;
import com.ibm.websphere.sibx.smobo.ServiceMessageObjectFactory;
import com.ibm.wsspi.sibx.mediation.InputTerminal;
import com.ibm.wsspi.sibx.mediation.MediationBusinessException;
import com.ibm.wsspi.sibx.mediation.MediationConfigurationException;
import com.ibm.wsspi.sibx.mediation.MediationServices;
import com.ibm.wsspi.sibx.mediation.OutputTerminal;
import com.ibm.wsspi.sibx.mediation.esb.ESBMediationPrimitive;

import commonj.sdo.DataObject;
import sca.component.mediation.java.Custom1280413385375;
import sca.component.mediation.java.Custom1280413476640;
import sca.component.mediation.java.Custom1280473370171;
import sca.component.mediation.java.Custom1286275422593;
import sca.component.mediation.java.Custom1286275477062;

/**
 * Stand-in for WebSphere ESB's part in the module's mediation flows: builds the request of one
 * IIFMATSDAAdapter operation, hands it to the custom primitives, calls out to the JDBC adapter
 * stand-in where the flow does, and prints the response.
 *   getListOfItemIds
 *   readHistorical startDate endDate itemId...
 *   writeHistorical set|update itemId value quality timestamp
 */
public class MediationFlows {

	private static final String NAMESPACE = "http://MAAdapterLib/IIFMATSDAAdapter";

	public static void main(String[] args) {
		try {
			System.out.println(run(args));
		} catch (MediationBusinessException | MediationConfigurationException e) {
			System.err.println(e.toString().replace('\n', ' '));
			System.exit(1);
		}
	}

	public static DataObject run(String... args) throws MediationConfigurationException, MediationBusinessException {
		BOFactory boFactory = (BOFactory) ServiceManager.INSTANCE.locateService("com/ibm/websphere/bo/BOFactory");
		ServiceMessageObject request = ServiceMessageObjectFactory.eINSTANCE.createServiceMessageObject(new QName(NAMESPACE, args[0] + "RequestMsg"));
		DataObject operation = boFactory.createByElement(NAMESPACE, args[0]);
		((DataObject) request.getBody()).set(0, operation);
		if (args[0].equals("getListOfItemIds")) {
			ServiceMessageObject callout = (ServiceMessageObject) mediate(new Custom1280413385375(), request);
			Service partner = (Service) ServiceManager.INSTANCE.locateService("JDBCOutboundInterfaceForDB2Partner");
			ServiceMessageObject response = ServiceMessageObjectFactory.eINSTANCE.createServiceMessageObject(new QName(NAMESPACE, "retrieveallgetPOIListBGResponseMsg"));
			((DataObject) response.getBody()).set("retrieveallgetPOIListBGResult", partner.invoke("retrieveallgetPOIListBG", callout.getBody()));
			return mediate(new Custom1280413476640(), response);
		}
		if (args[0].equals("readHistorical")) {
			DataObject readTSDAIn = operation.createDataObject("readTSDAIn");
			readTSDAIn.setString("startDate", args[1]);
			readTSDAIn.setString("endDate", args[2]);
			readTSDAIn.setBoolean("bounds", false);
			readTSDAIn.createDataObject("itemIds").setList("ItemIds", Arrays.asList(args).subList(3, args.length));
			return mediate(new Custom1280473370171(), request);
		}
		DataObject writeIn = operation.createDataObject("writeIn");
		writeIn.setString("itemIds", args[2]);
		writeIn.createDataObject("value").setString("value", args[3]);
		writeIn.setString("quality", args[4]);
		writeIn.setString("timestamp", args[5]);
		return mediate(args[1].equals("set") ? new Custom1286275477062() : new Custom1286275422593(), request);
	}

	/**
	 * Wires the primitive to terminals "in" and "out", as the host does, and answers what it fires on "out".
	 */
	private static DataObject mediate(final ESBMediationPrimitive primitive, DataObject message) throws MediationConfigurationException, MediationBusinessException {
		final DataObject[] fired = new DataObject[1];
		final InputTerminal in = new InputTerminal() {
		};
		final OutputTerminal out = new OutputTerminal() {
			public void fire(DataObject message) {
				fired[0] = message;
			}
		};
		primitive.setMediationServices(new MediationServices() {
			public String getMediationDisplayName() {
				return primitive.getClass().getName();
			}
			public InputTerminal getInputTerminal(String name) {
				return name.equals("in") ? in : null;
			}
			public OutputTerminal getOutputTerminal(String name) {
				return name.equals("out") ? out : null;
			}
		});
		primitive.mediate(in, message);
		return fired[0];
	}
}
