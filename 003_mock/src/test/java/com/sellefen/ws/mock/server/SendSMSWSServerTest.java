/*
 * Starts a Send SMS server in this JVM with the ui flag on a free port and posts the shared Notify
 * message. It then finds the frame titled "Send SMS" and polls its text area, for up to 30
 * seconds, until the notification appears. The test is skipped on headless machines.
 */
package com.sellefen.ws.mock.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assume.assumeFalse;

import com.sellefen.ws.mock.launcher.AbstractWSServerMainTest;

import java.awt.Frame;
import java.awt.GraphicsEnvironment;

import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import org.junit.Test;

public class SendSMSWSServerTest {

    @Test
    public void uiShowsEachNotificationInAWindowTitledAfterTheService() throws Exception {
        // Creating a JFrame throws HeadlessException without a display, so the test is skipped
        // there.
        assumeFalse("no display", GraphicsEnvironment.isHeadless());
        String address = "http://localhost:" + AbstractWSServerMainTest.freePort() + "/services/sendSMSService";
        new SendSMSWSServer(address, true);
        assertEquals(202, AbstractWSServerMainTest.post(address, AbstractWSServerMainTest.NOTIFY));

        JFrame window = null;
        for (Frame frame : Frame.getFrames()) {
            if ("Send SMS".equals(frame.getTitle())) {
                window = (JFrame) frame;
            }
        }
        // Follows the layout built by AbstractNotifier: the content pane's first component is the
        // JScrollPane, and its viewport view is the JTextArea.
        JTextArea text = (JTextArea) ((JScrollPane) window.getContentPane().getComponent(0)).getViewport().getView();
        // The notification is handled after the one-way reply, and shown on the event thread.
        long deadline = System.currentTimeMillis() + 30000;
        while (!text.getText().contains("topic: alerts") && System.currentTimeMillis() < deadline) {
            Thread.sleep(100);
        }
        assertTrue(text.getText(), text.getText().contains("message: <alert xmlns=\"urn:test\"><level>3</level></alert>"));
        // Disposing the frame releases the window so it does not stay open after the test.
        window.dispose();
    }
}
