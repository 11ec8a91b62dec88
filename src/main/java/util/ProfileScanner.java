package util;

import emv.TerminalProperty;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * Reads terminal profiles from XML:
 * {@code <profiles><terminal name="terminal_01"><property tag="9F1A" value="0643"/>...</terminal></profiles>}.
 */
public final class ProfileScanner {

    private ProfileScanner() {
    }

    public static List<TerminalProfile> scanTerminalProfiles(InputStream is) throws Exception {
        Document document = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(is);
        NodeList terminals = document.getElementsByTagName("terminal");
        List<TerminalProfile> profiles = new ArrayList<>();
        for (int i = 0; i < terminals.getLength(); i++) {
            Element terminal = (Element) terminals.item(i);
            TerminalProfile profile = new TerminalProfile();
            profile.setName(terminal.getAttribute("name"));
            NodeList properties = terminal.getElementsByTagName("property");
            for (int k = 0; k < properties.getLength(); k++) {
                Element property = (Element) properties.item(k);
                String tag = property.getAttribute("tag");
                String value = property.getAttribute("value");
                profile.getTerminalProperties().setProperty(tag, value);
                profile.getTerminalPropertiesMap().put(tag, new TerminalProperty(tag, value));
            }
            profiles.add(profile);
        }
        return profiles;
    }

    /** The properties of the profile with that name; IllegalArgumentException when there is none. */
    public static Properties getTerminalProperties(String name, List<TerminalProfile> profiles) {
        for (TerminalProfile profile : profiles) {
            if (name.equals(profile.getName())) {
                return profile.getTerminalProperties();
            }
        }
        throw new IllegalArgumentException("no terminal profile " + name);
    }
}
