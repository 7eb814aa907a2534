package com.sellefen.ws.mock.launcher;

public class EarthquakeAlertWSServerMain {
	
	/** 
	 * Launch the earthquake alert web service server.
	 * 
	 * @param args String array of the optional parameters.
	 */
	public static void main(String[] args) {
		// The default banner is used, and launch itself ends the process through System.exit.
		EarthquakeAlertWSServerLauncher launcher = new EarthquakeAlertWSServerLauncher();
		launcher.launch(args);		
	}

}
