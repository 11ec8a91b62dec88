package util;

import emv.TerminalProperty;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Properties;

/** A named set of terminal data objects: as properties (tag to hex value) and as TerminalProperty entries. */
public class TerminalProfile {
    private String name;
    private Properties terminalProperties = new Properties();
    private Map<String, TerminalProperty> terminalPropertiesMap = new LinkedHashMap<>();

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Properties getTerminalProperties() {
        return terminalProperties;
    }

    public void setTerminalProperties(Properties terminalProperties) {
        this.terminalProperties = terminalProperties;
    }

    public Map<String, TerminalProperty> getTerminalPropertiesMap() {
        return terminalPropertiesMap;
    }

    public void setTerminalPropertiesMap(Map<String, TerminalProperty> terminalPropertiesMap) {
        this.terminalPropertiesMap = terminalPropertiesMap;
    }
}
