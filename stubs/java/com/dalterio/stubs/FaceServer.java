package com.dalterio.stubs;

import static com.dalterio.face.enums.FrResultType.*;

import com.dalterio.common.util.SHA256;
import com.dalterio.face.enums.FrResultType;
import com.dalterio.face.ezway.EzWay;
import com.dalterio.face.ezway.MKUtil_SH;
import com.dalterio.face.ezway.TAG_LENGTH;
import com.dalterio.face.totp.MKEncryptedDataOTP;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the face-recognition server, which cannot be had here; it is not that server and
 * matches no faces: it compares the bytes it is sent. It listens on 127.0.0.1, reads one request
 * per connection in EzWay framing, answers in the same framing, and keeps registrations in memory
 * by customer number. Encrypted requests (0xfc) are opened with MKEncryptedDataOTP, so the native
 * stand-in must be on java.library.path for them.
 *
 * Start: java -Djava.library.path=target/native -cp target/uface-1.5.4.jar:target/test-classes
 *        com.dalterio.stubs.FaceServer PORT
 */
public class FaceServer implements Runnable {
	private final ServerSocket serverSocket;
	private final Map<String, byte[]> faces = new LinkedHashMap<String, byte[]>();
	
	public FaceServer(int port) throws IOException {
		serverSocket = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
	}
	
	public int getPort() {
		return serverSocket.getLocalPort();
	}
	
	/* on a daemon thread, for callers in the same JVM; port 0 picks a free one */
	public static FaceServer start(int port) throws IOException {
		FaceServer server = new FaceServer(port);
		Thread thread = new Thread(server);
		thread.setDaemon(true);
		thread.start();
		return server;
	}
	
	public static void main(String[] args) throws IOException {
		FaceServer server = new FaceServer(Integer.parseInt(args[0]));
		System.out.println("face server stand-in on 127.0.0.1:" + server.getPort());
		server.run();
	}
	
	/* One connection at a time, until the socket is closed */
	public void run() {
		while (!serverSocket.isClosed()) {
			try (Socket socket = serverSocket.accept()) {
				handle(socket);
			} catch (Exception e) {
				if (!serverSocket.isClosed()) e.printStackTrace();
			}
		}
	}
	
	private void handle(Socket socket) throws IOException {
		DataInputStream in = new DataInputStream(socket.getInputStream());
		byte[] head = new byte[12];
		in.readFully(head);
		byte[] body = new byte[Integer.parseInt(new String(head, 0, 8, StandardCharsets.US_ASCII))];
		in.readFully(body);
		int len = Integer.parseInt(new String(body, 51, 8, StandardCharsets.US_ASCII));
		byte[] answer = answer(new String(body, 0, 32, StandardCharsets.US_ASCII).trim(), Arrays.copyOfRange(body, 59, 59 + len));
		
		byte[] reply = new byte[59 + answer.length];
		Arrays.fill(reply, 0, 59, (byte) ' ');
		System.arraycopy(body, 0, reply, 0, 32);
		System.arraycopy(EzWay.zString(answer.length, 8).getBytes(StandardCharsets.US_ASCII), 0, reply, 51, 8);
		System.arraycopy(answer, 0, reply, 59, answer.length);
		OutputStream out = socket.getOutputStream();
		out.write((EzWay.zString(reply.length, 8) + "0   ").getBytes(StandardCharsets.US_ASCII));
		out.write(reply);
		out.flush();
	}
	
	byte[] answer(String service, byte[] msg) {
		if (tag(msg, 0xfc) != null) {
			byte[] block = MKEncryptedDataOTP.dec(text(msg, 0x03), text(msg, 0x04), tag(msg, 0xfc));
			if (block == null)
				return reply(INVALID_ENCRYPT_ERROR, null, null, null, null, null);
			if (!SHA256.encrypt(block).equals(text(msg, 0xfd)))
				return reply(INVALID_HASH_ERROR, null, null, null, null, null);
			/* the decrypted block's tags come first, so they are the ones found */
			msg = ByteBuffer.allocate(block.length + msg.length).put(block).put(msg).array();
		}
		
		/* the kbcard requests carry their untact type under 0x5a and use their own tags */
		boolean kb = tag(msg, 0x5a) != null;
		String custNo = text(msg, kb ? 0x01 : 0x00);
		String chnl = text(msg, kb ? 0x1e : 0x06);
		byte[] face = tag(msg, kb ? 0x06 : 0x07);
		if (face == null)
			face = tag(msg, 0x0c);
		byte[] idImage = tag(msg, 0x59);
		FrResultType result = SUCCESS;
		Integer score = null;
		String ids = null;
		String json = null;
		
		switch (service) {
			case "REGIST": case "REGIST_ORA": case "REGIST_ID":
				faces.put(custNo, face);
				break;
			case "REGIST_U": case "REGIST_U_ORA":
				score = score(face, idImage);
				result = score == 100 ? SUCCESS : FACE_NOT_DETECT;
				if (result == SUCCESS)
					faces.put(custNo, face);
				break;
			case "VERIFY": case "VERIFY_ORA":
				if (faces.get(custNo) == null) {
					result = NOT_REGISTED;
					break;
				}
				score = score(faces.get(custNo), face);
				result = score == 100 ? SUCCESS : FACE_NOT_DETECT;
				break;
			case "BULKVERIFY":
				for (Map.Entry<String, byte[]> entry : faces.entrySet()) {
					if (Arrays.equals(entry.getValue(), face))
						ids = ids == null ? entry.getKey() : ids + "," + entry.getKey();
				}
				result = ids == null ? FACE_NOT_DETECT : SUCCESS;
				break;
			case "DELETE": case "DELETE_ORA":
				result = faces.remove(custNo) == null ? NOT_REGISTED : SUCCESS;
				break;
			case "CHECK": case "CHECK_ORA": case "CHKSTATUS":
				result = faces.get(custNo) == null ? NOT_REGISTED : SUCCESS;
				break;
			case "UNTACT": case "UNTACT_ORA": case "UNTACT_NODB":
				score = score(face, idImage);
				result = score == 100 ? SUCCESS : FACE_NOT_DETECT;
				break;
			case "XVERIFY":
				/* the ID image comes under the tag of its kind, and only once */
				int[] kinds = {0x34, 0x35, 0x33, 0x32};
				FrResultType[] mismatches = {DRIVER_LICENSE_DETECT, ID_CARD_DETECT, PASSPORT_DETECT, FACE_NOT_DETECT};
				int count = 0;
				for (int i = 0; i + 5 <= msg.length; i += 5 + ByteBuffer.wrap(msg, i + 1, 4).getInt()) {
					if (msg[i] >= 0x32 && msg[i] <= 0x35)
						count++;
				}
				result = DATA_FORMAT_ERROR;
				for (int k = 0; k < kinds.length && count == 1; k++) {
					if (tag(msg, kinds[k]) != null) {
						score = score(face, tag(msg, kinds[k]));
						result = score == 100 ? SUCCESS : mismatches[k];
					}
				}
				break;
			case "PASSPORT_OCR": case "OCR":
				/* no OCR here: the JSON says how much ID image arrived */
				json = "{\"idImageBytes\":" + (idImage == null ? 0 : idImage.length) + "}";
				break;
			case "APPLOG":
				break;
			case "TESTFAKE":
				result = "0".equals(text(msg, 0x6e)) ? SUCCESS : FAKE_DETECT;
				break;
			default:
				result = DATA_FORMAT_ERROR;
		}
		return reply(result, custNo, chnl, score, ids, json);
	}
	
	/* share of equal bytes at the same places, 100 only for the same bytes */
	private static int score(byte[] a, byte[] b) {
		if (a == null || b == null)
			return 0;
		int same = 0;
		for (int i = 0; i < Math.min(a.length, b.length); i++) {
			if (a[i] == b[i])
				same++;
		}
		return 100 * same / Math.max(1, Math.max(a.length, b.length));
	}
	
	private static byte[] reply(FrResultType result, String custNo, String chnl, Integer score, String ids, String json) {
		byte[] out = MKUtil_SH.set_tag_first((byte) 0xfe, result.getCode().getBytes(StandardCharsets.UTF_8));
		out = add(out, 0xff, result.getMsg());
		out = add(out, 0x00, custNo);
		out = add(out, 0x06, chnl);
		out = add(out, 0x0e, score == null ? null : String.valueOf(score));
		out = add(out, 0x0d, ids);
		return add(out, 0x57, json);
	}
	
	private static byte[] add(byte[] out, int tag, String value) {
		return value == null ? out : MKUtil_SH.set_tag((byte) tag, value.getBytes(StandardCharsets.UTF_8), out);
	}
	
	private static byte[] tag(byte[] msg, int tag) {
		TAG_LENGTH length = new TAG_LENGTH();
		byte[] value = MKUtil_SH.get_tag((byte) tag, msg, length);
		return value == null ? null : Arrays.copyOf(value, length.getT_len());
	}
	
	private static String text(byte[] msg, int tag) {
		byte[] value = tag(msg, tag);
		return value == null ? null : new String(value, StandardCharsets.UTF_8).trim();
	}
}
