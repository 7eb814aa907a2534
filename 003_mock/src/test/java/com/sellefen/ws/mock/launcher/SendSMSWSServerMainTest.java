package com.sellefen.ws.mock.launcher;

public class SendSMSWSServerMainTest extends AbstractWSServerMainTest {

    @Override
    protected Class<?> mainClass() {
        return SendSMSWSServerMain.class;
    }

    @Override
    protected String servicePath() {
        return "/services/sendSMSService";
    }
}
