package BraleTor;

import java.awt.Dialog;
import java.awt.Window;
import java.io.File;
import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.security.Permission;
import java.util.function.BooleanSupplier;

import javax.swing.AbstractButton;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;

/**
 * Starts the server stand-in in a process of its own on a free port, and the program as IR.main
 * joins it; answers the program's dialogs; traps System.exit.
 */
public class TestSupport {
    static Process server;
    static IR ir;
    static volatile Integer exitStatus;

    static IR start() throws Exception {
        int port = startServer();
        IR.useNet = true;
        IR.programFrame = new IRFrame();
        ir = new IR(IR.programFrame, "localhost", port);
        ((JFrame) IR.programFrame).getContentPane().add(ir);
        IR.programFrame.setVisible(true);
        IR.programFrame.addWindowListener(new MyIRWinAdapter(ir));
        waitFor(() -> ir.scriptTable != null && ir.scriptTable.getRowCount() > 0 && loaded());
        return ir;
    }

    static int freePort() throws IOException {
        try (ServerSocket s = new ServerSocket(0)) {
            return s.getLocalPort();
        }
    }

    /** Starts the server stand-in on a free port and returns the port once it listens. */
    static int startServer() throws Exception {
        return startServer(freePort());
    }

    static int startServer(int port) throws Exception {
        server = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp",
                System.getProperty("java.class.path"), "GCCSServer.Main", "" + port, "stubs/data")
                .redirectErrorStream(true).redirectOutput(new File("target/gccs-server.log")).start();
        waitFor(() -> {
            try (Socket s = new Socket("localhost", port)) {
                return true;
            } catch (IOException e) {
                return false;
            }
        });
        return port;
    }

    /** The last batch of scripts from the server is taken in whole and one is current. */
    static boolean loaded() {
        return ir.currentScript != null && Script.lisToControls;
    }

    static void stop() {
        System.setSecurityManager(null);
        if (server != null)
            server.destroy();
    }

    static void waitFor(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 30000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end)
                throw new AssertionError("timed out");
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Runs r on the event thread and waits for it. */
    static void onEdt(Runnable r) throws Exception {
        SwingUtilities.invokeAndWait(r);
    }

    /** From another thread: clicks the button labelled text in the first dialog that shows it. */
    static Thread answer(String text) {
        Thread t = new Thread(() -> {
            waitFor(() -> button(text) != null);
            SwingUtilities.invokeLater(() -> button(text).doClick());
        });
        t.start();
        return t;
    }

    static AbstractButton button(String text) {
        for (Window w : Window.getWindows())
            if (w instanceof Dialog && w.isShowing()) {
                AbstractButton b = Ui.first(w, AbstractButton.class, k -> text.equals(k.getText()) && k.isShowing());
                if (b != null)
                    return b;
            }
        return null;
    }

    /** System.exit throws instead, and its status is kept in exitStatus. */
    @SuppressWarnings("removal")
    static void trapExit() {
        System.setSecurityManager(new SecurityManager() {
            public void checkPermission(Permission p) {
            }

            public void checkExit(int status) {
                exitStatus = status;
                throw new SecurityException("exit " + status);
            }
        });
    }
}
