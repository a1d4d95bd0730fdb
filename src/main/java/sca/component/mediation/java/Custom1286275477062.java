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

import javax.xml.namespace.QName;

/**
 * Mediation primitive that inserts one historical value plus configured defaults through the JDBC
 * outbound service and answers writeHistorical with success true.
 */
public class Custom1286275477062 extends ESBMediationPrimitive
{
	private InputTerminal in;
	private OutputTerminal out;

	//init maps the input and output terminals to the implementation java code.
	private boolean __initPassed = false;
	private String __primitiveDisplayName = null;
	public void init() throws MediationConfigurationException
	{
		//Retrieving the MediationServices object that is helpful for retrieving the input and output terminals for the primitive.
		MediationServices ms = getMediationServices();
		if (ms == null)
			throw new MediationConfigurationException("MediationServices object not set.");

		__primitiveDisplayName = ms.getMediationDisplayName();

		//Retrieve the InputTerminal object for the input terminal named in
		this.in = ms.getInputTerminal("in");
		//Make sure the InputTerminal object is not null
		if (this.in == null)
			throw new MediationConfigurationException("No terminal named in defined for mediation primitive "
					+ __primitiveDisplayName);

		//Retrieve the OutputTerminal object for the Output terminal named out
		this.out = ms.getOutputTerminal("out");
		//Make sure the OutputTerminal object is not null
		if (this.out == null)
			throw new MediationConfigurationException("No terminal named out defined for mediation primitive "
					+ __primitiveDisplayName);

		// Set last, so a failed terminal lookup leaves it false and init is retried on the next
		// message.
		__initPassed = true;
	}

	public void mediate(InputTerminal input, DataObject msg)
			throws MediationConfigurationException, MediationBusinessException
	{
		//make sure the init method was called on our primitive
		if (!__initPassed)
			init();
		// Any other exception is wrapped, keeping to the two declared types.
		try
		{
			//call our implementation method to mediate the message
			doMediate(input, (ServiceMessageObject) msg);
		}
		catch (Exception ex)
		{
			//If our doMediate method threw a business or configuration exception, just rethrow it. Otherwise, throw a MediationBusinessException
			//to represent that error.
			if (ex instanceof MediationBusinessException)
				throw (MediationBusinessException) ex;
			else if (ex instanceof MediationConfigurationException)
				throw (MediationConfigurationException) ex;
			else
				throw new MediationBusinessException(ex);
		}
	}
	
	public void doMediate(InputTerminal in, ServiceMessageObject sourceData) throws MediationConfigurationException, MediationBusinessException
	{
		//SMO = ServiceMessageObject
		//BO = BusinessObject
		//DO = DataObject
		//BOFactory = BusinessObjectFactory
		//SMOFactory = ServiceMessageObjectFactory

		DataObject historical = sourceData.getDataObject("body").getDataObject("writeHistorical");
		DataObject inDO = historical.getDataObject("writeIn");
		
		String itemIds = inDO.getString("itemIds");
		String timestamp = inDO.getString("timestamp");
		DataObject tsdavalue =  inDO.getDataObject("value");
		
		String value = tsdavalue.getString("value");
		String quality = inDO.getString("quality");

		ServiceManager serviceManager = new ServiceManager();
		BOFactory boFactory = (BOFactory) serviceManager.locateService("com/ibm/websphere/bo/BOFactory");
		QName smoResponseMessageQName = new QName("http://MAAdapterLib/IIFMATSDAAdapter", "writeHistoricalResponseMsg");
		ServiceMessageObjectFactory msmoFactory = ServiceMessageObjectFactory.eINSTANCE;
		ServiceMessageObject smo_out = msmoFactory.createServiceMessageObject(smoResponseMessageQName);
		DataObject do_Output = boFactory.createByElement("http://MAAdapterLib/IIFMATSDAAdapter", "writeHistoricalResponse");
		String itemId = null;
		String tableName = null;
		String colId = null;
		//itemIds has the form tagId##tableName##columnName
		String[] arr = itemIds.split("##");
		
		// Parts after the third are ignored; with fewer than three, tableName and colId stay null,
		// the upper-casing below throws, and mediate reports that as a MediationBusinessException.
		if (arr.length >=3)
		{
			itemId = arr[0];
			tableName = arr[1];
			colId = arr[2];
			
		}
		
		// itemIds "T1##ABC##COL" gives "executesetHistoricalValueForABC_COLBG" here and
		// "setHistoricalValueForABC_COL" below, whose lower-cased form names the type's namespace.
		String insertCall = "executeset"+"HistoricalValueFor"+ tableName.toUpperCase()+"_"+colId.toUpperCase()+"BG";
		String invokeOperation = "setHistoricalValueFor"+ tableName.toUpperCase()+"_"+colId.toUpperCase();
		
		DataObject In = boFactory.create("http://www.ibm.com/xmlns/prod/websphere/j2ca/jdbc/" + invokeOperation.toLowerCase(),  invokeOperation);
		// Order here is itemId, value, timestamp, quality, unlike the update primitive; it must
		// follow the insert statement's placeholders.
		In.setString("statement1parameter1",itemId);
		
		In.setString("statement1parameter2",value);
		In.setString("statement1parameter3",timestamp);
		In.setString("statement1parameter4",quality);

		//Remaining statement parameters are filled with the configured default values
		PropertyLoader propertyLoader = new PropertyLoader();
		// The defaults depend only on the column part of itemIds; their count and order must match
		// the remaining placeholders.
		String[] values = propertyLoader.getDefaultValuesWithoutMeasurementColumn(colId);
		
		for (int i = 0; i < values.length; i++)
		{
			// Defaults start at parameter 5 because 1 to 4 are set above: values[0] goes to
			// statement1parameter5, values[2] to statement1parameter7. An empty array adds
			// nothing.
			String parameterName = "statement1parameter" + (i + 5);
			In.setString(parameterName, values[i]);
		}

		String serviceName = "JDBCOutboundInterfaceForDB2Partner";
		Service service = (Service)ServiceManager.INSTANCE.locateService(serviceName);
		
		service.invoke(insertCall, In);
		
		// Reached only when invoke returns normally, so a failed insert fires no response.
		do_Output.setBoolean("success",true);
		((DataObject)smo_out.getBody()).set(0,do_Output);
		out.fire(smo_out);
	}
}
