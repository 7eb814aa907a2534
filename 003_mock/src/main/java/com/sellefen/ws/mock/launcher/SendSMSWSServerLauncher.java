package com.sellefen.ws.mock.launcher;

import com.sellefen.ws.mock.launcher.util.CommandReader;
import com.sellefen.ws.mock.launcher.util.Locker;
import com.sellefen.ws.mock.launcher.util.SystemExitHook;
import com.sellefen.ws.mock.server.SendSMSWSServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.LogManager;

import org.ow2.petals.notifier.NotificationConsumer_NotifierEndpoint_Server;

/**
 *
 * Allows to initialize, start, manage, and stop the Send SMS WS server.
 *
 */
public class SendSMSWSServerLauncher implements Launcher {

    protected static final String START_COMMAND = "start";
    protected static final String SHUTDOWN_COMMAND = "shutdown";
    protected static final String VERSION_COMMAND = "version";
    protected String banner =
            " -----------------------------------------------------------\n"
            + "|                                                           |\n"
            + "|                Send SMS WS Server                   |\n"
            + "|                                                           |\n"
            + " -----------------------------------------------------------\n";
    protected static final String LOGGER_FILE = "/logger/logging.properties";

    /*
     * Uses logger from java build-in library.
     */
    static {
        // The file under the working directory wins over the classpath resource. If neither
        // exists, logging keeps the JVM defaults. Any error aborts class initialization.
        try {
            InputStream inputStream = null;
            File logger = new File("."+LOGGER_FILE);
            if (logger.exists()) {
                inputStream = new FileInputStream(logger);
            } else {
                inputStream = SendSMSWSServerLauncher.class.getResourceAsStream(LOGGER_FILE);
            }
            if (inputStream != null) {
                LogManager.getLogManager().readConfiguration(inputStream);
                inputStream.close();
            }
        } catch (Exception e) {
            throw new RuntimeException( "couldn't initialize logging properly", e);
        }
    }
   
    protected NotificationConsumer_NotifierEndpoint_Server server; 
    /**
     * 
     * The hooks is also responsible to remove the lock file at JVM exit.
     */
    protected SystemExitHook systemExitHook;
    /**
     * 
     * The locker allows to detect, using a locking file (named "locked"), whether 
     * a server is already running.
     */
    protected final Locker locker = new Locker(new File("."));

    /**
     * 
     * Prints the server banner in the console.
     */
    protected void showBanner() {
        System.out.println();
        System.out.println(this.banner);
        System.out.println();
    }

   

    public void setBanner(String banner) {
        this.banner = banner;
    }

    public void launch(String[] args) {
        showBanner();
        List<String> command = new ArrayList<String>();
        // Always true, so a start always enters the interactive reader before exiting.
        boolean console = true;
        // No arguments means start.
        if( args.length == 0 ) {
            command.add(START_COMMAND);
        }
        for (String arg : args) {
            command.add(arg);
        }
        try {
             // Checks run in this order, so shutdown beats version and version beats start, e.g.
             // "start shutdown" shuts down.
             if (command.contains(SHUTDOWN_COMMAND)) {
                System.out.println("sms is stopping...");
                shutdown();
            } else if (command.contains(VERSION_COMMAND)) {
               version();
            } else if (command.contains(START_COMMAND)) {
                System.out.println("sms is starting...");
                start();
                if (console) {
                    commandLineMode();
                }
                if( this.systemExitHook != null ) {
                    Runtime.getRuntime().removeShutdownHook(this.systemExitHook);
                }
                // The hook is unregistered first and then run here, so it runs once before the
                // exit below rather than again from the JVM.
                this.systemExitHook.run();
                System.exit(0);
            } else {
                System.out.println("Command '" + command + "' is unknown");
                printUsage();
                System.exit(-1);
            }
        } catch (Throwable e) {
            System.out.println("Command processing error : " + command);
            e.printStackTrace(System.err);
            // The hook is unregistered and run here, so it removes the lock once before the exit.
            if( this.systemExitHook != null ) {
                Runtime.getRuntime().removeShutdownHook(this.systemExitHook);
                this.systemExitHook.run();
            }
            System.exit(-1);
        }
    }

    @Override
    public void start() throws Exception {
        // The lock file is named "locked" and lives in the working directory, so only one server
        // per directory may start.
        if (locker.isLocked()) {
            throw new Exception("Can not start the sms server, remove lock file from sms root path or stop server");

        }
        // lock the container
        this.locker.lock();
        // add an hook to "catch" the Ctrl-C & System.exit events...
        this.systemExitHook = new SystemExitHook(this.locker);
        // Registered as soon as the lock exists, so a failed start removes it too.
        Runtime.getRuntime().addShutdownHook(this.systemExitHook);

        Configuration conf = new  ConfigurationImpl();
        String host = conf.getHost();
        int port = conf.getPort();
        if (host != null && port > 0) {
            server = new SendSMSWSServer("http://" + host + ":" + port + "/services/sendSMSService", Boolean.valueOf(conf.getProperties().get("ui")));
            System.out.println("Send SMS server started at: " + "http://" + host + ":" + port + "/services/sendSMSService");
        } else {
            throw new Exception("Wrong host or port parameters!!!");
        }
    }

    @Override
    public void shutdown() throws Exception {
        // A shutdown run from another process has no hook yet, so it builds one on the same lock
        // file. Start runs it on a new thread, which per the field comment removes the lock.
        if( this.systemExitHook == null ) {
            this.systemExitHook = new SystemExitHook(this.locker);
        }
        this.systemExitHook.start();
    }

    @Override
    public void version() throws Exception {
        System.out.println("No version");
    }

    /**
     * 
     * Prints the usage message in the console.
     */
    protected void printUsage() {
        System.out.println("usage:");
       
        System.out.println(" -start                  start the sms container");
        System.out.println(" -shutdowm               shutdown the sms container");
        System.out.println(" -version                get the sms container version");
       
    }

    /**
     * 
     * Hook for a custom start message; does nothing by default.
     */
    protected void printSpecificStartMessage() {
    }

   /**
     * 
     * An interactive mode to control the server via some simple commands.
     * @throws java.lang.Exception
     */
    protected void commandLineMode() throws Exception {
        CommandReader console = new CommandReader();
        console.read();
    }
}
