package com.sellefen.ws.mock.launcher;

public class Click2CallWSServerMainTest extends AbstractWSServerMainTest {

	@Override
	protected Class<?> mainClass() {
		return Click2CallWSServerMain.class;
	}

	@Override
	protected String servicePath() {
		return "/services/click2callService";
	}
}
