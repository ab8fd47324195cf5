/*
 * SOAP contract for the propagation service in namespace prince.network. propogate sends one set
 * of propagation parameters and gets a PrinceNetworkGraph back, and test returns a string for a
 * string.
 */
package prince.ws;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebResult;
import javax.jws.WebService;
import javax.jws.soap.SOAPBinding;

import prince.network.PrinceNetworkGraph;
import prince.network.PropogationNetworkParameters;

@WebService(targetNamespace = "prince.network")
@SOAPBinding(parameterStyle = SOAPBinding.ParameterStyle.BARE)
public interface PropogationServerIfc {
	
	/**
	 * Bare parameter style allows one input part per operation, so each method takes a single
	 * argument carried in its own named element.
	 */
	@WebMethod(action = "propogate")
	@WebResult(name = "networkGraph", targetNamespace = "prince.network")
	public PrinceNetworkGraph propogate(
		@WebParam(name = "propogateParameters", targetNamespace = "prince.network")
		PropogationNetworkParameters propogateParameters
	);
	
	/**
	 * The reply comes back in an element named echo; the client's main uses this call to check
	 * that the port answers.
	 */
	@WebMethod(action = "test")
	@WebResult(name = "echo", targetNamespace = "prince.network")
	public String test(
		@WebParam(name = "param", targetNamespace = "prince.network")
		String param
	);
	
}
