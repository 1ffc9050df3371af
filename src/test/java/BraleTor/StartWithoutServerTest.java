package BraleTor;

import static BraleTor.TestSupport.*;
import static org.junit.Assert.*;

import java.security.Permission;

import org.junit.AfterClass;
import org.junit.Test;

/**
 * Started with no server listening, the program says so and ends with status 1. Started without
 * its help files, it builds its window all the same.
 */
public class StartWithoutServerTest {
    @AfterClass
    public static void tearDown() {
        stop();
    }

    @Test
    public void startWithoutServerShowsTheNoticeAndEndsWithOne() throws Exception {
        trapExit();
        Thread ok = answer("OK");
        IR.useNet = true;
        IR.programFrame = new IRFrame();
        try {
            new IR(IR.programFrame, "localhost", freePort());
            fail("the program went on without a server");
        } catch (SecurityException e) {
            assertEquals(1, (int) exitStatus);
        }
        ok.join();
    }

    @Test
    @SuppressWarnings("removal")
    public void startWithoutHelpFilesShowsTheScripts() throws Exception {
        System.setSecurityManager(new SecurityManager() {   // the help folder reads as missing
            public void checkPermission(Permission p) {
            }

            public void checkRead(String file) {
                if (file.contains("GccsHelp"))
                    throw new SecurityException(file);
            }
        });
        start();
        assertNotNull(ir.mmenubar);
        assertSame(ir.currentScript.getEditPanel(), ir.editScrl.getViewport().getView());
    }
}
