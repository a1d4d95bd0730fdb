/*
 * Discards the incoming message body and puts a newly created, empty getPOIListBG business object
 * in its place, then fires the same message object on the out terminal. init looks up the in and
 * out terminals. mediate runs init on the first call, then delegates to doMediate and converts any
 * other exception to a MediationBusinessException.
 */
package sca.component.mediation.java;

import com.ibm.websphere.bo.BOFactory;
import com.ibm.websphere.sca.ServiceManager;
import com.ibm.websphere.sibx.smobo.ServiceMessageObject;
import com.ibm.wsspi.sibx.mediation.InputTerminal;
import com.ibm.wsspi.sibx.mediation.MediationBusinessException;
import com.ibm.wsspi.sibx.mediation.MediationConfigurationException;
import com.ibm.wsspi.sibx.mediation.MediationServices;
import com.ibm.wsspi.sibx.mediation.OutputTerminal;
import com.ibm.wsspi.sibx.mediation.esb.ESBMediationPrimitive;

import commonj.sdo.DataObject;

/**
 * Custom Mediation Primitive.
 */
public class Custom1280413385375 extends ESBMediationPrimitive {

    private InputTerminal in;
    private OutputTerminal out;

    /**
     * Becomes true only when both terminals are found, so a failed init is retried on the next
     * message.
     */
    private boolean __initPassed = false;
    private String __primitiveDisplayName = null;
    
    public void init() throws MediationConfigurationException{
        MediationServices ms = this.getMediationServices();

        // Without mediation services no terminals can be resolved, so configuration stops here.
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
    
    /**
     * The cast assumes the runtime passes a ServiceMessageObject; a ClassCastException would be
     * reported as a MediationBusinessException.
     */
    public void mediate(InputTerminal inputTerminal, DataObject message) throws MediationConfigurationException, MediationBusinessException {
        if (!__initPassed) {
            init();
        }

        try {
            doMediate(inputTerminal, (ServiceMessageObject) message);
        } catch (Exception e) {
            // Mediation exceptions are rethrown unchanged so the runtime sees their original type,
            // and everything else is wrapped.
            if (e instanceof MediationBusinessException)
                throw (MediationBusinessException)e;
            else if (e instanceof MediationConfigurationException)
                throw (MediationConfigurationException)e;
            else
                throw new MediationBusinessException(e);
        }
    }
	
	// Replaces the message body with an empty getPOIListBG request
	public void doMediate(InputTerminal inputTerminal, ServiceMessageObject smoObject) throws MediationConfigurationException, MediationBusinessException {
		
        //call BOFactory
        BOFactory boFactory = (BOFactory) new ServiceManager().locateService("com/ibm/websphere/bo/BOFactory");
        // Nothing is set on the new object, so it becomes the request with every field left unset.
        DataObject body = boFactory.create("http://www.ibm.com/xmlns/prod/websphere/j2ca/jdbc/getpoilistbg", "getPOIListBG");
        smoObject.set("body", body);
        // The input message object is sent on with only its body changed, so its headers and
        // context go along with it.
        out.fire(smoObject);
    }
	
}
