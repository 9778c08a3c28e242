/*
 * Robolectric checks of background and file work: ZIP entry alignment and CRC correction, the ZIP
 * repairer's failure path and its little-endian reader, the shortened digest hash, the log file
 * writer and its timed flush, the error report, the service's package context, ArgsBuilder and a
 * view that logs its events. Shared helpers write one entry, compute a CRC-32, find bytes in a
 * written file, join log messages of one level, and wait for the IO thread. Tests that change
 * static fields put them back or clear them so later tests see the starting state.
 */
package android.ext;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;

import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.io.StringWriter;
import java.io.Writer;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.zip.CRC32;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipFile;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLog.LogItem;

@RunWith(RobolectricTestRunner.class)
public class OfflineJobsTest {
    /**
     * A crc of -1 leaves the default method, which ZipOutputStream deflates; any other value makes
     * the entry STORED, which needs size and CRC set before putNextEntry.
     */
    private static void put(ZipEntryWriter zip, String name, byte[] data, long crc) throws IOException {
        ZipEntry e = new ZipEntry(name);
        if (crc != -1) {
            e.setMethod(ZipEntry.STORED);
            e.setSize(data.length);
            e.setCrc(crc);
        }
        zip.putNextEntry(e);
        zip.write(data);
    }

    private static long crc(byte[] data) {
        CRC32 crc = new CRC32();
        crc.update(data);
        return crc.getValue();
    }

    /**
     * Brute-force search that compares each window as a String decoded with the default charset
     * and returns the first offset or -1; enough for the ASCII payloads used here.
     */
    private static int indexOf(byte[] all, byte[] part) {
        for (int i = 0; i + part.length <= all.length; i++) {
            if (new String(all, i, part.length).equals(new String(part))) return i;
        }
        return -1;
    }

    /**
     * Joins, in log order, the messages of every entry at the given level, so a test can search
     * across slices.
     */
    private static String logged(int type) {
        StringBuilder sb = new StringBuilder();
        for (LogItem item : ShadowLog.getLogs()) if (item.type == type) sb.append(item.msg);
        return sb.toString();
    }

    /** Waits until the log's background thread has run every task handed to it so far. */
    private static void drainIo() throws InterruptedException {
        // Fails the test if the queued countDown has not run within 10 seconds.
        CountDownLatch done = new CountDownLatch(1);
        ThreadDispatcher.runOnIo(done::countDown);
        assertTrue(done.await(10, TimeUnit.SECONDS));
    }

    @Test
    public void storedEntriesAreAlignedCorrectedAndReadBack() throws IOException {
        ShadowLog.clear();
        byte[] one = "first stored".getBytes(), two = "second stored!".getBytes(), three = "third".getBytes();
        File file = File.createTempFile("aligned", ".zip");
        ZipEntryWriter zip = new ZipEntryWriter(Files.newOutputStream(file.toPath()));
        put(zip, "deflated.txt", "some text that is deflated".getBytes(), -1);
        put(zip, "a", one, crc(one));
        put(zip, "bad-crc.bin", two, 0); // a wrong CRC is logged and replaced by the written one
        put(zip, "résumé.bin", three, crc(three)); // the name takes 12 bytes for its 10 characters
        zip.close();
        byte[] all = Files.readAllBytes(file.toPath());
        // Each stored payload must start at a multiple of 4 in the file, whatever the names and
        // data written before it.
        assertEquals(0, indexOf(all, one) % 4);
        assertEquals(0, indexOf(all, two) % 4);
        assertEquals(0, indexOf(all, three) % 4);
        assertTrue(logged(Log.ERROR).contains("bad-crc.bin"));
        try (ZipFile read = new ZipFile(file)) {
            assertEquals("some text that is deflated", new String(read.getInputStream(read.getEntry("deflated.txt")).readAllBytes()));
            assertArrayEquals(one, read.getInputStream(read.getEntry("a")).readAllBytes());
            // The CRC read back is the real one, not the 0 given for the entry, and the data is
            // intact.
            assertEquals(crc(two), read.getEntry("bad-crc.bin").getCrc());
            assertArrayEquals(two, read.getInputStream(read.getEntry("bad-crc.bin")).readAllBytes());
            assertArrayEquals(three, read.getInputStream(read.getEntry("résumé.bin")).readAllBytes());
        }
        // A deflated entry with wrong preset sizes fails in ZipOutputStream; the writer wraps it.
        ZipEntryWriter bad = new ZipEntryWriter(new ByteArrayOutputStream());
        ZipEntry e = new ZipEntry("sized.txt");
        e.setSize(1);
        e.setCompressedSize(1);
        e.setCrc(0);
        // A size and compressed size of 1 with a CRC of 0 cannot match 18 bytes of data, so
        // closing the entry must throw a RuntimeException naming the entry, with the ZipException
        // as its cause.
        bad.putNextEntry(e);
        bad.write("more than one byte".getBytes());
        try {
            bad.closeEntry();
            fail();
        } catch (RuntimeException x) {
            assertTrue(x.getMessage().contains("sized.txt"));
            assertTrue(x.getCause() instanceof ZipException);
        }
        file.delete();
    }

    @Test
    public void zipRepairStopsAtItsHiddenFileMode() throws IOException {
        File file = File.createTempFile("repair", ".zip");
        ZipEntryWriter zip = new ZipEntryWriter(Files.newOutputStream(file.toPath()));
        put(zip, "x", new byte[]{1}, crc(new byte[]{1}));
        zip.close();
        byte[] before = Files.readAllBytes(file.toPath());
        try {
            ZipRepairer.repairZip(file);
            fail();
        } catch (IllegalArgumentException expected) {
            // RandomAccessFile refuses the empty mode before anything is read or written
        }
        // The file must be byte-for-byte as it was before the call.
        assertArrayEquals(before, Files.readAllBytes(file.toPath()));
        try (RandomAccessFile raf = new RandomAccessFile(file, "r")) {
            // The first four bytes read as 0x04034b50, the ZIP local file header signature, which
            // shows they are taken in little-endian order.
            assertEquals(0x04034b50, ZipRepairer.readLittleEndianInt(raf));
            raf.seek(raf.length() - 3);
            // With only 3 bytes left, the four-byte read must throw EOFException instead of
            // returning a partial value.
            ZipRepairer.readLittleEndianInt(raf);
            fail();
        } catch (EOFException expected) {
        }
        file.delete();
    }

    @Test
    public void digestHashKeepsFirstAndLastFourBytesInHex() throws IOException {
        ShadowLog.clear();
        // The full MD5 of "abc" is 900150983cd24fb0d6963f7d28e17f72; the result keeps its first
        // four bytes 90015098 and its last four 28e17f72.
        assertEquals("9001509828e17f72", DigestUtil.hash("abc", "MD5"));
        File file = File.createTempFile("digest", ".txt");
        Files.write(file.toPath(), "abc".getBytes());
        // The file overload gives the same shape: the SHA-256 of "abc" starts ba7816bf and ends
        // f20015ad.
        assertEquals("ba7816bff20015ad", DigestUtil.hash(file, "SHA-256"));
        file.delete();
        // An unknown algorithm returns the exception's text instead of throwing, and writes
        // exactly one WARN entry.
        String failed = DigestUtil.hash("abc", "NO-SUCH");
        assertTrue(failed, failed.startsWith("java.security.NoSuchAlgorithmException"));
        assertEquals(1, ShadowLog.getLogs().size());
        assertEquals(Log.WARN, ShadowLog.getLogs().get(0).type);
    }

    @Test
    public void logFileOpenFailsOnTheHiddenPathAndAnOpenWriterFlushesByInterval() throws Exception {
        ShadowLog.clear();
        AppLogger.open();
        drainIo();
        // After the work queued by open has run, writer must still be null, and the first log
        // entry must carry a FileNotFoundException.
        assertNull(AppLogger.writer);
        assertTrue(ShadowLog.getLogs().get(0).throwable instanceof FileNotFoundException);
        // With no writer there is nothing to flush, so even a forced flush returns false.
        assertFalse(AppLogger.flushIfDue(true));

        StringWriter file = new StringWriter();
        AppLogger.writer = new BufferedWriter(file);
        AppLogger.writer.write("one");
        assertTrue(AppLogger.flushIfDue(true));
        assertEquals("one", file.toString());
        AppLogger.writer.write(" two");
        assertFalse(AppLogger.flushIfDue(false)); // within 5 s of the last flush
        // The second write stays in the BufferedWriter, so the backing StringWriter still holds
        // only "one".
        assertEquals("one", file.toString());
        // shutdown's work runs on the IO thread; after drainIo the buffered text has reached the
        // StringWriter, writer is null and closed is set.
        AppLogger.shutdown();
        drainIo();
        assertEquals("one two", file.toString());
        assertNull(AppLogger.writer);
        assertTrue(AppLogger.closed);

        AppLogger.writer = new BufferedWriter(new Writer() {
            public void write(char[] c, int off, int len) throws IOException { throw new IOException("disk"); }
            public void flush() {}
            public void close() {}
        });
        AppLogger.writer.write("x");
        // The BufferedWriter reaches the throwing Writer only on flush; a forced flush that fails
        // returns false, and writer is cleared afterwards so later tests start without it.
        assertFalse(AppLogger.flushIfDue(true));
        AppLogger.writer = null;
    }

    @Test
    public void errorReportTaskReportsEachFailingContext() {
        Context app = RuntimeEnvironment.getApplication();
        Context activity = StatusActivity.activityContext, application = StatusActivity.appContext, service = MainService.context;
        // The static contexts are saved first and put back in finally, because other tests read
        // them.
        try {
            StatusActivity.activityContext = StatusActivity.appContext = app;
            MainService.context = null;
            ShadowLog.clear();
            new ErrorReportTask().run();
            assertEquals("", logged(Log.ERROR));
            // With both StatusActivity contexts set and no service context nothing is logged at
            // ERROR, and the VERBOSE output ends in 0.
            assertTrue(logged(Log.VERBOSE).endsWith("0"));

            StatusActivity.activityContext = null;
            MainService.context = new ContextWrapper(null);
            ShadowLog.clear();
            new ErrorReportTask().run();
            String report = logged(Log.ERROR);
            assertTrue(report, report.startsWith("thread: " + Thread.currentThread().getName()));
            // With the activity context missing and a ContextWrapper that has no base, the report
            // starts with the current thread name, lists both contexts and 101 after the
            // exception, and holds two suppressed NullPointerExceptions.
            assertTrue(report, report.contains("RuntimeException: null" + app + MainService.context + "101"));
            assertEquals(2, report.split("Suppressed: java.lang.NullPointerException").length - 1);
            assertTrue(logged(Log.VERBOSE).endsWith("101"));
        } finally {
            StatusActivity.activityContext = activity;
            StatusActivity.appContext = application;
            MainService.context = service;
        }
    }

    @Test
    public void serviceBaseContextReportsTheConfiguredPackage() {
        MainService service = Robolectric.buildService(MainService.class).get();
        // The service is built without create, yet its base context is already a
        // PackageContextWrapper.
        assertTrue(service.getBaseContext() instanceof PackageContextWrapper);
        String configured = Config.packageName;
        try {
            Config.packageName = "configured.pkg";
            // Both package name getters read Config.packageName when called, so the value set just
            // before shows through; finally restores it.
            assertEquals("configured.pkg", service.getPackageName());
            assertEquals("configured.pkg", service.getOpPackageName());
        } finally {
            Config.packageName = configured;
        }
    }

    @Test
    public void argsBuilderJoinsPartsAndFailsWhenPlaceholdersOutnumberArgs() {
        ArgsBuilder args = new ArgsBuilder().append("left").append(", right");
        // Each append counts as one part, and build joins the parts with nothing added between
        // them.
        assertEquals(2, args.size());
        assertEquals("left, right", args.build().toString());
        try {
            // the marker is a hidden text: "" is found at once, and there is no arg for it
            new ArgsBuilder().fillPlaceholders("a %s");
            fail();
        } catch (ArrayIndexOutOfBoundsException expected) {
        }
    }

    @Test
    public void eventLoggingTextViewLogsEachEventWithItsLabel() {
        EventLoggingTextView view = new EventLoggingTextView(RuntimeEnvironment.getApplication(), "label", 0, 4);
        assertEquals("label", view.getText().toString());
        assertEquals(Color.WHITE, view.getCurrentTextColor());
        MotionEvent touch = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0);
        KeyEvent key = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A);
        ShadowLog.clear();
        view.dispatchTouchEvent(touch);
        view.dispatchKeyEvent(key);
        List<String> methods = new ArrayList<>();
        for (LogItem item : ShadowLog.getLogs()) {
            assertEquals(Log.DEBUG, item.type);
            // The first three entries come from the touch and the fourth from the key, and each
            // message is the label followed by the event's toString.
            assertEquals("label" + (methods.size() < 3 ? touch : key), item.msg);
            // The top frame of each entry's throwable names the method that logged it; removing
            // everything through the last $ leaves the plain name.
            methods.add(item.throwable.getStackTrace()[0].getMethodName().replaceAll(".*\\$", "")); // less Robolectric's prefix
        }
        // The touch passes through dispatchTouchEvent, onTouch and onTouchEvent in that order,
        // before the key's dispatchKeyEvent.
        assertEquals(List.of("dispatchTouchEvent", "onTouch", "onTouchEvent", "dispatchKeyEvent"), methods);
    }
}
