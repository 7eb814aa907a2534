package com.sellefen.ws.mock.server;

/**
 * Shows the notifications received by the Click2Call WS server.
 */
public class Click2CallNotifier extends AbstractNotifier {

	public Click2CallNotifier(boolean ui) {
		super("Click2Call", ui);
	}
}
