package com.sellefen.ws.mock.launcher;

/**
 * Main class to launch service
 * 
 */
public class Click2CallWSServerMain {

	/**
	 * Launches the server
	 * 
	 * @param args
	 *            commands passed to the launcher
	 */
	public static void main(String[] args) {
		Click2CallWSServerLauncher launcher = new Click2CallWSServerLauncher();
		// launch may call System.exit, so this call need not return.
		launcher.launch(args);
	}
}
