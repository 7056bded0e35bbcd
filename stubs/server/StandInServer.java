/*
 * Stand-in for the app's update and notice servers, which can't be had: a small HTTP server on
 * this machine (127.0.0.1) that serves the version file at /version.txt and the notice page at
 * /notice.html, each read from the file it is given on every request (bytes as they are, so a
 * "\r\n" in the version file stays). A missing file answers 404.
 *
 * Start beside the app:
 *   java stubs/server/StandInServer.java 18080 version.txt notice.html
 * The app's URLs (App_Version_Check_Url, App_Notice_Url in res/values/strings_notice.xml) point
 * at port 18080.
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;

public class StandInServer
{
	private final HttpServer server;

	public StandInServer(int port, File versionFile, File noticeFile) throws IOException
	{
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/version.txt", new FileHandler(versionFile, "text/plain; charset=UTF-8"));
		server.createContext("/notice.html", new FileHandler(noticeFile, "text/html; charset=UTF-8"));
	}

	public void start()
	{
		server.start();
	}

	public void stop()
	{
		server.stop(0);
	}

	private static final class FileHandler implements HttpHandler
	{
		private final File file;
		private final String contentType;

		FileHandler(File file, String contentType)
		{
			this.file = file;
			this.contentType = contentType;
		}

		@Override
		public void handle(HttpExchange exchange) throws IOException
		{
			try
			{
				if (!file.isFile())
				{
					exchange.sendResponseHeaders(404, -1);
					return;
				}
				byte[] body = Files.readAllBytes(file.toPath());
				exchange.getResponseHeaders().set("Content-Type", contentType);
				exchange.sendResponseHeaders(200, body.length);
				OutputStream out = exchange.getResponseBody();
				out.write(body);
				out.close();
			} finally
			{
				exchange.close();
			}
		}
	}

	public static void main(String[] args) throws IOException
	{
		if (args.length != 3)
		{
			System.err.println("usage: java stubs/server/StandInServer.java <port> <version file> <notice file>");
			System.exit(2);
		}
		StandInServer server = new StandInServer(Integer.parseInt(args[0]), new File(args[1]), new File(args[2]));
		server.start();
		System.out.println("Serving http://127.0.0.1:" + args[0] + "/version.txt and /notice.html");
	}
}
