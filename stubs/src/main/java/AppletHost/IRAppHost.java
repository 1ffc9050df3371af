// Stand-in for the browser's applet host: does the host's part for BraleTor.IRApp and no more.
// Usage: IRAppHost [port]   (the applet's "port" parameter; the code base is the working folder)
package AppletHost;

import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.applet.AudioClip;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Iterator;

import javax.swing.JFrame;

import BraleTor.IRApp;

@SuppressWarnings("removal")
public class IRAppHost implements AppletStub, AppletContext {
    private final Applet applet;
    private final String port;

    IRAppHost(Applet applet, String port) {
        this.applet = applet;
        this.port = port;
    }

    public static void main(String[] args) {
        run(new IRApp(), args.length > 0 ? args[0] : "1452");
    }

    /** Shows the applet in a frame and calls init(); destroy() when the frame closes. */
    public static JFrame run(Applet applet, String port) {
        applet.setStub(new IRAppHost(applet, port));
        JFrame frame = new JFrame("IRApp");
        frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
        frame.addWindowListener(new WindowAdapter() {
            public void windowClosed(WindowEvent e) {
                applet.stop();
                applet.destroy();
            }
        });
        frame.getContentPane().add(applet);
        frame.setSize(900, 650);
        frame.setVisible(true);
        applet.init();
        applet.start();
        frame.validate();
        return frame;
    }

    // AppletStub

    public boolean isActive() {
        return true;
    }

    public URL getDocumentBase() {
        return getCodeBase();
    }

    public URL getCodeBase() {
        try {
            return new File(".").getAbsoluteFile().toURI().toURL();
        } catch (MalformedURLException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Only port gives a value, the one main received or 1452, unlike a browser host, which answers
     * any parameter the page sets.
     */
    public String getParameter(String name) {
        return "port".equals(name) ? port : null;
    }

    public AppletContext getAppletContext() {
        return this;
    }

    /**
     * Resize requests are ignored; the frame keeps its 900 by 650 size.
     */
    public void appletResize(int width, int height) {
    }

    // AppletContext: images, and this one applet

    public Image getImage(URL url) {
        return Toolkit.getDefaultToolkit().getImage(url);
    }

    public AudioClip getAudioClip(URL url) {
        return null;
    }

    /**
     * Gives null for every name, even this applet's, while getApplets returns it.
     */
    public Applet getApplet(String name) {
        return null;
    }

    public Enumeration<Applet> getApplets() {
        return Collections.enumeration(Collections.singletonList(applet));
    }

    public void showDocument(URL url) {
    }

    public void showDocument(URL url, String target) {
    }

    public void showStatus(String status) {
        System.out.println(status);
    }

    public void setStream(String key, InputStream stream) {
    }

    public InputStream getStream(String key) {
        return null;
    }

    public Iterator<String> getStreamKeys() {
        return Collections.emptyIterator();
    }
}
