// Stands in for the vendor's update server: answers /AutoUpdate.php from a catalog folder and serves its files.
package com.quadalin.stubs;

import com.quadalin.update.StartUpdate;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class UpdateServer
{
    private static final String MODULE = "/update-module.zip";

    private final File catalog;

    private final Properties props = new Properties();

    private final byte[] module;

    private final HttpServer server;

    private UpdateServer(int port, File catalog)
        throws IOException
    {
        this.catalog = catalog;
        try(InputStream in = new FileInputStream(new File(catalog, "catalog.properties")))
        {
            props.load(in);
        }
        module = buildModule();
        server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public static UpdateServer start(int port, File catalog)
        throws IOException
    {
        return new UpdateServer(port, catalog);
    }

    public String getUrl()
    {
        return "http://localhost:" + server.getAddress().getPort();
    }

    public void stop()
    {
        server.stop(0);
    }

    public static void main(String[] args)
        throws IOException
    {
        System.out.println(start(Integer.parseInt(args[0]), new File(args[1])).getUrl());
    }

    // update module zip: updater.jar holding StartUpdate, and updateversion.inf with the module number
    private byte[] buildModule()
        throws IOException
    {
        ByteArrayOutputStream jar = new ByteArrayOutputStream();
        try(ZipOutputStream out = new ZipOutputStream(jar); InputStream in = StartUpdate.class.getResourceAsStream("StartUpdate.class"))
        {
            out.putNextEntry(new ZipEntry("com/quadalin/update/StartUpdate.class"));
            in.transferTo(out);
        }
        ByteArrayOutputStream zip = new ByteArrayOutputStream();
        try(ZipOutputStream out = new ZipOutputStream(zip))
        {
            out.putNextEntry(new ZipEntry("updater.jar"));
            jar.writeTo(out);
            out.putNextEntry(new ZipEntry("updateversion.inf"));
            out.write(props.getProperty("module.number", "-1").getBytes(StandardCharsets.UTF_8));
        }
        return zip.toByteArray();
    }

    private void handle(HttpExchange exchange)
        throws IOException
    {
        String path = exchange.getRequestURI().getPath();
        byte[] body;
        int code = 200;
        if(path.equals("/AutoUpdate.php"))
        {
            String answer = answer(params(exchange));
            code = answer == null ? 400 : 200;
            body = answer == null ? new byte[0] : answer.getBytes(StandardCharsets.UTF_8);
        }
        else
        {
            File file = new File(catalog, path);
            if(path.equals(MODULE))
            {
                body = module;
            }
            else if(file.isFile())
            {
                body = Files.readAllBytes(file.toPath());
            }
            else
            {
                body = new byte[0];
                code = 404;
            }
            String range = exchange.getRequestHeaders().getFirst("Range");
            if(code == 200 && range != null && range.startsWith("bytes="))
            {
                int from = Integer.parseInt(range.substring(6, range.indexOf('-')));
                exchange.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + (body.length - 1) + "/" + body.length);
                body = Arrays.copyOfRange(body, from, body.length);
                code = 206;
            }
        }
        exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try(OutputStream out = exchange.getResponseBody())
        {
            out.write(body);
        }
    }

    private static Map<String, String> params(HttpExchange exchange)
        throws IOException
    {
        Map<String, String> result = new HashMap<>();
        String query = exchange.getRequestURI().getRawQuery();
        String form = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for(String pair : (query + "&" + form).split("&"))
        {
            int eq = pair.indexOf('=');
            if(eq > 0)
            {
                result.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return result;
    }

    // null for an unknown action
    private String answer(Map<String, String> params)
        throws IOException
    {
        String action = params.get("action");
        if("UPDATE_MODULE_LOCATION".equals(action))
        {
            int current = Integer.parseInt(params.get("update_module_number"));
            return Integer.parseInt(props.getProperty("module.number", "-1")) > current ? getUrl() + MODULE : "";
        }
        if(!"UPDATE".equals(action))
        {
            return null;
        }
        String current = params.get("product_version_number");
        String version = props.getProperty("version.number");
        boolean newer = version != null && Integer.parseInt(version) > Integer.parseInt(current);
        StringBuilder answer = new StringBuilder(props.getProperty("start.command", "")).append("#COMMANDS:");
        if(newer)
        {
            answer.append("VERSION$").append(fileUrl("version.file")).append('$').append(version).append(';');
        }
        if(props.getProperty("patch.file") != null && current.equals(props.getProperty("patch.for")))
        {
            answer.append("PATCH$").append(fileUrl("patch.file")).append(';');
        }
        if(props.getProperty("jre.file") != null)
        {
            answer.append("JAVA$").append(fileUrl("jre.file")).append('$').append(props.getProperty("jre.version")).append(';');
        }
        if(newer && props.getProperty("license.key") != null)
        {
            answer.append("#KEY<>").append(props.getProperty("license.key"));
        }
        if(props.getProperty("license.file") != null)
        {
            answer.append("<>#LICENSE<>").append(read("license.file"));
        }
        return answer.append("<>#MESSAGE:").append(read("notes.file")).toString();
    }

    private String fileUrl(String key)
    {
        return getUrl() + "/" + props.getProperty(key);
    }

    private String read(String key)
        throws IOException
    {
        return Files.readString(new File(catalog, props.getProperty(key)).toPath());
    }
}
