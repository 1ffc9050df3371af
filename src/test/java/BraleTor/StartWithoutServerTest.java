package BraleTor;

import static BraleTor.TestSupport.*;
import static org.junit.Assert.*;

import org.junit.AfterClass;
import org.junit.Test;

/** Started with no server listening, the program says so and ends with status 1. */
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
}
