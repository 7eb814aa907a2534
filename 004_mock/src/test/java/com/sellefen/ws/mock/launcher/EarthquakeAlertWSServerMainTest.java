package com.sellefen.ws.mock.launcher;

public class EarthquakeAlertWSServerMainTest extends AbstractWSServerMainTest {

	@Override
	protected Class<?> mainClass() {
		return EarthquakeAlertWSServerMain.class;
	}

	@Override
	protected String servicePath() {
		return "/services/earthquakeAlertService";
	}
}
