/*
 * Turns a retrieveall getPOIListBG result into a getListOfItemIdsResponse message. For each
 * returned row it combines the wellid with the configured table name and each configured column
 * into item ids of the form wellid##TABLE##COLUMN. The ids are placed in a ListOfItemIds object,
 * which is set as output1 of a newly created response message and fired on the out terminal. init
 * must succeed before doMediate runs, since out is only set there, and mediate takes care of that.
 */
package sca.component.mediation.java;

import com.ibm.iif.mediation.PropertyLoader;
import com.ibm.websphere.bo.BOFactory;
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

import java.util.List;
import java.util.Vector;

import javax.xml.namespace.QName;

/**
 * Custom Mediation Primitive.
 */
public class Custom1280413476640 extends ESBMediationPrimitive {

    private InputTerminal in;
    private OutputTerminal out;

    /**
     * Set only after both terminals resolve, so mediate keeps calling init until it succeeds.
     */
    private boolean __initPassed = false;
    private String __primitiveDisplayName = null;
    
    public void init() throws MediationConfigurationException{
        MediationServices ms = this.getMediationServices();

        if (ms == null)
            throw new MediationConfigurationException("MediationServices object not set.");

        __primitiveDisplayName = ms.getMediationDisplayName();

        in = ms.getInputTerminal("in");
        if (in == null)
            throw new MediationConfigurationException("No terminal named in defined for mediation primitive " + __primitiveDisplayName);

        out = ms.getOutputTerminal("out");
        if (out == null)
            throw new MediationConfigurationException("No terminal named out defined for mediation primitive " + __primitiveDisplayName);

        __initPassed = true;
    }
    
    public void mediate(InputTerminal inputTerminal, DataObject message) throws MediationConfigurationException, MediationBusinessException {
        if (!__initPassed) {
            init();
        }

        try {
            doMediate(inputTerminal, (ServiceMessageObject) message);
        } catch (Exception e) {
            if (e instanceof MediationBusinessException)
                throw (MediationBusinessException)e;
            else if (e instanceof MediationConfigurationException)
                throw (MediationConfigurationException)e;
            else
                throw new MediationBusinessException(e);
        }
    }
	
	// Builds item ids of the form wellid##TABLE##COLUMN for every POI and column
	public void doMediate(InputTerminal inputTerminal, ServiceMessageObject smoObject) throws MediationConfigurationException, MediationBusinessException {
	
		// The Datasource bundle values are read on every message. The table name comes from the
		// configured query: for "select * from schema.wells" it is "WELLS".
		PropertyLoader propLoader = new PropertyLoader();
		String columnNames[] = propLoader.getColumnNames();
		String tableName = propLoader.getTableName();
      	
		// The incoming body must hold the adapter result under retrieveallgetPOIListBGResult, with
		// the rows under retrieveallgetPOIListBGOutput.
		DataObject getPOIListBGResult = smoObject.getDataObject("body").getDataObject("retrieveallgetPOIListBGResult");
		DataObject POIListBGResult = getPOIListBGResult.getDataObject("retrieveallgetPOIListBGOutput");
		
		ServiceManager serviceManager = new ServiceManager();
		QName smoResponseMessageQName = 
		new QName("http://MAAdapterLib/IIFMATSDAAdapter", "getListOfItemIdsResponseMsg");

		ServiceMessageObjectFactory smoFactory = ServiceMessageObjectFactory.eINSTANCE;
		// A separate response message object is created, so the incoming message is not fired
		// onward.
		ServiceMessageObject resPayload = smoFactory.createServiceMessageObject(smoResponseMessageQName);
		
		BOFactory boFactory = (BOFactory) serviceManager.locateService("com/ibm/websphere/bo/BOFactory");
		DataObject getResponse = boFactory.createByElement("http://MAAdapterLib/IIFMATSDAAdapter", "getListOfItemIdsResponse");
		
		 //begin populate of output‐specific attributes
		Vector<String> list = new Vector<String>();
		List getPOIListList = POIListBGResult.getList("getPOIList");
		// When there are no rows, the response still goes out with an empty id list.
		if(getPOIListList!=null){
		for (int i = 0; i < getPOIListList.size(); i++) {
			DataObject getPOIListElement = (DataObject)getPOIListList.get(i);
			String wellid = getPOIListElement.getString("wellid");
			System.out.println("POI from Datasource *******"+wellid);
			if(columnNames!=null){
				for(int j=0;j< columnNames.length;j++){
					// The wellid is trimmed, but column names are only upper-cased. With wellid "
					// W1 ", table WELLS and columns "pressure,temp", this gives
					// "W1##WELLS##PRESSURE" and "W1##WELLS##TEMP", and a space after a comma in
					// the column list would remain inside the id.
					list.add(wellid.trim()+"##"+tableName.toUpperCase()+"##"+columnNames[j].toUpperCase());				
				}
			}else{
				System.out.println("There is no column Names in the Properties");
			}
		}
		}
		
		// The ids go into field1 of a ListOfItemIds wrapper before it is attached to the response.
		DataObject simpleOut = boFactory.create("http://MAAdapterLib", "ListOfItemIds");
		simpleOut.setList("field1", list);   	
      
		// The response element is placed at index 0 of the new message body, which is where the
		// response message expects its only part.
		getResponse.setDataObject("output1",simpleOut); 		  	  
		((DataObject) resPayload.getBody()).set(0, getResponse);

		out.fire(resPayload);
	}
	
}
