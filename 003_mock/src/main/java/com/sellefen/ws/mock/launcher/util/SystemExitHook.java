package com.sellefen.ws.mock.launcher.util;

/**
 *
 * Shutdown hook of a server: removes its lock file.
 *
 */
public class SystemExitHook extends Thread {

    private final Locker locker;

    public SystemExitHook(Locker locker) {
        this.locker = locker;
    }

    @Override
    public void run() {
        locker.unlock();
    }
}
