package com.alvilin.instrumentation;

import com.alvilin.instrumentation.core.InstrumentationManager;
import com.alvilin.server.ejb.EjbCallHandler;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.util.logging.Logger;

/**
 * Writes an instrumentation log the way the server does: logging on, instrumented code run
 * (EJB calls with PO look-ups inside, a cache look-up on another thread), logging off.
 */
public final class SampleLog {

    public static final String WORKER = "sample-worker";

    private SampleLog() {
    }

    /** Runs the sample and returns its log file. */
    public static File write() throws Exception {
        CommonServerInstrumentations.register();
        InstrumentationManager.stopLogging();
        InstrumentationManager.startLogging();
        try {
            ejbCall("findByPrimaryKey");
            ejbCall("findByPrimaryKey");
            ejbCall("save");
            CommonServerInstrumentations.genericCacheSize.set(7, "scripts");
            Thread worker = new Thread(new Runnable() {
                public void run() {
                    int lookup = CommonServerInstrumentations.genericCacheLookup.begin("scripts");
                    CommonServerInstrumentations.genericCacheHit.record("scripts");
                    CommonServerInstrumentations.genericCacheLookup.end(lookup);
                }
            }, WORKER);
            worker.start();
            worker.join();
        } finally {
            InstrumentationManager.stopLogging();
        }
        File log = new File(InstrumentationManager.getLogFilePath());
        log.deleteOnExit();
        return log;
    }

    /** An EJB call through EjbCallHandler, finding a BPD for 15 ms inside. */
    public static void ejbCall(String method) throws Exception {
        ejbCall(method, 1);
    }

    /** An EJB call through EjbCallHandler, finding a BPD for 15 ms the given number of times inside. */
    public static void ejbCall(String method, final int finds) throws Exception {
        EjbCallHandler.handleEjbCallInDelegateDefault(new EjbCallHandler.EjbCallExecutor<Object>() {
            public Object execute() throws Exception {
                for (int i = 0; i < finds; i++) {
                    int find = CommonServerInstrumentations.findByPrimaryKeyPeriod.begin("BPD");
                    try {
                        Thread.sleep(15);
                    } finally {
                        CommonServerInstrumentations.findByPrimaryKeyPeriod.end(find);
                    }
                }
                CommonServerInstrumentations.cacheMissPoint.record("BPD");
                return null;
            }
        }, Logger.getLogger(SampleLog.class.getName()), method, true);
    }

    /** What the task prints to System.out. */
    public static String capture(ThrowingRunnable task) throws Exception {
        PrintStream saved = System.out;
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        System.setOut(new PrintStream(bytes, true, "UTF-8"));
        try {
            task.run();
        } finally {
            System.setOut(saved);
        }
        return bytes.toString("UTF-8");
    }

    public interface ThrowingRunnable {
        void run() throws Exception;
    }
}
