/**
 * Puts this package's JAXB elements in the prince.network namespace, qualified.
 */
@XmlSchema(namespace = "prince.network", elementFormDefault = XmlNsForm.QUALIFIED)
package prince.network;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
