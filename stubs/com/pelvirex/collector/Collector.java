package com.pelvirex.collector;

import com.pelvirex.collector.plugin.bobj.BObjSettings;
import com.pelvirex.collector.plugin.bobj.client.BObjPluginClient;
import com.pelvirex.collector.plugin.filter.ExternalFilterCriteria;
import com.pelvirex.collector.plugin.pluginterface2.client.ConnectionProfile;
import com.pelvirex.collector.plugin.pluginterface2.entity.ExternalReport;
import com.pelvirex.collector.plugin.pluginterface2.response.QueryResponse;
import com.pelvirex.collector.plugin.request.RequestParameter;

import java.io.InputStream;
import java.io.Reader;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;
import java.util.stream.Collectors;

/**
 * Stands in for the collector, which is not here: the part of it that loads the plugin. It reads a connection
 * properties file (cms, port, username, password, authentication), creates the plugin client as the collector does,
 * through its protected constructor, connects, runs one command, prints what comes back and disconnects.
 * <pre>
 * Collector PROPERTIES objects [--flat] [--folder ID]...
 * Collector PROPERTIES schema|data ID [--filter Name=v1,v2]... [Name=v1,v2]...
 * Collector PROPERTIES image|pdf ID FILE [--filter Name=v1,v2]... [Name=v1,v2]...
 * </pre>
 * --filter sets a filter of the settings, a bare Name=v1,v2 a request parameter.
 */
public class Collector {

    public static void main(String[] args) throws Exception {
        if (args.length < 2) {
            System.err.println("usage: Collector PROPERTIES objects [--flat] [--folder ID]... | schema ID | data ID"
                    + " | image ID FILE | pdf ID FILE   (then [--filter Name=v1,v2]... [Name=v1,v2]...)");
            System.exit(2);
        }
        Properties properties = new Properties();
        try (Reader reader = Files.newBufferedReader(Path.of(args[0]))) {
            properties.load(reader);
        }
        BObjSettings settings = settings(properties);
        List<String> positional = new ArrayList<>();
        List<RequestParameter> parameters = new ArrayList<>();
        List<ExternalFilterCriteria> filters = new ArrayList<>();
        List<String> folders = new ArrayList<>();
        boolean flat = false;
        for (int i = 2; i < args.length; i++) {
            if (args[i].equals("--flat")) {
                flat = true;
            } else if (args[i].equals("--folder")) {
                folders.add(args[++i]);
            } else if (args[i].equals("--filter")) {
                filters.add(filter(args[++i]));
            } else if (args[i].contains("=")) {
                parameters.add(filter(args[i]));
            } else {
                positional.add(args[i]);
            }
        }
        settings.setExternalFilters(filters);
        settings.setFolderFilter(folders);
        if (!positional.isEmpty()) {
            settings.setExternalReportId(positional.get(0));
        }
        BObjPluginClient client = createClient(settings);
        client.connect(settings);
        try {
            run(client, settings, args[1], positional, parameters, flat);
        } finally {
            client.disconnect();
        }
    }

    private static void run(BObjPluginClient client, BObjSettings settings, String command, List<String> positional,
                            List<RequestParameter> parameters, boolean flat) throws Exception {
        switch (command) {
            case "objects":
                for (ExternalReport report : client.getObjects(settings, !flat)) {
                    System.out.printf("%s  %s  [title=%s, level=%s, parent=%s, capabilities=%s]%n", report.getId(),
                            report.getName(), report.getTitle(), report.getLevel(), report.getParentId(),
                            report.getCapabilities());
                }
                break;
            case "schema":
                for (QueryResponse.HeaderEntry column : client.getReportSchema(settings).getColumns()) {
                    System.out.println(column.getName() + "  " + column.getDataType());
                }
                break;
            case "data":
                QueryResponse response = client.queryData(settings, parameters);
                System.out.println(response.getHeader().stream().map(c -> c.getName() + " (" + c.getDataType() + ")")
                        .collect(Collectors.joining("\t")));
                for (List<Object> row : response.getData()) {
                    System.out.println(row.stream().map(String::valueOf).collect(Collectors.joining("\t")));
                }
                break;
            case "image":
            case "pdf":
                Path file = Path.of(positional.get(1));
                try (InputStream in = command.equals("image") ? client.getImage(settings, parameters)
                        : client.getPDF(settings, parameters)) {
                    Files.copy(in, file, StandardCopyOption.REPLACE_EXISTING);
                }
                System.out.printf("%s: %d bytes, %s%n", file, Files.size(file), type(Files.readAllBytes(file)));
                break;
            default:
                throw new IllegalArgumentException("Unknown command: " + command);
        }
    }

    /** The settings of a connection properties file: cms, port, username, password, authentication. */
    public static BObjSettings settings(Properties properties) {
        BObjSettings settings = new BObjSettings();
        settings.setCMS(properties.getProperty("cms"));
        settings.setPort(Integer.parseInt(properties.getProperty("port")));
        settings.setUsername(properties.getProperty("username"));
        settings.setPassword(properties.getProperty("password"));
        settings.setAuthentication(properties.getProperty("authentication"));
        return settings;
    }

    /** Creates the plugin client as the collector does: through its protected constructor, with the profile. */
    public static BObjPluginClient createClient(ConnectionProfile profile) throws Exception {
        Constructor<BObjPluginClient> constructor = BObjPluginClient.class.getDeclaredConstructor(ConnectionProfile.class);
        constructor.setAccessible(true);
        try {
            return constructor.newInstance(profile);
        } catch (InvocationTargetException e) {
            throw e.getCause() instanceof RuntimeException ? (RuntimeException) e.getCause() : e;
        }
    }

    private static ExternalFilterCriteria filter(String argument) {
        int eq = argument.indexOf('=');
        return new ExternalFilterCriteria(argument.substring(0, eq), Arrays.asList(argument.substring(eq + 1).split(",")));
    }

    private static String type(byte[] content) {
        if (content.length > 4 && content[0] == (byte) 0x89 && content[1] == 'P' && content[2] == 'N' && content[3] == 'G') {
            return "image/png";
        }
        if (content.length > 4 && new String(content, 0, 4, StandardCharsets.US_ASCII).equals("%PDF")) {
            return "application/pdf";
        }
        return "unknown type";
    }
}
