/*
 * Part of the replacement of the app's two remote backends (byn and yz, see StubServer): reads the app's own
 * values/server.xml, so that the server checks the same byn app key and secret, taobao pid and yz "i" that the app
 * sends. The file is src/main/res/values/server.xml under the working directory, or the path in the system property
 * stubserver.values.
 */
package stubserver;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

final class Settings {

    static final String PROPERTY = "stubserver.values";
    static final String DEFAULT_PATH = "src/main/res/values/server.xml";

    private final Map<String, String> strings = new HashMap<>();
    final File file;

    private Settings(File file) {
        this.file = file;
    }

    static Settings load() {
        File f = new File(System.getProperty(PROPERTY, DEFAULT_PATH));
        if (!f.isFile()) {
            throw new IllegalStateException("stubserver: " + f.getAbsolutePath() + " not found (run from the project"
                    + " directory, or set -D" + PROPERTY + "=path/to/values/server.xml)");
        }
        Settings s = new Settings(f);
        try {
            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
            dbf.setExpandEntityReferences(false);
            Document doc = dbf.newDocumentBuilder().parse(f);
            NodeList list = doc.getElementsByTagName("string");
            for (int i = 0; i < list.getLength(); i++) {
                Element e = (Element) list.item(i);
                s.strings.put(e.getAttribute("name"), unescape(e.getTextContent().trim()));
            }
        } catch (Exception e) {
            throw new IllegalStateException("stubserver: cannot read " + f.getAbsolutePath() + ": " + e.getMessage(), e);
        }
        return s;
    }

    /** The value of a string resource; fails when the resource is missing, since the checks rest on it. */
    String get(String name) {
        String v = strings.get(name);
        if (v == null) {
            throw new IllegalStateException("stubserver: string " + name + " missing in " + file);
        }
        return v;
    }

    /** Android resource escapes that aapt would remove (\' \" \n \@ \?). */
    private static String unescape(String v) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < v.length(); i++) {
            char c = v.charAt(i);
            if (c == '\\' && i + 1 < v.length()) {
                char n = v.charAt(++i);
                b.append(n == 'n' ? '\n' : n == 't' ? '\t' : n);
            } else {
                b.append(c);
            }
        }
        String s = b.toString();
        return s.length() > 1 && s.startsWith("\"") && s.endsWith("\"") ? s.substring(1, s.length() - 1) : s;
    }
}
