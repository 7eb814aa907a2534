package com.sellefen.ws.mock.launcher.util;

import com.sellefen.ws.mock.launcher.tasks.InfoTask;
import com.sellefen.ws.mock.launcher.tasks.ShutdownTask;
import com.sellefen.ws.mock.launcher.tasks.Task;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 *
 * Interactive command line: each line read from the standard input names a task, by its name or
 * its shortcut, followed by the task arguments.
 *
 */
public class CommandReader {

    private final List<Task> tasks = Arrays.<Task>asList(new InfoTask(), new ShutdownTask());

    /**
     * 
     * Runs the commands read until a task returns 0 or the input ends.
     * @throws java.io.IOException
     */
    public void read() throws IOException {
        BufferedReader reader = new BufferedReader(new InputStreamReader(System.in));
        String line;
        while ((line = reader.readLine()) != null) {
            List<String> args = new ArrayList<String>(Arrays.asList(line.trim().split("\\s+")));
            Task task = findTask(args.remove(0));
            if (task == null) {
                printTasks();
            } else if (task.doProcess(args) == 0) {
                return;
            }
        }
    }

    protected Task findTask(String command) {
        for (Task task : tasks) {
            if (command.equals(task.getName()) || command.equals(task.getShortcut())) {
                return task;
            }
        }
        return null;
    }

    protected void printTasks() {
        System.out.println("Tasks:");
        for (Task task : tasks) {
            System.out.println(" " + task.getName() + " (" + task.getShortcut() + ")  " + task.getDescription());
        }
    }
}
