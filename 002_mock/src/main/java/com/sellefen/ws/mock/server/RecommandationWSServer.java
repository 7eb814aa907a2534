/*
 * Serves the notifier endpoint at the given address, backed by a RecommandationNotifier built from
 * the ui flag.
 */
package com.sellefen.ws.mock.server;

import org.ow2.petals.notifier.NotificationConsumer_NotifierEndpoint_Server;

public class RecommandationWSServer extends NotificationConsumer_NotifierEndpoint_Server {
	
	public RecommandationWSServer(String address,boolean ui)
			throws Exception {
		super(new RecommandationNotifier(ui), address);
		
	}

	
}
