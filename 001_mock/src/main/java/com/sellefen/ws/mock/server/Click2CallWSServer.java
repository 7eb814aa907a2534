/*
 * Builds the notifier endpoint server by passing the superclass constructor a Click2CallNotifier
 * created with the ui flag, plus the address.
 */
package com.sellefen.ws.mock.server;

import org.ow2.petals.notifier.NotificationConsumer_NotifierEndpoint_Server;

/**
 * Click2Call WebService server
 */
public class Click2CallWSServer extends NotificationConsumer_NotifierEndpoint_Server {

	public Click2CallWSServer(String address, boolean ui) throws Exception {
		super(new Click2CallNotifier(ui), address);
	}

}
