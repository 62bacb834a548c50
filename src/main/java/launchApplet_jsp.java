/*
 * Renders a localized HTML page that starts a Java applet through both an OBJECT tag and an EMBED
 * tag. Its text comes from the "webapp" resource bundle, chosen by the request locale. _jspService
 * gets a page context from the default JspFactory and writes fixed markup mixed with bundle
 * strings. It picks a plug-in download location from the User-Agent header and copies six request
 * parameters, with defaults, into applet parameters, each passed through escapeAttribute. Errors
 * other than SkipPageException discard buffered output and go to the page context, which is always
 * released at the end.
 */
import java.io.IOException;
import java.text.MessageFormat;
import java.util.List;
import java.util.ResourceBundle;

import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.SkipPageException;

import org.apache.jasper.runtime.HttpJspBase;
import org.apache.jasper.runtime.JspSourceDependent;

public final class launchApplet_jsp extends HttpJspBase
    implements JspSourceDependent {

    /**
     * Never assigned in this class, so it stays null and getDependants returns null.
     */
    private static List _jspx_dependants;

    public Object getDependants() {
        return _jspx_dependants;
    }

    /** Escapes a value for use inside a quoted HTML attribute. */
    private static String escapeAttribute(String value) {
        // The buffer starts at the input length and grows as entities lengthen the text; for
        // example a"b becomes a&quot;b. A null value would throw here, so every caller substitutes
        // a default before calling.
        StringBuffer escaped = new StringBuffer(value.length());
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            switch (c) {
                // The ampersand is escaped too, so text that already looks like an entity survives
                // literally: "&amp;" is sent as "&amp;amp;" and shows as "&amp;".
                case '&': escaped.append("&amp;"); break;
                case '<': escaped.append("&lt;"); break;
                case '>': escaped.append("&gt;"); break;
                case '"': escaped.append("&quot;"); break;
                case '\'': escaped.append("&#39;"); break;
                default: escaped.append(c);
            }
        }
        return escaped.toString();
    }

    public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws IOException, ServletException {

        JspFactory _jspxFactory = null;
        PageContext pageContext = null;
        HttpSession session = null;
        ServletContext application = null;
        ServletConfig config = null;
        JspWriter out = null;
        Object page = this;
        JspWriter _jspx_out = null;
        PageContext _jspx_page_context = null;

        try {
            _jspxFactory = JspFactory.getDefaultFactory();
            response.setContentType("text/html");
            // The arguments mean no error page URL, a session is required, an 8192-character
            // buffer, and auto-flush on.
            pageContext = _jspxFactory.getPageContext(this, request, response,
            			null, true, 8192, true);
            _jspx_page_context = pageContext;
            application = pageContext.getServletContext();
            config = pageContext.getServletConfig();
            session = pageContext.getSession();
            out = pageContext.getOut();
            _jspx_out = out;

            out.write("<!--\r\nFile: launchApplet.jsp\r\n\r\nCopyright (c) 2000 Northwind Printing Ltd.\r\nAll Rights Reserved.\r\n-->\r\n\r\n\r\n\r\n\r\n\r\n");

  /**
   * Launch the MVP applet.
   */

  // Load resources
  ResourceBundle resources = ResourceBundle.getBundle("webapp", request.getLocale());

            out.write("\r\n\r\n");

  // Set response output charset
  response.setContentType("text/html; charset=" + resources.getString("charset"));

            // The META charset uses the same bundle value as the header above, so the two agree. A
            // missing bundle key throws MissingResourceException, which the catch block below
            // handles.
            out.write("\r\n\r\n<HTML>\r\n    <HEAD>\r\n        <META content=\"text/html; charset=");
            out.print(resources.getString("charset"));
            out.write("\">\r\n        <TITLE> ");
            out.print(resources.getString("applet.title"));
            out.write(" </TITLE>\r\n    </HEAD>\r\n\r\n    <BODY>\r\n        <H1>\r\n            <CENTER> ");
            out.print(resources.getString("applet.title"));
            out.write(" </CENTER>\r\n        </H1>\r\n        ");
            out.print(resources.getString("applet.instructions"));
            out.write("\r\n        <BR>\r\n        <CENTER>\r\n            ");
    // Determine where to download the JRE/Plugin from
    String jrePluginSrc;

    // The header can be absent, hence the null check. A value such as "Mozilla/4.0 (compatible;
    // MSIE 6.0; Windows NT 5.1)" contains "Win" past position 0, so it gets the local installer
    // path.
    String userAgent = request.getHeader("User-Agent");
    if (userAgent != null && userAgent.indexOf("Win") > 0) {
      // For MS Windows platforms, use the local JRE installer.
      jrePluginSrc = "plugins/plugin-win32.exe";
    } else {
      // Default for all other platforms
      jrePluginSrc = "http://java.sun.com/products/plugin/download/all.html TARGET=_blank";
    }
  

            out.write("\r\n\r\n        <!--\r\n            // the OBJECT tag is for IE.  <EMBED> is for Netscape.  Netscape\r\n            // should parse the <PARAM> tags embedded within the OBJECT tag but\r\n            // doesn't seem to in practice, thus the parameters are duplicated\r\n            // within the <EMBED> tag.\r\n        -->\r\n        <OBJECT classid=\"clsid:8AD9C840-044E-11D1-B3E9-00805F499D93\"\r\n                width=\"300\"\r\n                height=\"50\"\r\n                codebase=\"");
            out.print(jrePluginSrc);
            out.write("#Version=1,4\">\r\n            <PARAM name=\"code\" value=\"com.lexmark.mvp.MvpInit\">\r\n            <PARAM name=\"codebase\" value=\"lib\">\r\n            <PARAM name=\"archive\" value=\"mvp-client.jar, dm-common-1.0.jar, products.jar, oem.jar, showimg.jar, jh.jar, commons-logging.jar, commons-io-1.0.jar, log4j-1.2.8.jar\">\r\n            <PARAM name=\"type\" value=\"application/x-java-applet;version=1.4\">\r\n            <PARAM name=\"logging\" value=\"");
            // A parameter that is absent falls back to "false". A parameter that is present but
            // empty stays empty, because only null triggers the default.
            out.print ( escapeAttribute( (request.getParameter("logging") != null) ? request.getParameter("logging") : "false" ) );
            out.write("\">\r\n            <PARAM name=\"tracing\" value=\"");
            out.print ( escapeAttribute( (request.getParameter("tracing") != null) ? request.getParameter("tracing") : "false" ) );
            out.write("\">\r\n            <PARAM name=\"metal\" value=\"");
            out.print ( escapeAttribute( (request.getParameter("metal") != null) ? request.getParameter("metal") : "false" ) );
            out.write("\">\r\n            <PARAM name=\"account\" value=\"");
            // Account and password default to an empty string rather than "false".
            out.print ( escapeAttribute( (request.getParameter("account") != null) ? request.getParameter("account") : "" ) );
            out.write("\">\r\n            <PARAM name=\"password\" value=\"");
            out.print ( escapeAttribute( (request.getParameter("password") != null) ? request.getParameter("password") : "" ) );
            out.write("\">\r\n            <PARAM name=\"autologin\" value=\"");
            out.print ( escapeAttribute( (request.getParameter("autologin") != null) ? request.getParameter("autologin") : "false" ) );
            // The EMBED attributes repeat the OBJECT PARAM values, read again from the request. A
            // new applet parameter has to be added in both places.
            out.write("\">\r\n\r\n            <EMBED type=\"application/x-java-applet;version=1.4\"\r\n                   width=\"300\"\r\n                   height=\"50\"\r\n                   java_code=\"com.lexmark.mvp.MvpInit\"\r\n                   java_codebase=\"lib\"\r\n                   java_archive=\"mvp-client.jar, dm-common-1.0.jar, products.jar, oem.jar, showimg.jar, jh.jar, commons-logging.jar, commons-io-1.0.jar, log4j-1.2.8.jar\"\r\n                   pluginspage=\"");
            out.print(jrePluginSrc);
            out.write("\"\r\n                   account=\"");
            out.print ( escapeAttribute( (request.getParameter("account") != null) ? request.getParameter("account") : "" ) );
            out.write("\"\r\n                   password=\"");
            out.print ( escapeAttribute( (request.getParameter("password") != null) ? request.getParameter("password") : "" ) );
            out.write("\"\r\n                   autologin=\"");
            out.print ( escapeAttribute( (request.getParameter("autologin") != null) ? request.getParameter("autologin") : "false" ) );
            out.write("\"\r\n                   logging=\"");
            out.print ( escapeAttribute( (request.getParameter("logging") != null) ? request.getParameter("logging") : "false" ) );
            out.write("\"\r\n                   tracing=\"");
            out.print ( escapeAttribute( (request.getParameter("tracing") != null) ? request.getParameter("tracing") : "false" ) );
            out.write("\"\r\n                   metal=\"");
            out.print ( escapeAttribute( (request.getParameter("metal") != null) ? request.getParameter("metal") : "false" ) );
            out.write("\"\r\n            >\r\n\r\n                <NOEMBED>\r\n                    ");
            // The bundle warning appears only in browsers that ignore EMBED.
            out.print(resources.getString("applet.warning"));
            out.write("\r\n                </NOEMBED>\r\n            </EMBED>\r\n        </OBJECT>\r\n        </CENTER>\r\n        <BR>\r\n        ");

          Object args[] = new Object[] {jrePluginSrc};
          // MessageFormat replaces {0} in the bundle pattern with jrePluginSrc, so "Get it from
          // {0}" becomes "Get it from plugins/plugin-win32.exe". Single quotes in that pattern are
          // quoting characters, so a literal apostrophe must be written twice in the bundle.
          out.println(MessageFormat.format(resources.getString("applet.plugin.instructions"), args));
        
            out.write("\r\n    </BODY>\r\n</HTML>\r\n\r\n");
            out.write('\r');
            out.write('\n');
        } catch (Throwable t) {
            // SkipPageException only ends the page early, so it is swallowed. Any other error
            // first drops partial output still in the buffer, then the page context forwards it to
            // an error page or rethrows it.
            if (!(t instanceof SkipPageException)){
                out = _jspx_out;
                if (out != null && out.getBufferSize() != 0)
                    out.clearBuffer();
                if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
            }
        } finally {
            // This runs on success and on failure, so the page context is always handed back. The
            // guard covers a failure before the factory was obtained.
            if (_jspxFactory != null) _jspxFactory.releasePageContext(_jspx_page_context);
        }
    }
}
