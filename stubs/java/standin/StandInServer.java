/*
 * Stand-in for the app's servers, which can't be reached here: data.example, files.example and
 * testserver.example (gallery/da3.xls) and the three news feeds. stubs/hosts points those names at
 * 127.0.0.1, where this serves the files of stubs/www by request path, the query left off. A
 * request for an .xls file that is missing is answered with the workbook built from the .txt file
 * beside it: one row a line, cells split at ';', a number as a numeric cell and anything else, or
 * a cell that starts with ', as a text cell.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;

public final class StandInServer {
	private final File root;
	private final HttpServer server;
	/** Host and path of each request, in order. */
	public final List<String> requests = Collections.synchronizedList(new ArrayList<String>());

	public StandInServer(File root, int port) throws IOException {
		this.root = root;
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", this::handle);
		server.start();
	}

	public void stop() {
		server.stop(0);
	}

	private void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		requests.add(exchange.getRequestHeaders().getFirst("Host") + path);
		File file = new File(root, path);
		File text = new File(root, path.replaceAll("\\.xls$", ".txt"));
		byte[] body = null;
		if (file.isFile()) {
			body = Files.readAllBytes(file.toPath());
		} else if (path.endsWith(".xls") && text.isFile()) {
			body = workbook(text);
		}
		if (body == null) {
			exchange.sendResponseHeaders(404, -1);
		} else {
			exchange.sendResponseHeaders(200, body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		}
		exchange.close();
	}

	private static byte[] workbook(File text) throws IOException {
		try (HSSFWorkbook book = new HSSFWorkbook()) {
			Sheet sheet = book.createSheet();
			int r = 0;
			for (String line : Files.readAllLines(text.toPath(), StandardCharsets.UTF_8)) {
				Row row = sheet.createRow(r++);
				String[] cells = line.split(";");
				for (int c = 0; c < cells.length; c++) {
					Cell cell = row.createCell(c);
					if (cells[c].startsWith("'")) {
						cell.setCellValue(cells[c].substring(1));
					} else if (cells[c].matches("-?\\d+(\\.\\d+)?")) {
						cell.setCellValue(Double.parseDouble(cells[c]));
					} else {
						cell.setCellValue(cells[c]);
					}
				}
			}
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			book.write(out);
			return out.toByteArray();
		}
	}
}
