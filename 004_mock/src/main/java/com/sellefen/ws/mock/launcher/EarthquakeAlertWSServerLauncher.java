package com.sellefen.ws.mock.launcher;

import com.sellefen.ws.mock.launcher.util.CommandReader;
import com.sellefen.ws.mock.launcher.util.Locker;
import com.sellefen.ws.mock.launcher.util.SystemExitHook;
import com.sellefen.ws.mock.server.EarthquakeAlertWSServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.LogManager;

import org.ow2.petals.notifier.NotificationConsumer_NotifierEndpoint_Server;

public class EarthquakeAlertWSServerLauncher implements Launcher {

	/** Command line command to start the earthquake alert web service server. */
	protected static final String START_COMMAND = "start";

	/** Command line command to shutdown the earthquake alert web service server. */
	protected static final String SHUTDOWN_COMMAND = "shutdown";

	/** Command line command to get version of the earthquake alert web service server. */
	protected static final String VERSION_COMMAND = "version";

	/** Banner. */
	protected String banner = " -----------------------------------------------------------\n" +
														"|                                                           |\n" +
														"|                Earthquake Alert WS Server                   |\n" +
														"|                                                           |\n" +
														" -----------------------------------------------------------\n"; 

	/** File path for logging properties. */
	protected static final String LOGGER_FILE = "/logger/logging.properties";

	// static initialization of the logger
	static {
		// A logging.properties under the working directory takes precedence over the classpath
		// copy; if neither is found, the JVM's default logging setup stays in place.
		try {
			InputStream inputStream = null;
			File logger = new File("."+LOGGER_FILE);
			if(logger.exists()) {
				inputStream = new FileInputStream(logger);
			} else {
				inputStream = EarthquakeAlertWSServerLauncher.class.getResourceAsStream(LOGGER_FILE);
			}
			if (inputStream!=null) {
				LogManager.getLogManager().readConfiguration(inputStream);
				inputStream.close();
			}
		} catch (Exception e) {
			// Any failure here aborts class initialization, so the launcher cannot be created
			// without working logging.
			throw new RuntimeException("couldn't initialize logging properly",e);
		}
	}
	
	/** Earthquake alert web service server. */
	protected NotificationConsumer_NotifierEndpoint_Server server;

	/** Shutdown hook. */
	protected SystemExitHook systemExitHook;

	/** Tools for process synchronization */
	protected final Locker locker = new Locker(new File("."));

	/**
	 * Show the banner.
	 */
	protected void showBanner() {
		System.out.println();
		System.out.println(this.banner);
		System.out.println();
	}

	/**
	 * Set the banner.
	 * @param banner the new banner.
	 */
	public void setBanner(String banner) {
		this.banner = banner;
	}
	
	/**
	 * Launch the earthquake alert web service server.
	 * 
	 * @param args String array of the optional parameters.
	 * @see com.sellefen.ws.mock.launcher.Launcher#launch(java.lang.String[])
	 */
	public void launch(String[] args) {
		this.showBanner();
		List<String> command = new ArrayList<String>();
		boolean console = true;
		// With no arguments the launcher starts the server.
		if (args.length == 0) {
			command.add(START_COMMAND);
		}
		
		for (String arg : args) {
			command.add(arg);
		}

		try {
			// Matching ignores argument order: shutdown wins over version, and version wins over
			// start.
			if (command.contains(SHUTDOWN_COMMAND)) {
				System.out.println("Earthquake alert server stopping...");
				this.shutdown();

			} else if (command.contains(VERSION_COMMAND)) {
				this.version();

			} else if(command.contains(START_COMMAND)) {
				System.out.println("Earthquake alert server starting...");
				this.start();
				if(console) {
					this.commandLineMode();
				}
				// The hook is unregistered before being run directly, so System.exit does not run
				// it a second time.
				if(this.systemExitHook != null) {
					Runtime.getRuntime().removeShutdownHook(this.systemExitHook);
				}
				this.systemExitHook.run();
				System.exit(0);
			} else {
				System.out.println("Command '" + command + "' is unknown");
				this.printUsage();
				System.exit(-1);
			}
		} catch (Throwable e) {
			System.out.println("Command processing error : " + command);
			e.printStackTrace(System.err);
			// The hook is unregistered and run here, so it removes the lock once on this error exit.
			if(this.systemExitHook != null) {
				Runtime.getRuntime().removeShutdownHook(this.systemExitHook);
				this.systemExitHook.run();
			}
			System.exit(-1);
		} 
	}

	/**
	 * @see com.sellefen.ws.mock.launcher.Launcher#start()
	 */
	public void start() throws Exception {
		// The lock lives in the working directory, so only one server per directory can start
		// until the lock is released.
		if (this.locker.isLocked()) {
			throw new Exception("Can not start the earthquake alert server, remove lock file from earthquake alert root path or stop server");
		}

		this.locker.lock();
		// set a shutdown hook as soon as the lock exists, so a failed start removes it
		this.systemExitHook = new SystemExitHook(this.locker);
		Runtime.getRuntime().addShutdownHook(this.systemExitHook);

		Configuration conf = new ConfigurationImpl();
		String host = conf.getHost();
		int port = conf.getPort();
		
		// A null host or a port of zero or less is rejected before any server is built.
		if (host != null && port > 0) {
			this.server = new EarthquakeAlertWSServer("http://" + host + ":" + port + "/services/earthquakeAlertService", Boolean.valueOf(conf.getProperties().get("ui")));
		} else {
			throw new Exception("Wrong host or port parameters!!!");
		}
		System.out.println("Earthquake alert server started at: http://" + host + ":" + port + "/services/earthquakeAlertService");
		
	}


	
	/**
	 * @see com.sellefen.ws.mock.launcher.Launcher#shutdown()
	 */
	public void shutdown() throws Exception {
		// A shutdown-only process builds its own hook on the same working-directory lock.
		if( this.systemExitHook == null) this.systemExitHook = new SystemExitHook(this.locker);
		// The hook runs on its own thread, so this call returns without waiting for it.
		this.systemExitHook.start();

	}

	/**
	 * @see com.sellefen.ws.mock.launcher.Launcher#version()
	 */
	public void version() throws Exception {
		System.out.println("No version");
	}
	
	/**
	 * Print the usage.
	 */
	protected void printUsage() {
		System.out.println("usage:");
		System.out.println(" -" + START_COMMAND + "                  start the earthquake alert container");
		System.out.println(" -" + SHUTDOWN_COMMAND + "               shutdown the earthquake alert container");
		System.out.println(" -"+ VERSION_COMMAND +"                get the earthquake alert container version");
	}

	protected void printSpecificStartMessage() {
	}
	
	protected void commandLineMode() throws Exception {
		CommandReader console = new CommandReader();
		console.read();
	}
}
