/*
 * Runs the shared mock-server tests against the Click2Call Main class and its service path.
 */
package com.sellefen.ws.mock.launcher;

public class Click2CallWSServerMainTest extends AbstractWSServerMainTest {

	public Click2CallWSServerMainTest() {
		super(Click2CallWSServerMain.class, "/services/click2callService");
	}
}
