/*
 * Runs the shared mock-server tests against the Send SMS Main class and its service path.
 */
package com.sellefen.ws.mock.launcher;

public class SendSMSWSServerMainTest extends AbstractWSServerMainTest {

    public SendSMSWSServerMainTest() {
        super(SendSMSWSServerMain.class, "/services/sendSMSService");
    }
}
