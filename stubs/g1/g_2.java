// Stand-in for Play services' library-version lookup (the real library is not served): reads a library's version from its properties resource.
package g1;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public final class g_2 {
    public static final g_2 c = new g_2();

    /** The "version" in the class-path resource /NAME.properties, or "UNKNOWN" when there is none. */
    public String a(String libraryName) {
        Properties properties = new Properties();
        try (InputStream in = g_2.class.getResourceAsStream("/" + libraryName + ".properties")) {
            if (in != null) {
                properties.load(in);
            }
        } catch (IOException e) {
            return "UNKNOWN";
        }
        return properties.getProperty("version", "UNKNOWN");
    }
}
