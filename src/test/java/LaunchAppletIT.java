/*
 * Sends GET requests to launchApplet.jsp on the port given by the it.port system property and
 * checks the returned HTML. Each test calls get first, which fills the page and contentType
 * fields, then asserts on those fields.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.junit.Test;

/** Requests launchApplet.jsp from the webapp that Tomcat runs during the integration-test phase. */
public class LaunchAppletIT {

    /**
     * The trailing TARGET=_blank is part of the expected text, so it sits inside the quoted
     * codebase and pluginspage values and becomes its own attribute in the unquoted HREF.
     */
    private static final String SUN_DOWNLOAD = "http://java.sun.com/products/plugin/download/all.html TARGET=_blank";

    /**
     * Body of the latest get; null until get runs.
     */
    private String page;
    private String contentType;

    private void get(String query, String userAgent) throws IOException {
        URL url = new URL("http://localhost:" + System.getProperty("it.port") + "/launchApplet.jsp" + query);
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        if (userAgent != null) {
            connection.setRequestProperty("User-Agent", userAgent);
        }
        // A non-200 status fails the test before the body is read.
        assertEquals(200, connection.getResponseCode());
        contentType = connection.getContentType();
        InputStream in = connection.getInputStream();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        // Copies the stream in 4096-byte chunks until read stops returning a positive count.
        for (int n; (n = in.read(buffer)) > 0; ) {
            bytes.write(buffer, 0, n);
        }
        in.close();
        // ISO-8859-1 maps every byte to one character, so decoding cannot fail.
        page = bytes.toString("ISO-8859-1");
    }

    private void assertContains(String expected) {
        assertTrue("page lacks: " + expected + "\n" + page, page.contains(expected));
    }

    @Test
    public void windowsBrowserGetsLocalInstallerAndEscapedParameters() throws IOException {
        get("?account=a%26b%3Cc%3Ed%22e%27f&password=secret&logging=true&autologin=true",
            "Mozilla/4.0 (compatible; MSIE 6.0; Windows NT 5.1)");

        // Only the suffix is checked, so any media type with this charset passes.
        assertTrue(contentType, contentType.endsWith("charset=ISO-8859-1"));
        assertContains("<TITLE> MVP Client </TITLE>");
        assertContains("codebase=\"plugins/plugin-win32.exe#Version=1,4\"");
        assertContains("pluginspage=\"plugins/plugin-win32.exe\"");
        // The query decodes to a&b<c>d"e'f, and each of those five special characters must come
        // back as its entity.
        String account = "a&amp;b&lt;c&gt;d&quot;e&#39;f";
        assertContains("<PARAM name=\"account\" value=\"" + account + "\">");
        assertContains("account=\"" + account + "\"");
        assertContains("<PARAM name=\"password\" value=\"secret\">");
        assertContains("<PARAM name=\"logging\" value=\"true\">");
        assertContains("logging=\"true\"");
        assertContains("<PARAM name=\"autologin\" value=\"true\">");
        assertContains("<PARAM name=\"tracing\" value=\"false\">");
    }

    @Test
    public void noParametersGiveDefaultsAndSunDownload() throws IOException {
        get("", null);

        // Each flag must default to false both in a PARAM tag and as a flag="false" attribute.
        for (String flag : new String[] {"logging", "tracing", "metal", "autologin"}) {
            assertContains("<PARAM name=\"" + flag + "\" value=\"false\">");
            assertContains(flag + "=\"false\"");
        }
        assertContains("<PARAM name=\"account\" value=\"\">");
        assertContains("password=\"\"");
        assertContains("codebase=\"" + SUN_DOWNLOAD + "#Version=1,4\"");
        assertContains("pluginspage=\"" + SUN_DOWNLOAD + "\"");
        assertContains("<A HREF=" + SUN_DOWNLOAD + ">here</A>");
    }
}
