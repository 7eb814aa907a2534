/*
 * Program entry point that hands all arguments to a new RecommandationWSServerLauncher.
 */
package com.sellefen.ws.mock.launcher;

public class RecommandationWSServerMain {

	public static void main(String[] args) {
		RecommandationWSServerLauncher launcher = new RecommandationWSServerLauncher();
		launcher.launch(args);
	}

}
