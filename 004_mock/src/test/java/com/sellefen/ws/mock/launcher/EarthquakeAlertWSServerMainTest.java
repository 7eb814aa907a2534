/*
 * Runs the shared mock-server tests against the Earthquake Alert Main class and its service path.
 */
package com.sellefen.ws.mock.launcher;

public class EarthquakeAlertWSServerMainTest extends AbstractWSServerMainTest {

	public EarthquakeAlertWSServerMainTest() {
		super(EarthquakeAlertWSServerMain.class, "/services/earthquakeAlertService");
	}
}
