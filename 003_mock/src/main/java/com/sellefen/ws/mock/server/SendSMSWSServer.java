package com.sellefen.ws.mock.server;

import org.ow2.petals.notifier.NotificationConsumer_NotifierEndpoint_Server;

/**
 * 
 * Notification consumer endpoint server backed by a SendSMSNotifier.
 *
 */
public class SendSMSWSServer extends NotificationConsumer_NotifierEndpoint_Server  {

    public SendSMSWSServer(String address, boolean ui) throws Exception {
        // The ui flag goes only to the notifier; the address goes to the endpoint superclass.
        super(new SendSMSNotifier(ui), address);
    }

   

}
