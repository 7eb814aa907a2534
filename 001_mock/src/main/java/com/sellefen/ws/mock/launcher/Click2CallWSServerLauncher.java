package com.sellefen.ws.mock.launcher;

import com.sellefen.ws.mock.launcher.util.CommandReader;
import com.sellefen.ws.mock.launcher.util.Locker;
import com.sellefen.ws.mock.launcher.util.SystemExitHook;
import com.sellefen.ws.mock.server.Click2CallWSServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.LogManager;

import org.ow2.petals.notifier.NotificationConsumer_NotifierEndpoint_Server;

/**
 * Launcher of service
 * 
 */
public class Click2CallWSServerLauncher implements Launcher {

	/* Managed commands */
	protected static final String START_COMMAND = "start";
	protected static final String SHUTDOWN_COMMAND = "shutdown";
	protected static final String VERSION_COMMAND = "version";

	/* The banner */
	protected String banner = " -----------------------------------------------------------\n"
			+ "|                                                           |\n"
			+ "|                Click2Call WS Server                   |\n"
			+ "|                                                           |\n"
			+ " -----------------------------------------------------------\n";

	protected static final String LOGGER_FILE = "/logger/logging.properties";
	protected NotificationConsumer_NotifierEndpoint_Server server;

	protected SystemExitHook systemExitHook;

	protected final Locker locker = new Locker(new File("."));

	static {
		// A logging.properties under the working directory takes precedence over the one on the
		// classpath. Any failure here aborts class initialisation, so the launcher cannot be used
		// at all.
		try {
			InputStream inputStream = null;

			File logger = new File("." + LOGGER_FILE);
			if (logger.exists()) {
				inputStream = new FileInputStream(logger);
			} else {
				inputStream = Click2CallWSServerLauncher.class
						.getResourceAsStream(LOGGER_FILE);
			}

			if (inputStream != null) {
				LogManager.getLogManager().readConfiguration(inputStream);
				inputStream.close();
			}
		} catch (Exception e) {
			throw new RuntimeException("couldn't initialize logging properly", e);
		}

	}

	protected void showBanner() {
		System.out.println();
		System.out.println(this.banner);
		System.out.println();
	}

	/**
	 * Set the custom banner of the server
	 * 
	 * @param banner
	 *            banner of the server to show on startup
	 */
	public void setBanner(String banner) {
		this.banner = banner;
	}

	/**
	 * Bootstrap the server
	 * 
	 * @param args
	 *            commands to run (start, shutdown or version)
	 */
	public void launch(String[] args) {
		showBanner();

		// Arguments are collected as a set of keywords. Their order does not matter, and no
		// arguments means start.
		List<String> command = new ArrayList<String>();
		boolean console = true;
		// By default, in case of no arguments, run the start command.
		if (args.length == 0) {
			command.add(START_COMMAND);
		}

		for (String arg : args) {
			command.add(arg);
		}

		try {
			// Precedence is shutdown, then version, then start. For example, "start shutdown"
			// stops the server, and "start foo" still starts it.
			if (command.contains(SHUTDOWN_COMMAND)) {
				System.out.println("click2callis stopping...");
				shutdown();
			} else if (command.contains(VERSION_COMMAND)) {
				version();
			} else if (command.contains(START_COMMAND)) {
				System.out.println("click2callis starting...");
				start();
				if (console) {
					//Console is always displayed
					commandLineMode();
				}
				// The hook is removed and run directly so its work happens once before exiting,
				// not again at JVM shutdown.
				if (this.systemExitHook != null) {
					Runtime.getRuntime().removeShutdownHook(this.systemExitHook);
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
			// On failure the hook is deregistered and run directly, so the lock is removed once.
			if (this.systemExitHook != null) {
				Runtime.getRuntime().removeShutdownHook(this.systemExitHook);
				this.systemExitHook.run();
			}
			System.exit(-1);
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.sellefen.ws.mock.launcher.Launcher#start()
	 */
	@Override
	public void start() throws Exception {
		// The lock on the working directory ensures only one server runs from the same root.
		if (this.locker.isLocked()) {
			throw new Exception(
					"Can not start the click2callserver, remove lock file from click2callroot path or stop server");
		}

		this.locker.lock();
		// The exit hook is registered as soon as the lock exists, so a failed start removes it.
		this.systemExitHook = new SystemExitHook(this.locker);
		Runtime.getRuntime().addShutdownHook(this.systemExitHook);
		Configuration conf = new ConfigurationImpl();
		String host = conf.getHost();
		int port = conf.getPort();
		// Both a host and a positive port are required, otherwise startup fails.
		if (host != null && port > 0) {
			this.server = new Click2CallWSServer("http://" + host + ":" + port
					+ "/services/click2callService", Boolean.valueOf(conf
					.getProperties().get("ui")));
			System.out.println("Click2Call server started at: http://"
					+ host + ":" + port + "/services/click2callService");
		} else {
			throw new Exception("Wrong host or port parameters!!!");
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.sellefen.ws.mock.launcher.Launcher#shutdown()
	 */
	@Override
	public void shutdown() throws Exception {
		if(this.systemExitHook == null) {
			this.systemExitHook = new SystemExitHook(this.locker);
		}
		// Runs the hook's work on a new thread in this process, creating a hook if this process
		// never started the server.
		this.systemExitHook.start();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.sellefen.ws.mock.launcher.Launcher#version()
	 */
	@Override
	public void version() throws Exception {
		System.out.println("No version");
	}

	/**
	 * Prints the usage of the server
	 */
	protected void printUsage() {
		System.out.println("usage:");
		System.out
				.println(" -start                  start the click2callcontainer");
		System.out
				.println(" -shutdowm               shutdown the click2callcontainer");
		System.out
				.println(" -version                get the click2callcontainer version");
	}

	/**
	 * Prints a message after the launch of the command.
	 */
	protected void printSpecificStartMessage() {
	}
	
	/**
	 * Manages the command line mode
	 * 
	 * @throws java.lang.Exception
	 *             if failed
	 */
	protected void commandLineMode() throws Exception {
		// Wait until interruption
		CommandReader console = new CommandReader();
		// Blocks until the reader returns, which keeps the server alive.
		console.read();
	}
}
