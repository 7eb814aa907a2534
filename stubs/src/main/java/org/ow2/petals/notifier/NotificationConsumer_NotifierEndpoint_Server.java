/*
 * Stand-in for the notifier's endpoint server class, which is generated from the notifier's WSDL
 * and served by no registry. It publishes the given notifier as a SOAP WS-Notification
 * NotificationConsumer endpoint through Apache CXF, against the WSDL that CXF's WS-Notification
 * API ships.
 */
package org.ow2.petals.notifier;

import org.apache.cxf.wsn.util.WSNHelper;
import org.oasis_open.docs.wsn.bw_2.NotificationConsumer;

public class NotificationConsumer_NotifierEndpoint_Server {

    public NotificationConsumer_NotifierEndpoint_Server(NotificationConsumer notifier, String address) throws Exception {
        WSNHelper.getInstance().publish(address, notifier);
    }
}
