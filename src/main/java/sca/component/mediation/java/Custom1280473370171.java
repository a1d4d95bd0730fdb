/*
 * Answers a readHistorical request by querying a JDBC outbound service once for each requested
 * item id. Each id is split on "##" into tag, table and column. The tag and the request's start
 * and end dates fill the configured where clause template, and the table and column select the
 * service operation and business object names. Every returned row becomes a ReadItemValues entry
 * under a ReadOutItem for that id, and all items go into a new readHistoricalResponse message
 * fired on the out terminal. As in the other primitives, out is only usable after init, which
 * mediate runs first.
 */
package sca.component.mediation.java;

import com.ibm.iif.mediation.PropertyLoader;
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

import java.util.List;
import java.util.Vector;

import javax.xml.namespace.QName;

/**
 * Custom Mediation Primitive.
 */
public class Custom1280473370171 extends ESBMediationPrimitive {

    private InputTerminal in;
    private OutputTerminal out;

    /**
     * Only set when both terminals exist, so a failed init is repeated on later messages.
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
	
	// Reads the historical values of every requested item id through the JDBC adapter
	public void doMediate(InputTerminal inputTerminal, ServiceMessageObject smoObject) throws MediationConfigurationException, MediationBusinessException {
	
        // The request must carry readHistorical/readTSDAIn with startDate, endDate, bounds and an
        // itemIds object holding the ItemIds list.
        DataObject readHistorical = smoObject.getDataObject("body").getDataObject("readHistorical");
        DataObject readTSDAIn = readHistorical.getDataObject("readTSDAIn");
		String startDate = readTSDAIn.getString("startDate");
		String endDate = readTSDAIn.getString("endDate");
		boolean bounds = readTSDAIn.getBoolean("bounds");
		DataObject itemIdsObj = readTSDAIn.getDataObject("itemIds");
		List itemIds = itemIdsObj.getList("ItemIds");
		
	    System.out.println(startDate);
		System.out.println(endDate);
		System.out.println(bounds);
		// Needs at least one item id here, because get(0) on an empty list throws, and mediate
		// reports that as a MediationBusinessException.
		System.out.println(itemIds.get(0));
		
		ServiceManager serviceManager = new ServiceManager();
		BOFactory boFactory = (BOFactory) serviceManager.locateService("com/ibm/websphere/bo/BOFactory");
		QName smoResponseMessageQName = new QName("http://MAAdapterLib/IIFMATSDAAdapter", "readHistoricalResponseMsg");

		ServiceMessageObjectFactory smoFactory = ServiceMessageObjectFactory.eINSTANCE;
		ServiceMessageObject resPayload = smoFactory.createServiceMessageObject(smoResponseMessageQName);
		
		DataObject outputObject = boFactory.createByElement("http://MAAdapterLib/IIFMATSDAAdapter", "readHistoricalResponse");
		// readTSDAOut is created inside the response first, so the item list can be set on it
		// after the loop.
		DataObject readTSDAOutObj = outputObject.createDataObject("readTSDAOut");
		Vector readOutItems = new Vector();
		
		
		int sizeOfIDs = itemIds.size();
		
		for(int i=0; i<sizeOfIDs; i++) {
			String tagId = null;
			String tableName = null;
			String columnName = null;
			// An id such as "W1##WELLS##PRESSURE" gives tag W1, table WELLS and column PRESSURE;
			// parts after the third are ignored, and an id with fewer than three parts leaves all
			// three null.
			String[] values = ((String)itemIds.get(i)).split("##");
			if(values.length >= 3){
				tagId = values[0];
				tableName = values[1];
				columnName = values[2];
			}			
			// The Datasource bundle values are read again for every item id.
			PropertyLoader propertyLoader = new PropertyLoader();
			String whereCls = propertyLoader.getWhereClause();
			whereCls = ("where " + whereCls);
			String findme ="$$TAG$$";
			String putme = tagId;
			//first replace TAG into where Clause
			whereCls = whereCls.replace(findme, putme.replace("'", "''"));
			findme = "$$STARTDATE$$";
			putme = startDate;
			//then replace STARTDATE into where Clause
			whereCls = whereCls.replace(findme, putme.replace("'", "''"));
			findme = "$$ENDDATE$$";
			putme = endDate;
			//then replace ENDDate into where Clause
			whereCls = whereCls.replace(findme, putme.replace("'", "''"));
			System.out.println("Wherecls "+whereCls);
			
			// The names are derived from table and column. WELLS and PRESSURE give the operation
			// retrieveallgetHistoricalValueForWELLS_PRESSUREBG, the output property
			// retrieveallgetHistoricalValueForWELLS_PRESSUREBGOutput and the list
			// getHistoricalValueForWELLS_PRESSURE.
			String operationName = "retrieveallgetHistoricalValueFor" + tableName.toUpperCase() + "_" + columnName.toUpperCase() + "BG";
			String dataObj = "retrieveallgetHistoricalValueFor" + tableName.toUpperCase() + "_" + columnName.toUpperCase() + "BGOutput";
			String listVal =  "getHistoricalValueFor" + tableName.toUpperCase() + "_" + columnName.toUpperCase();
			Vector readItemValuesVector = new Vector();
			
			//Setting the input For bo
			DataObject csInputObj = boFactory.create("http://www.ibm.com/xmlns/prod/websphere/j2ca/jdbc/"+listVal.toLowerCase(), listVal);
			csInputObj.setString("jdbcwhereclause",whereCls);
			// The JDBC service is located by its reference name and invoked synchronously, so each
			// id's rows are in hand before the next id is queried.
			Service csService = (Service) ServiceManager.INSTANCE.locateService("JDBCOutboundInterfaceForDB2Partner");			
			//Invoking CS to get the records.......
			DataObject csResponse = (DataObject)csService.invoke(operationName,csInputObj);			
			List list =csResponse.getDataObject(dataObj).getList(listVal);				  
			for(int valueCnt=0; valueCnt<list.size(); valueCnt++){					
				DataObject waterCutObj = (DataObject)list.get(valueCnt);					
				DataObject simpleTypeValueObj = boFactory.create("http://MAAdapterLib", "SimpleTypeValue");
				// Each row's water_cut property becomes the value, whichever column the item id
				// named.
				simpleTypeValueObj.set("value",waterCutObj.getString("water_cut")); 
				
				DataObject readItemValueObj = boFactory.create("http://MAAdapterLib", "ReadItemValues");
				readItemValueObj.set("value", simpleTypeValueObj);
				String timestamp = waterCutObj.getString("timestamp");
				String quality = waterCutObj.getString("quality");			
				readItemValueObj.setString("timestamp", timestamp);
				readItemValueObj.setString("quality", quality);
				
				readItemValuesVector.add(readItemValueObj);
				
			}	
			DataObject readOutItemObj = boFactory.create("http://MAAdapterLib", "ReadOutItem");
			// The item id is copied back unchanged, so callers can match each result to their
			// request.
			readOutItemObj.set("itemId", itemIds.get(i));   	
			// The data type is always reported as String and the unit of measure as empty.
			readOutItemObj.setString("dataType", "String");
			readOutItemObj.setString("uom", "");
			
			readOutItemObj.setList("readItemValues", readItemValuesVector);
			
			readOutItems.add(readOutItemObj);
		}
      
		// The collected items are set as itemList, and the response element is placed at index 0
		// of the new message body.
		readTSDAOutObj.setList("itemList", readOutItems);   	
		((DataObject) resPayload.getBody()).set(0, outputObject);
		// Only the newly built response is fired; the incoming request message is not sent onward.
		out.fire(resPayload);


	}
}
