/*
 * Stand-in for the Fisheries upload script (fisheries.php on the survey server), which cannot be
 * reached from here. The app (ArchiveUploadHandler) posts each survey archive from FisheriesOutbox
 * as multipart/form-data, boundary taken from the Content-Type, the archive in the part named
 * "fupload" with its file name (also sent in the request header "fupload"), and counts the upload
 * as done when the answer is HTTP 200 with SUCCESS in its text.
 *
 * This server plays that part on the loopback interface: it stores the uploaded file, under the name
 * it was sent with, in the folder given at start (made if missing) and answers 200 "SUCCESS"; when
 * no file could be stored it answers an error status (400, 405 or 500) with an "ERROR: ..." text.
 *
 * Run with the JDK's single-file launcher (port 0 picks a free port; the first line printed names
 * the address):
 *
 *     java stubs/UploadServer.java <port> <folder>
 *
 * and point the app at it in Fisheries/FisheriesConfig.xml:
 *
 *     <FisheriesUploadUrl>http://127.0.0.1:<port>/fisheries.php</FisheriesUploadUrl>
 */

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UploadServer {

	private static final Pattern BOUNDARY = Pattern.compile("boundary=\"?([^\";]+)\"?");
	private static final Pattern NAME = Pattern.compile("[; ]name=\"([^\"]*)\"");
	private static final Pattern FILENAME = Pattern.compile("filename=\"([^\"]*)\"");

	public static void main(String[] args) throws IOException {
		if (args.length != 2) {
			System.err.println("usage: java stubs/UploadServer.java <port> <folder>");
			System.exit(2);
		}
		File folder = new File(args[1]);
		folder.mkdirs();
		HttpServer server = HttpServer.create(
				new InetSocketAddress(InetAddress.getLoopbackAddress(), Integer.parseInt(args[0])), 0);
		server.createContext("/", exchange -> handle(exchange, folder));
		server.start();
		System.out.println("Listening on http://127.0.0.1:" + server.getAddress().getPort()
				+ "/fisheries.php, storing in " + folder.getAbsolutePath());
		System.out.flush();
	}

	private static void handle(HttpExchange exchange, File folder) throws IOException {
		try {
			if (!"POST".equals(exchange.getRequestMethod())) {
				answer(exchange, 405, "ERROR: only POST is accepted");
				return;
			}
			String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
			Matcher boundary = BOUNDARY.matcher(type);
			if (!type.startsWith("multipart/form-data") || !boundary.find()) {
				answer(exchange, 400, "ERROR: not multipart/form-data");
				return;
			}
			byte[] body = readAll(exchange.getRequestBody());
			String stored = storeFilePart(body, ("--" + boundary.group(1)).getBytes(StandardCharsets.ISO_8859_1),
					exchange.getRequestHeaders().getFirst("fupload"), folder);
			if (stored == null)
				answer(exchange, 400, "ERROR: no file in part fupload");
			else {
				System.out.println("Stored " + stored);
				answer(exchange, 200, "SUCCESS");
			}
		} catch (IOException e) {
			answer(exchange, 500, "ERROR: " + e.getMessage());
		}
	}

	/** Stores the content of the part named "fupload"; returns the stored name, or null without one. */
	private static String storeFilePart(byte[] body, byte[] delimiter, String headerName, File folder)
			throws IOException {
		int at = indexOf(body, delimiter, 0);
		while (at >= 0) {
			int headersStart = at + delimiter.length + 2; // the CRLF after the delimiter
			if (headersStart > body.length || body[headersStart - 2] == '-')
				return null; // closing delimiter
			int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headersStart);
			if (headersEnd < 0)
				return null;
			String headers = new String(body, headersStart, headersEnd - headersStart, StandardCharsets.UTF_8);
			int contentStart = headersEnd + 4;
			byte[] next = ("\r\n" + new String(delimiter, StandardCharsets.ISO_8859_1))
					.getBytes(StandardCharsets.ISO_8859_1);
			int contentEnd = indexOf(body, next, contentStart);
			if (contentEnd < 0)
				return null;
			Matcher name = NAME.matcher(headers);
			if (name.find() && "fupload".equals(name.group(1))) {
				Matcher file = FILENAME.matcher(headers);
				String fileName = file.find() ? file.group(1) : headerName;
				// Only the last path element counts, so nothing lands outside the folder
				fileName = fileName == null ? "" : new File(fileName.replace('\\', '/')).getName();
				if (fileName.isEmpty() || fileName.equals("..") || fileName.equals("."))
					return null;
				byte[] content = new byte[contentEnd - contentStart];
				System.arraycopy(body, contentStart, content, 0, content.length);
				Files.write(new File(folder, fileName).toPath(), content);
				return fileName;
			}
			at = contentEnd + 2;
		}
		return null;
	}

	private static int indexOf(byte[] data, byte[] pattern, int from) {
		outer: for (int i = from; i <= data.length - pattern.length; i++) {
			for (int j = 0; j < pattern.length; j++)
				if (data[i + j] != pattern[j])
					continue outer;
			return i;
		}
		return -1;
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		int n;
		while ((n = in.read(buffer)) != -1)
			out.write(buffer, 0, n);
		return out.toByteArray();
	}

	private static void answer(HttpExchange exchange, int status, String text) throws IOException {
		byte[] bytes = (text + "\n").getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
		exchange.sendResponseHeaders(status, bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}
}
