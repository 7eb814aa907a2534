package com.sellefen.ws.mock.server;

/**
 * Shows the notifications received by the Earthquake Alert WS server.
 */
public class EarthquakeAlertNotifier extends AbstractNotifier {

	public EarthquakeAlertNotifier(boolean ui) {
		super("Earthquake Alert", ui);
	}
}
