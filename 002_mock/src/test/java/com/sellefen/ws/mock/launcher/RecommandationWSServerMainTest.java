/*
 * Runs the shared mock-server tests against the Recommandation Main class and its service path.
 */
package com.sellefen.ws.mock.launcher;

public class RecommandationWSServerMainTest extends AbstractWSServerMainTest {

	public RecommandationWSServerMainTest() {
		super(RecommandationWSServerMain.class, "/services/recommandationService");
	}
}
