/*
 * Runs instrumentation as a static service. Registration gives an instrumentation its MBeans, and
 * each posted record goes first to the instrumentation's MBean manager and then, while a LogWriter
 * is installed, into the binary log. The writer reference is the shared state: startLogging,
 * stopLogging and loggingFailed change it under the class lock, handleRecord reads it without
 * locking, and the LogWriter serializes its own writes. The static initializer runs before any of
 * this: it reads the enable flag from the configuration, exposes the manager MBean and may start
 * logging at once.
 */
package com.alvilin.instrumentation.core;

import com.alvilin.core.config.TWConfiguration;
import com.alvilin.core.config.server.ServerConfig;
import com.alvilin.instrumentation.log.binary.BinaryOutput;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * The instrumentation service. Instrumentations register here when built and post their records
 * here; each record updates the instrumentation's MBeans and, while logging is on, is written to
 * the binary log (read back by log.binary.BinaryInput). The server configuration says whether
 * instrumentation is on (enableInstrumentation), whether to log from the start
 * (logInstrumentationOnStartup) and where log files go (instrumentationLogDir, else the temporary
 * directory).
 */
public class InstrumentationManager {

    private static final Logger logger = Logger.getLogger(InstrumentationManager.class.getName());

    /**
     * Stays true when no server configuration is found. It is read by register and, through
     * isInstrumentationEnabled, by the MBean managers' getEnabled.
     */
    private static volatile boolean instrumentationEnabled = true;
    /**
     * Null while not logging. It is volatile so handleRecord, which takes no lock, sees a writer
     * installed or removed by another thread.
     */
    private static volatile LogWriter writer;
    /**
     * Kept after stopLogging so the last file can still be reported; guarded by the class lock.
     */
    private static String logFilePath;

    static {
        // A null configuration keeps the defaults: instrumentation on and no logging at startup.
        ServerConfig config = getServerConfig();
        if (config != null) {
            instrumentationEnabled = config.isInstrumentationEnabled();
        }
        // Each step catches and only logs its own failure. An exception escaping a static
        // initializer would leave the class unusable, so an MBean that cannot be exposed or a log
        // that cannot start does not stop instrumentation itself.
        try {
            new com.alvilin.instrumentation.jmx.InstrumentationManager().expose();
        } catch (RuntimeException e) {
            logger.log(Level.WARNING, "The InstrumentationManager MBean could not be exposed", e);
        }
        if (config != null && config.getLogInstrumentationOnStartup()) {
            try {
                startLogging();
            } catch (RuntimeException e) {
                logger.log(Level.WARNING, "Instrumentation logging could not start", e);
            }
        }
    }

    private InstrumentationManager() {
    }

    /** Whether instrumentations make records at all (enableInstrumentation). */
    public static boolean isInstrumentationEnabled() {
        return instrumentationEnabled;
    }

    /** Gives a new instrumentation its MBeans, unless instrumentation is off. */
    static void register(Instrumentation instrumentation) {
        // Instrumentations built while instrumentation is off get no MBeans.
        if (!instrumentationEnabled) {
            return;
        }
        // A failure to build or expose MBeans is logged and swallowed, so building an
        // instrumentation does not fail because of JMX.
        try {
            instrumentation.initMBean();
        } catch (RuntimeException e) {
            logger.log(Level.WARNING, "No MBean for instrumentation " + instrumentation.getKey(), e);
        }
    }

    /** Passes a record to its instrumentation's MBeans and, while logging, to the log. */
    public static void handleRecord(InstrumentationRecord record) {
        // Instrumentations without an MBean manager skip this step but are still logged below.
        InstrumentationMBeanManager manager = record.getInstrumentation().getMBeanManager();
        if (manager != null) {
            // MBean failures are logged only at FINE, since this runs for every record, and they
            // do not keep the record out of the log.
            try {
                manager.handleRecord(record);
            } catch (RuntimeException e) {
                logger.log(Level.FINE, "MBean update failed for " + record.getInstrumentation().getKey(), e);
            }
        }
        // The volatile field is read once, so a stopLogging on another thread between the check
        // and the write cannot make this call use null. A writer that is closed meanwhile returns
        // true without writing.
        LogWriter log = writer;
        // write returns false only after an IOException, when it has already closed itself;
        // loggingFailed then drops it so later records skip the dead log.
        if (log != null && !log.write(record)) {
            loggingFailed(log);
        }
    }

    /** Starts writing records to a new log file; does nothing while logging. */
    public static synchronized void startLogging() {
        // Calling again while logging keeps the current file.
        if (writer != null) {
            return;
        }
        File dir = getLogDirectory();
        // An existing directory is used as is; mkdirs also creates missing parents.
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IllegalStateException("Cannot create the instrumentation log directory " + dir);
        }
        // The loop below covers two starts within one millisecond: if instrumentation-<stamp>.dat
        // exists, instrumentation-<stamp>-1.dat is tried, then -2, and so on.
        String stamp = new SimpleDateFormat("yyyyMMdd-HHmmss-SSS").format(new Date());
        File file = new File(dir, "instrumentation-" + stamp + ".dat");
        for (int i = 1; file.exists(); i++) {
            file = new File(dir, "instrumentation-" + stamp + "-" + i + ".dat");
        }
        try {
            // On failure writer stays null, so logging stays off and a later startLogging can try
            // again.
            writer = new LogWriter(file);
        } catch (IOException e) {
            throw new IllegalStateException("Cannot write the instrumentation log " + file + ": " + e.getMessage(), e);
        }
        logFilePath = file.getAbsolutePath();
        logger.info("Instrumentation logging to " + logFilePath);
    }

    /** Stops logging and closes the log file; does nothing when not logging. */
    public static synchronized void stopLogging() {
        // The field is cleared before closing, so records posted from now on skip the log.
        LogWriter log = writer;
        writer = null;
        if (log != null) {
            log.close();
            logger.info("Instrumentation logging stopped: " + logFilePath);
        }
    }

    public static boolean isLogging() {
        return writer != null;
    }

    /** The file being written, or the last one written; null if logging never started. */
    public static synchronized String getLogFilePath() {
        return logFilePath;
    }

    /**
     * Clears the field only if it still holds the failed writer. If logging was stopped and
     * restarted meanwhile, the new writer is kept.
     */
    private static synchronized void loggingFailed(LogWriter log) {
        if (writer == log) {
            writer = null;
        }
    }

    private static File getLogDirectory() {
        ServerConfig config = getServerConfig();
        String dir = config == null ? null : config.getInstrumentationLogDir();
        // A null or blank setting falls back to java.io.tmpdir. The value is trimmed either way,
        // so spaces around the configured path are ignored.
        if (dir == null || dir.trim().length() == 0) {
            dir = System.getProperty("java.io.tmpdir");
        }
        return new File(dir.trim());
    }

    /** The server configuration, or null where there is none (e.g. outside the server). */
    private static ServerConfig getServerConfig() {
        // Exception covers a configuration that cannot be loaded, and LinkageError covers its
        // classes failing to load or initialize. Either way the caller gets null and uses its
        // defaults.
        try {
            return TWConfiguration.getInstance().getServer();
        } catch (Exception e) {
            logger.log(Level.FINE, "No server configuration; instrumentation uses its defaults", e);
        } catch (LinkageError e) {
            logger.log(Level.FINE, "No server configuration; instrumentation uses its defaults", e);
        }
        return null;
    }

    /**
     * Writes records as log events: each thread and instrumentation is defined as an object (with
     * its "name", an instrumentation also with its "parent") the first time a record needs it, and
     * property names likewise; contexts and time are written when they change.
     */
    private static final class LogWriter {

        /** Objects defined before the dictionary is flushed, so a reader's memory stays bounded. */
        private static final int OBJECT_LIMIT = 10000;

        private final BinaryOutput out;
        /**
         * Ids come from the JVM-wide dictionary and are fixed when the writer is built. Each one
         * is defined in this log only when it is first used.
         */
        private final int nameProperty = InstrumentationRecord.defineProperty("name");
        private final int parentProperty = InstrumentationRecord.defineProperty("parent");
        /**
         * Object ids of the threads and instrumentations written since the last flush. Weak keys
         * let a dead thread be collected while logging goes on.
         */
        private final Map<Thread, Integer> threads = new WeakHashMap<Thread, Integer>();
        private final Map<Instrumentation, Integer> instrumentations = new HashMap<Instrumentation, Integer>();
        /**
         * Property ids already defined in this log. An object flush does not clear it, because
         * only the object dictionary is flushed.
         */
        private final Set<Integer> properties = new HashSet<Integer>();
        /**
         * Objects defined since the last flush, compared with OBJECT_LIMIT.
         */
        private int objectCount;
        /**
         * Starts at 1 and is never reset, so 0 never names an object and ids stay unique within
         * one file across flushes.
         */
        private int nextObjectId = 1;
        /**
         * 0 means that no context has been written, so the first record sets both contexts.
         */
        private int threadContext;
        private int instrumentationContext;
        /**
         * Long.MIN_VALUE serves as no time written yet, so the first record writes its time.
         */
        private long time = Long.MIN_VALUE;
        private boolean closed;

        LogWriter(File file) throws IOException {
            out = new BinaryOutput(new FileOutputStream(file));
        }

        /** Writes a record; false when the log cannot be written (it is closed then). */
        synchronized boolean write(InstrumentationRecord record) {
            if (closed) {
                return true;
            }
            try {
                // The limit is checked only before a record, never while its objects are being
                // defined, so a record never refers to an object written before a flush. One
                // record may define a thread and a chain of parents, so the count can pass the
                // limit by a few. After the flush the reader knows no object ids, so both maps and
                // both contexts are cleared and objects get new ids when next used.
                if (objectCount >= OBJECT_LIMIT) {
                    out.flushObjectDictionary();
                    threads.clear();
                    instrumentations.clear();
                    objectCount = 0;
                    threadContext = 0;
                    instrumentationContext = 0;
                }
                // All objects and property definitions are written before startRecord, because
                // BinaryInput rejects any event except a member between START_OBJECT or
                // START_RECORD and COMPLETE.
                int thread = threadObject(record.getThread());
                int instrumentation = instrumentationObject(record.getInstrumentation());
                Map<Integer, Object> values = record.getProperties();
                for (Integer id : values.keySet()) {
                    property(id);
                }
                // A context is written only when it differs from the last one, so consecutive
                // records of one thread and instrumentation write neither.
                if (thread != threadContext) {
                    out.setContext(thread);
                    threadContext = thread;
                }
                if (instrumentation != instrumentationContext) {
                    out.setContext(instrumentation);
                    instrumentationContext = instrumentation;
                }
                // For example, two records in the same millisecond write the time once.
                if (record.getTime() != time) {
                    time = record.getTime();
                    out.setTime(time);
                }
                out.startRecord();
                out.addClassification(record.getClassification());
                for (Map.Entry<Integer, Object> value : values.entrySet()) {
                    writeValue(value.getKey(), value.getValue());
                }
                out.complete();
                return true;
            } catch (IOException e) {
                logger.log(Level.WARNING, "Instrumentation logging stopped: cannot write the log", e);
                close();
                return false;
            }
        }

        /**
         * A thread is defined once per flush period with its name at that moment; a later rename
         * is written only when the thread is defined again after a flush.
         */
        private int threadObject(Thread thread) throws IOException {
            Integer id = threads.get(thread);
            if (id == null) {
                property(nameProperty);
                id = nextObjectId++;
                out.startObject(id);
                out.addClassification(InstrumentationRecord.THREAD);
                out.setString(nameProperty, thread.getName());
                out.complete();
                threads.put(thread, id);
                objectCount++;
            }
            return id;
        }

        private int instrumentationObject(Instrumentation instrumentation) throws IOException {
            Integer id = instrumentations.get(instrumentation);
            if (id == null) {
                Instrumentation parent = instrumentation.getParent();
                // Parents are defined first, recursively, so the child can refer to a parent id
                // and no two objects are open at once. A parent with an empty key is not written;
                // parentId 0 then leaves out the parent member.
                int parentId = parent == null || parent.getKey().length() == 0 ? 0 : instrumentationObject(parent);
                // Property definitions come before startObject for the same reader rule as in
                // write.
                property(nameProperty);
                if (parentId != 0) {
                    property(parentProperty);
                }
                id = nextObjectId++;
                out.startObject(id);
                out.addClassification(InstrumentationRecord.INSTRUMENTATION);
                out.setString(nameProperty, instrumentation.getKey());
                if (parentId != 0) {
                    out.setObjectId(parentProperty, parentId);
                }
                out.complete();
                instrumentations.put(instrumentation, id);
                objectCount++;
            }
            return id;
        }

        private void property(int id) throws IOException {
            // Set.add returns false for an id already defined, so each property is defined once
            // per log.
            if (properties.add(id)) {
                out.defineProperty(id, InstrumentationRecord.getPropertyName(id));
            }
        }

        private void writeValue(int id, Object value) throws IOException {
            if (value instanceof Integer || value instanceof Short || value instanceof Byte) {
                out.setInt(id, ((Number) value).intValue());
            } else if (value instanceof Long) {
                long l = (Long) value;
                // A long that keeps its value through the int cast goes as an int. For example,
                // 5000000000 casts to 705032704, so it is written as a BigDecimal instead.
                if (l == (int) l) {
                    out.setInt(id, (int) l);
                } else {
                    out.setBigDecimal(id, BigDecimal.valueOf(l));
                }
            } else if (value instanceof Double || value instanceof Float) {
                out.setDouble(id, ((Number) value).doubleValue());
            } else if (value instanceof BigDecimal) {
                out.setBigDecimal(id, (BigDecimal) value);
            } else if (value instanceof BigInteger) {
                out.setBigDecimal(id, new BigDecimal((BigInteger) value));
            } else {
                // Any other type, such as Boolean, is written as its string form, e.g. true as
                // "true".
                out.setString(id, String.valueOf(value));
            }
        }

        /**
         * The closed flag makes the stream close at most once, whether after a write error or from
         * stopLogging.
         */
        synchronized void close() {
            if (!closed) {
                closed = true;
                try {
                    out.close();
                } catch (IOException e) {
                    logger.log(Level.WARNING, "Cannot close the instrumentation log", e);
                }
            }
        }
    }
}
