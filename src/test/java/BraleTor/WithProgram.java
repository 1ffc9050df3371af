package BraleTor;

import org.junit.AfterClass;
import org.junit.BeforeClass;

/** A test class whose tests share one program, started against its own server stand-in. */
public abstract class WithProgram {
    @BeforeClass
    public static void startProgram() throws Exception {
        TestSupport.start();
    }

    @AfterClass
    public static void stopProgram() {
        TestSupport.stop();
    }
}
