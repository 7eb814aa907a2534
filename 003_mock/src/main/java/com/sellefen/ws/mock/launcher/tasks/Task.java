package com.sellefen.ws.mock.launcher.tasks;

import java.util.List;

/**
 *
 * A command of the interactive command line, chosen by its name or its shortcut.
 *
 */
public abstract class Task {

    private String name;
    private String shortcut;
    private String description;

    /**
     * 
     * Runs the task.
     * @param args the words that follow the task name on the command line
     * @return 0 to leave the command line, any other value to keep reading commands
     */
    public abstract int doProcess(List<String> args);

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getShortcut() {
        return shortcut;
    }

    public void setShortcut(String shortcut) {
        this.shortcut = shortcut;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
