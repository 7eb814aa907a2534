/*
 * Console task bound to "shutdown" and the shortcut "x"; it does no work and only returns 0.
 */
package com.sellefen.ws.mock.launcher.tasks;

import java.util.List;

/**
 *
 * Simple shutdown task.
 *
 */
public class ShutdownTask extends Task {

    public ShutdownTask() {
        setName("shutdown");
        setShortcut("x");
        setDescription("Shutdown ESB...");
    }

    @Override
    public int doProcess(List<String> args) {
        return 0;
    }
}
