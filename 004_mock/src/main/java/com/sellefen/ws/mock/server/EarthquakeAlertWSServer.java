/*
 * Wraps a new EarthquakeAlertNotifier, built with the ui flag, in the inherited notifier endpoint
 * server bound to the given address.
 */
package com.sellefen.ws.mock.server;

import org.ow2.petals.notifier.NotificationConsumer_NotifierEndpoint_Server;

public class EarthquakeAlertWSServer extends NotificationConsumer_NotifierEndpoint_Server {

	public EarthquakeAlertWSServer(String address, boolean ui) throws Exception {
		super(new EarthquakeAlertNotifier(ui), address);
	}
}
