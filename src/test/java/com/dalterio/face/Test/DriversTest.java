/*
 * Runs each command-line driver's main against a local FaceServer on a free port and checks what
 * it prints, counting successes by resp_code 00000. output swaps System.out for a buffer, runs the
 * main, then waits for every live MyThread and KfccThread so their output is captured before the
 * stream is restored.
 */
package com.dalterio.face.Test;

import static org.junit.Assert.*;

import com.dalterio.stubs.FaceServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;

import org.junit.BeforeClass;
import org.junit.Test;

public class DriversTest {
	static final String OK = "\"resp_code\":\"00000\"";
	static FaceServer server;
	static String port;

	@BeforeClass
	public static void startServer() throws Exception {
		server = FaceServer.start(0);
		port = String.valueOf(server.getPort());
	}

	interface Main {
		void run() throws Exception;
	}

	/* what a main prints, its workers included */
	static String output(Main main) throws Exception {
		PrintStream out = System.out;
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		System.setOut(new PrintStream(buffer, true, "UTF-8"));
		try {
			main.run();
			// Mains return right after starting their workers. Without these joins, worker prints
			// would miss the buffer or reach the restored stream.
			for (Thread thread : Thread.getAllStackTraces().keySet()) {
				if (thread instanceof MyThread || thread instanceof KfccThread)
					thread.join();
			}
		} finally {
			System.setOut(out);
		}
		return buffer.toString("UTF-8");
	}

	static int count(String text, String part) {
		// Splitting with limit -1 keeps trailing empty pieces, so the piece count minus one equals
		// the number of matches. part is treated as a regular expression.
		return text.split(part, -1).length - 1;
	}

	@Test
	public void versionAndEmptyOsType() throws Exception {
		assertEquals("Uface API jar v1.5.4", output(() -> UfaceJar.main(new String[0])).trim());
		assertEquals("true", output(() -> Ttest.main(new String[0])).trim());
	}

	@Test
	public void templateDrivers() throws Exception {
		String test3 = output(() -> Test3.main(new String[] {"127.0.0.1", port}));
		assertTrue(test3, test3.contains("\"resp_code\":\"20001\"") || test3.contains("\"resp_code\":\"20003\""));

		assertEquals(2, count(output(() -> Test5.main(new String[] {"127.0.0.1", port})), OK));

		// Two threads of three repeats each give one registration, then 2 × 3 = 6 verifications, 7
		// successes in all.
		String threads = output(() -> TestThread.main(new String[] {"127.0.0.1", port, "2", "3"}));
		assertEquals(1, count(threads, "REGIST"));
		assertEquals(6, count(threads, "VERIFY"));
		assertEquals(7, count(threads, OK));
	}

	@Test
	public void imageFileDrivers() throws Exception {
		File image = File.createTempFile("sample", ".jpg");
		image.deleteOnExit();
		Files.write(image.toPath(), "a small sample image".getBytes());

		String kisa = output(() -> Test_KISA.main(new String[] {"127.0.0.1", port, image.getPath()}));
		// The sample file holds 20 bytes. The OCR JSON sits inside a JSON string, so its quotes
		// are printed escaped.
		assertTrue(kisa, kisa.contains("{\\\"idImageBytes\\\":20}"));
		assertEquals(3, count(kisa, OK));

		for (String testType : new String[] {"3", "1", "2"}) {
			String kfcc = output(() -> KfccThread.main(new String[] {"127.0.0.1", port, "2", "ADT", "K-777", testType, "2", image.getPath()}));
			assertEquals(testType, 4, count(kfcc, OK));
		}
	}
}
