package com.sellefen.ws.mock.server;

/**
 * 
 * Shows the notifications received by the Send SMS WS server.
 *
 */
public class SendSMSNotifier extends AbstractNotifier {

    public SendSMSNotifier(boolean ui) {
        super("Send SMS", ui);
    }
}
