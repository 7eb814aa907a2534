package com.sellefen.ws.mock.launcher;

/**
 *
 * Simple Main class for the Send SMS WS server.
 *
 */
public class SendSMSWSServerMain {

    public static void main(String[] args) {
        // All argument handling, banner output and exit codes live in launch.
        SendSMSWSServerLauncher launcher = new SendSMSWSServerLauncher();
        launcher.launch(args);
    }
}
