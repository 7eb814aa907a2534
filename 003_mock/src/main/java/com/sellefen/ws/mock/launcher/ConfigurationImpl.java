/*
 * Builds a map of server settings held as text. Host and port are written first. Each key of the
 * properties file, when that file exists, then replaces or adds an entry. Port is parsed from its
 * text on every getPort call, and both setters write back through the same map.
 */
package com.sellefen.ws.mock.launcher;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

/**
 *
 * Server configuration read from "config/server.properties" under the working directory; keys
 * missing from that file keep the defaults of Configuration.
 *
 */
public class ConfigurationImpl implements Configuration {

    /**
     * The leading slash lets the constructor prefix "." so the file resolves to
     * ./config/server.properties under the working directory.
     */
    protected static final String CONFIG_FILE = "/config/server.properties";

    /**
     * Holds host, port and any other key found in the file; getProperties hands out this same map,
     * not a copy.
     */
    private final Map<String, String> properties = new HashMap<String, String>();

    /**
     * Defaults go in before the file is read, so a file entry with the same key, such as port=0,
     * overwrites them.
     */
    public ConfigurationImpl() throws IOException {
        addProperty(HOST, DEFAULT_HOST);
        addProperty(PORT, DEFAULT_PORT);
        File config = new File("." + CONFIG_FILE);
        if (config.exists()) {
            Properties fileProperties = new Properties();
            InputStream inputStream = new FileInputStream(config);
            try {
                fileProperties.load(inputStream);
            } finally {
                inputStream.close();
            }
            for (String propertyName : fileProperties.stringPropertyNames()) {
                addProperty(propertyName, fileProperties.getProperty(propertyName));
            }
        }
    }

    public Map<String, String> getProperties() {
        return properties;
    }

    public void addProperty(String propertyName, String propertyValue) {
        properties.put(propertyName, propertyValue);
    }

    public Integer getPort() {
        // The text is parsed here rather than when the file is read, so a non-numeric port fails
        // with NumberFormatException at this call.
        return Integer.valueOf(properties.get(PORT));
    }

    public void setPort(int port) {
        addProperty(PORT, String.valueOf(port));
    }

    public String getHost() {
        return properties.get(HOST);
    }

    public void setHost(String host) {
        addProperty(HOST, host);
    }
}
