/*
 * JAX-WS client for the propagation service. The constructor reads the WSDL from the given URL and
 * keeps that URL minus its "?wsdl" suffix. getPropogationServerPort builds a proxy for
 * PropogationServerIfc and points it at that kept address, so calls go to the host the WSDL came
 * from whatever address the WSDL lists. main connects to a local server and prints the reply of
 * test.
 */
package prince.ws;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.logging.Logger;

import javax.xml.namespace.QName;
import javax.xml.ws.BindingProvider;
import javax.xml.ws.Service;
import javax.xml.ws.WebEndpoint;
import javax.xml.ws.WebServiceClient;

@WebServiceClient(name = "PropogationServerService", 
                  wsdlLocation = "http://localhost:8080/PrinceWeb/PropogationServer?wsdl",
                  targetNamespace = "prince.network") 
public class PropogationServerService extends Service {

	private final String WSDL_STRING = "?wsdl";

    private final String path;

	private static final Logger logger = Logger.getLogger(PropogationServerService.class.getName());

    public PropogationServerService(URL wsdlLocation) {
        // The QName must match the service name declared in the WSDL, or the base Service can't
        // find the service.
        super(wsdlLocation, new QName("prince.network", "PropogationServerService"));
        
        String tmp = wsdlLocation.toString();
        
        // For example ".../PrinceWeb/PropogationServer?wsdl" becomes
        // ".../PrinceWeb/PropogationServer". The URL must contain "?wsdl": indexOf would otherwise
        // return -1 and substring would throw StringIndexOutOfBoundsException.
        this.path = tmp.substring(0,tmp.indexOf(WSDL_STRING));
    }

    /**
     *
     * @return
     *     returns PropogationServer
     */
    @WebEndpoint(name = "PropogationServerPort")
    public PropogationServerIfc getPropogationServerPort() {
    	// The port QName picks the endpoint entry in the WSDL; the returned proxy also implements
    	// BindingProvider, which the cast below relies on.
    	PropogationServerIfc port = super.getPort(new QName("prince.network", "PropogationServerPort"), PropogationServerIfc.class);
        
    	// send requests to the address the WSDL was loaded from
        ((BindingProvider)port).getRequestContext().put(BindingProvider.ENDPOINT_ADDRESS_PROPERTY, this.path);
                
    	return port;
    }

    
    /**
     * Manual connection check that prints whatever the server echoes for a fixed string.
     */
    public static void main(String[] argv) throws MalformedURLException {
    	PropogationServerService s = new PropogationServerService(new URL("http://localhost:8084/PrinceWeb/PropogationServer?wsdl"));
    	
		System.out.println(s.getPropogationServerPort().test("bla-bla"));
	}
}
