// Stand-in for the DDJ-WeGO4 firmware update server, run on this machine (loopback) for runs and
// tests: GET /wego4/version answers the version on the first line and the firmware's address on
// the second; GET /wego4/firmware.bin answers the firmware bytes it was given.
package update;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

public final class UpdateServerStandIn {
    public final HttpServer server;
    public final int version;
    public final byte[] firmware;

    public UpdateServerStandIn(int version, byte[] firmware) throws IOException {
        this.version = version;
        this.firmware = firmware;
        this.server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        this.server.createContext("/wego4/version", exchange -> answer(exchange,
                (this.version + "\n" + address() + "/wego4/firmware.bin\n").getBytes(StandardCharsets.UTF_8)));
        this.server.createContext("/wego4/firmware.bin", exchange -> answer(exchange, this.firmware));
        this.server.start();
    }

    /** The address to store as the update server setting. */
    public String address() {
        return "http://127.0.0.1:" + this.server.getAddress().getPort();
    }

    public void stop() {
        this.server.stop(0);
    }

    private static void answer(HttpExchange exchange, byte[] body) throws IOException {
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
