package com.sellefen.ws.mock.launcher;

public class RecommandationWSServerMainTest extends AbstractWSServerMainTest {

	@Override
	protected Class<?> mainClass() {
		return RecommandationWSServerMain.class;
	}

	@Override
	protected String servicePath() {
		return "/services/recommandationService";
	}
}
