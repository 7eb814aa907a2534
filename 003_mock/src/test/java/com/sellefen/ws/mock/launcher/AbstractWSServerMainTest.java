/*
 * Launches each program under test as a separate JVM on the test class path, using a fresh
 * temporary folder as its working directory. Each test drives the program through its arguments,
 * its standard input and HTTP posts. Program captures the merged console output on a background
 * thread; awaitOutput polls that text and awaitExit waits for the exit status. Before starting,
 * tests write config files or the "locked" file into the folder. Afterwards they check the printed
 * text, the exit status and whether the lock exists. Subclasses supply only the Main class and the
 * service path.
 */
package com.sellefen.ws.mock.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 *
 * The jobs of one mock server, run as a user runs them: its Main class in a process of its own,
 * with a working directory and a standard input of its own.
 *
 */
public abstract class AbstractWSServerMainTest {

    /**
     * A SOAP 1.1 Notify holding one message, with topic "alerts" and an alert payload; tests look
     * for those two parts in the output. It is public so the in-process UI test can post it too.
     */
    public static final String NOTIFY =
            "<soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body>"
            + "<Notify xmlns=\"http://docs.oasis-open.org/wsn/b-2\"><NotificationMessage>"
            + "<Topic Dialect=\"http://docs.oasis-open.org/wsn/t-1/TopicExpression/Simple\">alerts</Topic>"
            + "<Message><alert xmlns=\"urn:test\"><level>3</level></alert></Message>"
            + "</NotificationMessage></Notify></soap:Body></soap:Envelope>";
    /**
     * Bounds both awaitOutput and awaitExit, so a hung program fails the test instead of blocking
     * it.
     */
    private static final long TIMEOUT_SECONDS = 60;

    /**
     * Gives every test a new empty folder, so config and lock files never carry over from one test
     * to the next.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Every started process is kept here so that stopProcesses can kill any still running after a
     * failed assertion.
     */
    private final List<Process> processes = new ArrayList<Process>();
    private final Class<?> mainClass;
    private final String servicePath;

    /** The program's Main class and its address path, such as "/services/sendSMSService". */
    protected AbstractWSServerMainTest(Class<?> mainClass, String servicePath) {
        this.mainClass = mainClass;
        this.servicePath = servicePath;
    }

    @After
    public void stopProcesses() {
        for (Process process : processes) {
            // Has no effect on processes that have already exited.
            process.destroyForcibly();
        }
    }

    @Test
    public void startPublishesAnEndpointThatPrintsEachNotification() throws Exception {
        int port = configure();
        Program program = new Program();
        program.awaitOutput("started at: http://localhost:" + port + servicePath);
        assertTrue(locked().exists());

        // A one-way Notify is answered with 202 Accepted and no body.
        assertEquals(202, post("http://localhost:" + port + servicePath, NOTIFY));
        // Printing may come after the reply, so the text is awaited rather than checked at once.
        program.awaitOutput("topic: alerts");
        program.awaitOutput("message: <alert xmlns=\"urn:test\"><level>3</level></alert>");

        // End of input leaves the command line as "x" does.
        program.process.getOutputStream().close();
        assertEquals(0, program.awaitExit());
        assertFalse(locked().exists());
    }

    @Test
    public void commandLineRunsTasksUntilShutdown() throws Exception {
        configure();
        Program program = new Program();
        program.awaitOutput("started at");
        // Tasks are matched by their full name as well as by shortcut.
        program.type("info");
        program.awaitOutput("Infos");
        // "restart" names no task, so findTask returns null and printTasks lists each task as "
        // name (shortcut)  description", which the next two lines expect.
        program.type("restart now");
        program.awaitOutput("info (i)  Display the local container information");
        program.awaitOutput("shutdown (x)  Shutdown ESB...");
        // "x" is the shutdown shortcut; its doProcess result ends the command loop and the program
        // exits with 0.
        program.type("x");
        assertEquals(0, program.awaitExit());
        assertFalse(locked().exists());
    }

    @Test
    public void shutdownRemovesTheLockOfTheServer() throws Exception {
        // A lock created in advance stands for a running server; the shutdown command must remove
        // it and exit with 0.
        assertTrue(locked().createNewFile());
        Program program = new Program("shutdown");
        assertEquals(0, program.awaitExit());
        assertTrue(program.output().contains("stopping..."));
        assertFalse(locked().exists());
    }

    @Test
    public void versionPrintsNoVersion() throws Exception {
        Program program = new Program("version");
        assertEquals(0, program.awaitExit());
        assertTrue(program.output().contains("No version"));
    }

    @Test
    public void unknownCommandPrintsTheUsage() throws Exception {
        Program program = new Program("restart");
        // Failing commands are expected to end with status 255, as in the locked and port-zero
        // cases below.
        assertEquals(255, program.awaitExit());
        assertTrue(program.output().contains("Command '[restart]' is unknown"));
        assertTrue(program.output().contains("usage:"));
    }

    @Test
    public void startIsRefusedWhileLocked() throws Exception {
        // With the lock present, start must stop before publishing anything and leave the lock
        // untouched.
        assertTrue(locked().createNewFile());
        Program program = new Program("start");
        assertEquals(255, program.awaitExit());
        assertTrue(program.output().contains("Can not start"));
        assertFalse(program.output().contains("started at"));
        assertTrue(locked().exists());
    }

    @Test
    public void configurationKeepsTheDefaultsAndRefusesPortZero() throws Exception {
        // With no config file, the default port 9000 is used, so this test needs that port to be
        // free.
        Program program = new Program();
        program.awaitOutput("started at: http://localhost:9000" + servicePath);
        program.type("x");
        assertEquals(0, program.awaitExit());

        // port=0 overrides the default and must be rejected with status 255, leaving no lock file
        // behind.
        write("config/server.properties", "port=0");
        program = new Program();
        assertEquals(255, program.awaitExit());
        assertTrue(program.output().contains("Wrong host or port parameters!!!"));
        assertFalse(locked().exists());
    }

    @Test
    public void loggingFileInTheWorkingDirectoryConfiguresLogging() throws Exception {
        configure();
        // The FileHandler pattern is relative, so the log lands in the temporary working directory
        // read below.
        write("logger/logging.properties", "handlers=java.util.logging.FileHandler",
                "java.util.logging.FileHandler.pattern=server.log",
                "java.util.logging.FileHandler.formatter=java.util.logging.SimpleFormatter");
        Program program = new Program();
        program.awaitOutput("started at");
        program.type("x");
        assertEquals(0, program.awaitExit());
        // Read only after awaitExit, once the process has ended.
        String log = new String(Files.readAllBytes(new File(folder.getRoot(), "server.log").toPath()));
        assertTrue(log, log.contains("publish address to be http://localhost"));
    }

    /** Posts a SOAP 1.1 message and gives the HTTP status. */
    public static int post(String address, String soap) throws IOException {
        // setDoOutput makes HttpURLConnection send a POST. getResponseCode gives the status
        // without throwing for error codes.
        HttpURLConnection connection = (HttpURLConnection) new URL(address).openConnection();
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "text/xml; charset=UTF-8");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(soap.getBytes(StandardCharsets.UTF_8));
        }
        return connection.getResponseCode();
    }

    public static int freePort() throws IOException {
        // Port 0 asks the system for any free port. The socket is closed on return so the program
        // can bind that port.
        try (ServerSocket socket = new ServerSocket(0)) {
            return socket.getLocalPort();
        }
    }

    /** Writes config/server.properties for localhost, a free port and ui off, and gives the port. */
    private int configure() throws IOException {
        int port = freePort();
        write("config/server.properties", "host=localhost", "port=" + port, "ui=false");
        return port;
    }

    private void write(String name, String... lines) throws IOException {
        File file = new File(folder.getRoot(), name);
        // Creates subfolders such as config or logger on first use.
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), Arrays.asList(lines));
    }

    private File locked() {
        // Only the path; the file is created by tests or by the program.
        return new File(folder.getRoot(), "locked");
    }

    /** The program run by its Main class, as "java -cp ... Main args" from the working directory. */
    private class Program {

        final Process process;
        /**
         * Synchronized, because the reader thread appends while the test thread reads.
         */
        private final StringBuffer output = new StringBuffer();
        private final Thread reader;

        Program(String... args) throws IOException {
            // Uses this JVM's java binary and class path, so the child sees the same compiled
            // classes and libraries.
            List<String> command = new ArrayList<String>(Arrays.asList(
                    System.getProperty("java.home") + "/bin/java",
                    "-cp", System.getProperty("java.class.path"), mainClass.getName()));
            command.addAll(Arrays.asList(args));
            // Merging stderr into stdout lets one reader capture both and keeps the child from
            // blocking on a full error pipe.
            process = new ProcessBuilder(command).directory(folder.getRoot()).redirectErrorStream(true).start();
            processes.add(process);
            // Drains the output until end of stream, that is, until the process closes its output.
            reader = new Thread(() -> {
                try (BufferedReader in = new BufferedReader(new InputStreamReader(process.getInputStream()))) {
                    String line;
                    while ((line = in.readLine()) != null) {
                        output.append(line).append('\n');
                    }
                } catch (IOException e) {
                    // the process is gone
                }
            });
            // As a daemon, a reader still blocked does not keep the test JVM alive.
            reader.setDaemon(true);
            reader.start();
        }

        String output() {
            return output.toString();
        }

        void type(String line) throws IOException {
            process.getOutputStream().write((line + "\n").getBytes(StandardCharsets.UTF_8));
            // Without flush, the line can stay buffered and never reach the program's standard
            // input.
            process.getOutputStream().flush();
        }

        void awaitOutput(String text) throws InterruptedException {
            // Polls every 100 ms. Example: with a 60-second timeout, roughly 600 checks are made
            // before failing.
            long deadline = System.currentTimeMillis() + TimeUnit.SECONDS.toMillis(TIMEOUT_SECONDS);
            while (!output().contains(text)) {
                // The reader ends with the output of the process.
                if (!reader.isAlive() && !output().contains(text) || System.currentTimeMillis() > deadline) {
                    fail("'" + text + "' not printed in:\n" + output());
                }
                Thread.sleep(100);
            }
        }

        int awaitExit() throws InterruptedException {
            if (!process.waitFor(TIMEOUT_SECONDS, TimeUnit.SECONDS)) {
                fail("still running:\n" + output());
            }
            // Joining makes output() complete before tests search it, e.g. for "stopping...".
            reader.join();
            return process.exitValue();
        }
    }
}
