/*
 * Turns command-line arguments into a command list and dispatches to shutdown, version or start,
 * with start as the default when no arguments are given. Start refuses to run while the locker in
 * the working directory reports a lock. Otherwise it takes the lock, registers a SystemExitHook as
 * a JVM shutdown hook, and then builds a RecommandationWSServer from the host, port and "ui"
 * values of ConfigurationImpl. After console mode returns, the hook is deregistered, run directly,
 * and the process exits with status 0. Any throwable instead runs the hook once and exits with -1.
 */
package com.sellefen.ws.mock.launcher;

import com.sellefen.ws.mock.launcher.util.CommandReader;
import com.sellefen.ws.mock.launcher.util.Locker;
import com.sellefen.ws.mock.launcher.util.SystemExitHook;
import com.sellefen.ws.mock.server.RecommandationWSServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.LogManager;

import org.ow2.petals.notifier.NotificationConsumer_NotifierEndpoint_Server;

public class RecommandationWSServerLauncher implements Launcher {
	
	/**
	 * Commands are matched with List.contains, so an argument counts only when it equals the word
	 * exactly.
	 */
	protected static final String START_COMMAND = "start";
	protected static final String SHUTDOWN_COMMAND = "shutdown";
	protected static final String VERSION_COMMAND = "version";

	
	protected String banner =
		" -----------------------------------------------------------\n" +
		"|                                                           |\n" +
		"|                Recommandation WS Server                   |\n" +
		"|                                                           |\n" +
		" -----------------------------------------------------------\n"
			;

	protected static final String LOGGER_FILE = "/logger/logging.properties";

	protected NotificationConsumer_NotifierEndpoint_Server server;

	// Shutdown hook, also run directly on a normal exit from the command line interface.
	protected SystemExitHook systemExitHook;

	protected final Locker locker = new Locker(new File("."));
	
	// Initialize logging (dynamically configuration if the file exists).
	static {
		try {
			InputStream inputStream = null;
			// The path is resolved against the working directory, giving
			// "./logger/logging.properties", and this file takes precedence over the classpath
			// resource of the same name.
			File logger = new File("." + LOGGER_FILE);
			if (logger.exists()) {
				inputStream = new FileInputStream(logger);
			} else {
				inputStream = RecommandationWSServerLauncher.class.getResourceAsStream(LOGGER_FILE);
			}

			// The stream is null when neither source exists, which leaves the JVM's default
			// logging configuration in place.
			if (inputStream != null) {
				LogManager.getLogManager().readConfiguration(inputStream);
				inputStream.close();
			}
		} catch (Exception e) {
			// Throwing here fails class initialization, so the launcher class cannot be used at
			// all.
			throw	new RuntimeException("couldn't initialize logging properly", e);
		}
	}

	
	protected void showBanner() {
		System.out.println();
		System.out.println(banner);
		System.out.println();
	}
	
	/**
	 * Sets the startup banner.
	 * @param banner
	 */
	public void setBanner(String banner) {
		this.banner = banner;
	}


	public RecommandationWSServerLauncher(){
	}



	public void launch(String[] args) {

		showBanner();

		List<String> command = new ArrayList<String>();
		// This flag is never changed, so a successful start always enters console mode.
		boolean console = true;

		if (args.length == 0) {
			command.add(START_COMMAND);
		}
		for (String arg : args){
			command.add(arg);
		}
		
		try {
			// When several commands appear, shutdown wins over version and version wins over
			// start, so "start shutdown" only runs shutdown.
			if (command.contains(SHUTDOWN_COMMAND)) {
				System.out.println("recommandation is stopping...");
				this.shutdown();
			} else if (command.contains(VERSION_COMMAND)) {
				this.version();
			} else if (command.contains(START_COMMAND)) {
				System.out.println("recommandation is starting...");
				this.start();
				if (console) {
					this.commandLineMode();
				}

				if (systemExitHook != null) {
					// Remove the first hook, if any.
					Runtime.getRuntime().removeShutdownHook(systemExitHook);
				}
				systemExitHook.run();
				System.exit(0);
			} else {
				System.out.println("Command '" + command + "' is unknown");
				printUsage();
				System.exit(-1);
			}
		} catch (Throwable e) {
			System.out.println("Command processing error : " + command);
			e.printStackTrace(System.err);
			if (systemExitHook != null) {
				// Remove the first hook, if any, and run it once here to remove the lock.
				Runtime.getRuntime().removeShutdownHook(systemExitHook);
				systemExitHook.run();
			}
			System.exit(-1);
		}
	}



	@Override
	public void start() throws Exception {
		// The check runs before any state is created, so a refused start leaves systemExitHook
		// null and launch exits without running a hook.
		if (locker.isLocked()) {
			throw new Exception("Can not start the recommandationserver, " +
					"remove lock file from recommandationroot path or stop server");
		}
		locker.lock();
		// The hook is registered as soon as the lock exists, so a failed start removes it too.
		systemExitHook = new SystemExitHook(locker);
		Runtime.getRuntime().addShutdownHook(systemExitHook);
		
		Configuration conf = new ConfigurationImpl();
		String host = conf.getHost();
		int port = conf.getPort();
		// A null host or a port of zero or below throws after the lock is already taken, and the
		// catch in launch then runs the registered hook.
		if (host != null && port > 0) {
			// Boolean.valueOf yields true only for "true" in any letter case, so a missing "ui"
			// property means false.
			server = new RecommandationWSServer("http://"+host+":"+port+"/services/recommandationService",Boolean.valueOf(conf.getProperties().get("ui")));

			System.out.println("Recommnadation server started at: http://"+host+":"+port+"/services/recommandationService");
			
		}else{
			throw new Exception("Wrong host or port parameters!!!");
		}
	}



	@Override
	public void shutdown() throws Exception {
		// A shutdown issued from a fresh process has no hook yet, so one is built over the same
		// working-directory locker.
		if (systemExitHook == null) {
			systemExitHook = new SystemExitHook(locker);
		}
		// Calling Thread.start runs the hook on its own thread, and launch then returns without
		// calling System.exit.
		systemExitHook.start();
	}



	@Override
	public void version() throws Exception {
		
		System.out.println("No version");
	}

	protected void printUsage() {
		System.out.println("usage:");
		System.out.println(" -" + START_COMMAND + "                  start the recommandation container");
		System.out.println(" -" + SHUTDOWN_COMMAND + "               shutdown the recommandation container");
		System.out.println(" -" + VERSION_COMMAND + "                get the recommandation container version");
	}

	protected void printSpecificStartMessage() {

	}

	/**
	 * Control returns to launch only after read() returns, and launch then runs the exit sequence.
	 */
	protected void commandLineMode() throws Exception {
		// Read user input.
		CommandReader console = new CommandReader();
		console.read();
	}

}
