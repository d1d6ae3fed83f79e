/*
 * Runs the plugin on a StubServer in a temp folder and checks its console output. start serves a
 * chosen version through the armorstrip.updateUrl property and enables the plugin, type feeds
 * console lines and drains the output, and edit rewrites a config.yml. Files from one start
 * persist to the next within a test.
 */
package me.BrinoBex.ArmorStrip;

import static org.junit.jupiter.api.Assertions.*;

import com.sun.net.httpserver.HttpServer;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import stub.StubServer;

// The update server answers the version in its path.
class ArmorStripTest {
    @TempDir
    Path dir;
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    StubServer server;

    // With a null version no update server answers.
    String start(String version) throws Exception {
        HttpServer web = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        web.createContext("/", exchange -> {
            // Answers the path without its slash: a request for /2.0?id=53560 returns 2.0, which
            // the update check reads as the latest version.
            byte[] body = exchange.getRequestURI().getPath().substring(1).getBytes();
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        web.start();
        // A null version points at port 1 on loopback, where nothing should listen, so the check
        // fails.
        System.setProperty("armorstrip.updateUrl", "http://127.0.0.1:" + (version == null ? 1 : web.getAddress().getPort()) + "/" + version + "?id=");
        server = new StubServer(dir.toFile(), new PrintStream(out, true));
        server.load(getClass().getClassLoader());
        return type();
    }

    // Returns what was printed since the last call.
    String type(String... lines) throws Exception {
        for (String line : lines) {
            server.console(line);
        }
        String text = out.toString();
        out.reset();
        return text;
    }

    void edit(String folder, String from, String to) throws Exception {
        Path path = dir.resolve("plugins/" + folder + "/config.yml");
        // Replaces every occurrence as plain text; the file must already exist, so call this after
        // start.
        Files.write(path, new String(Files.readAllBytes(path)).replace(from, to).getBytes());
    }

    @Test
    void enable() throws Exception {
        // 2.0 differs from the plugin's 1.0, so the update notice and resource link come before
        // Metrics starts.
        assertTrue(start("2.0").endsWith("New version: 2.0\n[ArmorStrip] Download: https://www.spigotmc.org/resources/53560\n[ArmorStrip] Starting Metrics.\n"));
        assertTrue(start("1.0").contains("\nPlugin is up to date - v1.0\n"));
        assertTrue(start(null).contains("\n[ArmorStrip] Could not check for updates!"));
        // The first start created this file; disabling it makes the next start skip the metrics
        // task.
        edit("bStats", "enabled: true", "enabled: false");
        assertTrue(start("1.0").endsWith("\n[ArmorStrip] Metrics disabled in the bStats config.\n"));
    }

    @Test
    void info() throws Exception {
        start("1.0");
        assertTrue(type("ArmorStrip").endsWith("version 1.0 by PluginMaker\nCommands: /ArmorStrip Help\n"));
        assertTrue(type("armorstrip help").contains("\n /Strip <player> - Strips the player's armor.\n"));
    }

    @Test
    void reload() throws Exception {
        start("1.0");
        edit("ArmorStrip", "Config", "New config");
        // The console passes the permission check, an extra word gives the usage line, and Al
        // lacks permission.
        assertEquals("[Strip] New config reloaded.\nCommand Usage: /ArmorStrip Reload\n[Al] [Strip] No permission.\n",
                type("ArmorStrip Reload", "ArmorStrip Reload now", "join Al", "as Al ArmorStrip Reload"));
    }

    @Test
    void strip() throws Exception {
        start("1.0");
        // Bo's helmet and boots fill two empty slots and SPEED goes; Cy has one free slot, so the
        // helmet takes it (36 taken) and the boots stay on.
        assertEquals("[Strip] Stripped Bo.\nBo wears; slots taken: 2; effects:\n[Strip] Stripped Cy.\nCy wears boots; slots taken: 36; effects:\n",
                type("join Bo helmet boots effect=SPEED", "Strip bo", "show Bo", "join Cy helmet boots items=35", "/strip Cy", "show Cy"));
        edit("ArmorStrip", "Effects: true", "Effects: false");
        // With Effects false after the reload, armour is still removed but SPEED remains.
        assertTrue(type("ArmorStrip Reload", "join Di boots effect=SPEED", "Strip Di", "show Di").endsWith("\nDi wears; slots taken: 1; effects: SPEED\n"));
    }

    @Test
    void stripRefused() throws Exception {
        start("1.0");
        // Refusals in order: no armour, full inventory, bypass permission, offline name, no
        // argument, sender without permission.
        assertEquals("[Strip] Al wears no armor.\n[Strip] Bo has a full inventory.\n[Strip] Cy cannot be stripped.\n[Strip] Zed is not online.\n"
                + "Command Usage: /Strip <player>\n[Al] [Strip] No permission.\n",
                type("join Al", "Strip Al", "join Bo helmet items=36", "Strip Bo", "join Cy boots armorstrip.bypass", "Strip Cy", "Strip Zed", "Strip", "as Al Strip Cy"));
    }

    @Test
    void joinNotices() throws Exception {
        start("2.0");
        type("join PluginMaker", "join Op op", "join Guest");
        // stop waits for delayed one-shot tasks, so their messages are printed before the final
        // read.
        server.stop();
        String text = type();
        assertTrue(text.contains("[PluginMaker] [Strip] This server is using the plugin Armor Strip version 1.0.\n"));
        assertTrue(text.contains("[Op] Your server is running v1.0 and the newest version is v2.0!\n"));
        // Guest gets nothing and Op only the update notice, not the version notice PluginMaker
        // gets.
        assertFalse(text.contains("[Guest]") || text.contains("[Op] [Strip] This"));
    }
}
