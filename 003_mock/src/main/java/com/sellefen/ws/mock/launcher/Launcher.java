package com.sellefen.ws.mock.launcher;

/**
 *
 * To start the server.
 *
 */
public interface Launcher  {
    
    /**
     * 
     * Action to start. Initialize and start the server.
     * @throws java.lang.Exception
     */
    public void start() throws Exception;
    
    /**
     * 
     * Action to shutdown. Stop the server.
     * @throws java.lang.Exception
     */
    public void shutdown() throws Exception;
    
    /**
     * 
     * Get the server version.
     * @throws java.lang.Exception
     */
    public void version() throws Exception;
    
}
