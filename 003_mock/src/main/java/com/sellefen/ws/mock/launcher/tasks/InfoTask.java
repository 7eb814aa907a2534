/*
 * Console task, reached by "i" or "info", that prints a fixed placeholder line and ignores its
 * arguments.
 */
package com.sellefen.ws.mock.launcher.tasks;

import java.util.List;

/**
 *
 * Simple task to print local container information.
 *
 */
public class InfoTask extends Task {

    public InfoTask() {
        setShortcut("i");
        setName("info");
        setDescription("Display the local container information");
    }

    @Override
    public int doProcess(List<String> args) {
        // Returns 1, whereas ShutdownTask returns 0.
        System.out.println("Infos");
        return 1;
    }
}
