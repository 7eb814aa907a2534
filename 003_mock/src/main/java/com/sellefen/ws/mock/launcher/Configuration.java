/*
 * Declares the keys and default values for the host and port settings, along with accessors for a
 * map of string properties and for typed host and port.
 */
package com.sellefen.ws.mock.launcher;

import java.util.Map;

/**
 *
 * Gives access to the server configuration properties (host, port...).
 *
 */
public interface Configuration {
    static final String PORT = "port";
    static final String DEFAULT_PORT = "9000";
    static final String HOST = "host";
    static final String DEFAULT_HOST = "localhost";


    public Map<String, String> getProperties();
    public void addProperty(String propertyName, String propertyValue);
    /**
     * The launcher unboxes this into an int, so a null here would throw; it also refuses to start
     * unless the port is above zero.
     */
    public Integer getPort();
    
    public void setPort(int port);
    public String getHost();
    public void setHost(String host);
}
