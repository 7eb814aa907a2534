package com.sellefen.ws.mock.server;

/**
 * Shows the notifications received by the Recommandation WS server.
 */
public class RecommandationNotifier extends AbstractNotifier {

	public RecommandationNotifier(boolean ui) {
		super("Recommandation", ui);
	}
}
