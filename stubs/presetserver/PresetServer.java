// Stand-in for the remote preset server the catalogue's ShareUrls point at: a small HTTP server on
// loopback, on the ShareUrls' port, that answers each preset's ShareUrl path with a zip of that
// preset's files, flat and named as src/main/assets/dpm.json names them, each a short WAV tone
// generated here. Any other path answers 404.
package presetserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class PresetServer {
    /** Requests answered so far. */
    public final AtomicInteger requests = new AtomicInteger();
    private final Map<String, List<String>> presets = new HashMap<>();
    private final HttpServer server;

    public PresetServer(File catalogue) throws IOException {
        JsonObject root = JsonParser.parseString(new String(Files.readAllBytes(catalogue.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
        int port = -1;
        for (JsonElement preset : root.getAsJsonArray("presets")) {
            URI url = URI.create(preset.getAsJsonObject().get("ShareUrl").getAsString());
            port = url.getPort();
            List<String> files = new ArrayList<>();
            for (Map.Entry<String, JsonElement> file : preset.getAsJsonObject().getAsJsonObject("files").entrySet()) {
                files.add(file.getValue().getAsJsonObject().get("filename").getAsString());
            }
            presets.put(url.getPath(), files);
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                requests.incrementAndGet();
                byte[] zip = zip(exchange.getRequestURI().getPath());
                exchange.getResponseHeaders().set("Content-Type", "application/zip");
                exchange.sendResponseHeaders(zip == null ? 404 : 200, zip == null ? -1 : zip.length);
                if (zip != null) {
                    OutputStream body = exchange.getResponseBody();
                    body.write(zip);
                    body.close();
                }
                exchange.close();
            }
        });
        server.start();
    }

    /** The zip of the preset whose ShareUrl has this path, or null when none has. */
    public byte[] zip(String path) throws IOException {
        List<String> files = presets.get(path);
        if (files == null) {
            return null;
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ZipOutputStream zip = new ZipOutputStream(bytes);
        for (int i = 0; i < files.size(); i++) {
            zip.putNextEntry(new ZipEntry(files.get(i)));
            zip.write(tone(220 + 20 * i));
            zip.closeEntry();
        }
        zip.close();
        return bytes.toByteArray();
    }

    /** A quarter second of a sine tone, 8 kHz mono 16-bit PCM in a WAV file. */
    static byte[] tone(int hertz) {
        int rate = 8000, samples = rate / 4;
        ByteBuffer wav = ByteBuffer.allocate(44 + samples * 2).order(ByteOrder.LITTLE_ENDIAN);
        wav.put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt(36 + samples * 2).put("WAVEfmt ".getBytes(StandardCharsets.US_ASCII));
        wav.putInt(16).putShort((short) 1).putShort((short) 1).putInt(rate).putInt(rate * 2).putShort((short) 2).putShort((short) 16);
        wav.put("data".getBytes(StandardCharsets.US_ASCII)).putInt(samples * 2);
        for (int i = 0; i < samples; i++) {
            wav.putShort((short) (8000 * Math.sin(2 * Math.PI * hertz * i / rate)));
        }
        return wav.array();
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        PresetServer server = new PresetServer(new File(args.length > 0 ? args[0] : "src/main/assets/dpm.json"));
        System.out.println("Preset server on " + server.server.getAddress() + ", presets " + server.presets.keySet());
    }
}
