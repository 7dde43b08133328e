/*
 * Runs the NickSystem plug-in end to end: each test starts a separate JVM with the stub server's
 * Main in target/console, feeds it a script of console lines on standard input and asserts on the
 * whole merged output. In that output, "Name> " lines are messages to a sender (a player, CONSOLE
 * or all), "Name< " lines are packets sent to a player, and "team" lines come from scoreboard
 * teams. State carries from one run to the next only through the plug-in's files under
 * plugins/NickSystem and the NickSystem table in a local MySQL database; both are reset for Alice
 * and Bob before each test. Tests that nick first do one bare start so the default files exist,
 * then edit config.yml, then run their script.
 */
package de.beltafen.nick;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Comparator;
import java.util.Scanner;
import java.util.UUID;
import java.util.stream.Stream;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Drives the console server (stubs/) with the plug-in as a user types, in target/console. */
class NickSystemTest {

	/**
	 * Working directory of every server run, so the plug-in's files land under
	 * dir/plugins/NickSystem, where edit() and the assertions read them.
	 */
	static final Path dir = Paths.get("target", "console").toAbsolutePath();
	/**
	 * Colour-coded tag the plug-in puts in front of its own messages; assertions expect it right
	 * after "Name> ".
	 */
	static final String prefix = "§f[§5Nick§f] §7";

	/**
	 * Name-based (version 3, MD5) UUID of "OfflinePlayer:" plus the name, so a name always maps to
	 * the same id; the tests use it as the SpielerUUID key to find or delete a player's row.
	 */
	static String uuid(String name) {
		return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)).toString();
	}

	/**
	 * Opens a new connection to the Nicksystem schema on localhost:3306 as root with an empty
	 * password; every caller closes it through try-with-resources.
	 */
	static Connection db() throws SQLException {
		return DriverManager.getConnection("jdbc:mysql://localhost:3306/Nicksystem", "root", "");
	}

	/**
	 * Reads the TrueFalse column of the player's row: after one /nick auto it is 1, after a second
	 * it is 0.
	 */
	static int autonick(String name) throws SQLException {
		try (Connection c = db()) {
			ResultSet rs = c.createStatement().executeQuery("SELECT TrueFalse FROM NickSystem WHERE SpielerUUID = '" + uuid(name) + "'");
			// -1 means there is no row at all; only the first matching row is read.
			return rs.next() ? rs.getInt(1) : -1;
		}
	}

	/**
	 * Runs before every test, so each one starts from an empty directory and no stored auto-nick
	 * setting.
	 */
	@BeforeEach
	void clean() throws Exception {
		if (Files.exists(dir)) {
			try (Stream<Path> files = Files.walk(dir)) {
				// Reverse order puts every path after its children, so each folder is already
				// empty when its delete runs; a failed delete returns false and is not checked.
				files.sorted(Comparator.reverseOrder()).map(Path::toFile).forEach(File::delete);
			}
		}
		// Recreated empty because the process builder needs an existing working directory.
		Files.createDirectories(dir);
		try (Connection c = db()) {
			// Only Alice's and Bob's rows are removed; any other rows in the table stay.
			c.createStatement().executeUpdate("DELETE FROM NickSystem WHERE SpielerUUID IN ('" + uuid("Alice") + "', '" + uuid("Bob") + "')");
		} catch (SQLException e) {
			// no table before the first enable
		}
	}

	/**
	 * Runs one whole server life: all lines go to standard input at once, standard input is
	 * closed, and everything the process printed is returned when its output ends. With no
	 * arguments it sends a single empty line, which is the bare start that writes the default
	 * files.
	 */
	static String console(String... lines) throws Exception {
		// The child uses this JVM's java binary and class path, so it sees the stub server and the
		// plug-in.
		Process p = new ProcessBuilder(Paths.get(System.getProperty("java.home"), "bin", "java").toString(), "-cp", System.getProperty("java.class.path"), "org.bukkit.craftbukkit.Main")
				.directory(dir.toFile()).redirectErrorStream(true).start();
		// Lines are joined with \n plus a final \n, so ("a", "b") becomes "a\nb\n" and the last
		// line is complete.
		p.getOutputStream().write((String.join("\n", lines) + "\n").getBytes(StandardCharsets.UTF_8));
		// Closing standard input gives the server end of input after the last line.
		p.getOutputStream().close();
		try (Scanner out = new Scanner(p.getInputStream(), "UTF-8")) {
			// The \A delimiter makes next() return the whole stream as one token; with no output
			// at all hasNext() is false and the text is empty.
			String text = out.useDelimiter("\\A").hasNext() ? out.next() : "";
			// The output is read to its end before waiting; the exit code is not checked.
			p.waitFor();
			return text;
		}
	}

	/**
	 * Replaces every occurrence of from in a file under plugins/NickSystem; the file must already
	 * exist, so a console() run that writes the defaults has to come first, or reading throws.
	 */
	static void edit(String file, String from, String to) throws Exception {
		Path path = dir.resolve("plugins/NickSystem/" + file);
		Files.write(path, new String(Files.readAllBytes(path), StandardCharsets.UTF_8).replace(from, to).getBytes(StandardCharsets.UTF_8));
	}

	/** A first start writes the defaults; then players may nick in the world "world". */
	static void enableWorld() throws Exception {
		console();
		// String.replace changes every "- world" in config.yml, not just the first.
		edit("config.yml", "- world", "- nether");
	}

	@Test
	void enableWritesDefaultsAndConnects() throws Exception {
		// First start in the wiped directory, with an empty script.
		String out = console();
		assertTrue(out.contains("all> " + prefix + "§aDas Plugin wurde erfolgreich aktiviert."), out);
		assertTrue(out.contains("world Skinworld created"), out);
		String nicknames = new String(Files.readAllBytes(dir.resolve("plugins/NickSystem/nicknames.yml")), StandardCharsets.UTF_8);
		assertTrue(nicknames.startsWith("Nicknames:\n- Kaviro\n"), nicknames);
		assertTrue(new String(Files.readAllBytes(dir.resolve("plugins/NickSystem/config.yml")), StandardCharsets.UTF_8).contains("Use_MySQl: true"));
		assertTrue(new String(Files.readAllBytes(dir.resolve("plugins/NickSystem/messages.yml")), StandardCharsets.UTF_8).contains("Max16:"));
		// After enable Alice has no row yet, so autonick gives -1.
		assertEquals(-1, autonick("Alice"));
	}

	@Test
	void consoleAndPlayerWithoutPermissionAreRefused() throws Exception {
		// "/nick" with no name in front runs as the console; "join Eve" gives Eve no permissions,
		// so her /nick is refused.
		String out = console("/nick", "join Eve", "Eve /nick");
		assertTrue(out.contains("CONSOLE> " + prefix + "§cDu musst ein Spieler sein"), out);
		assertTrue(out.contains("Eve> " + prefix + "§cDu hast keine Rechte"), out);
		// No "Eve<" line means no packet reaches Eve in the whole run.
		assertFalse(out.contains("Eve<"), out);
	}

	@Test
	void nickTakesAPoolNameAndAgainUnnicks() throws Exception {
		enableWorld();
		// The first /nick picks a name from the pool; the second, with a nick in place, gives the
		// real name back.
		String out = console("join Alice nick.use", "Alice /nick", "Alice /nick");
		// (?s) lets .* span lines and \Q…\E quotes the prefix; the alternation is the set of names
		// the first /nick may pick, so it must follow the default pool.
		assertTrue(out.matches("(?s).*Alice> \\Q" + prefix + "\\E§7Du hast deinen Nicknamen zu §e(Kaviro|Lumeno|Tarbek|Welzio|Fendrix|Morlani|Quendo|Barsil|Nolvex|Riskan) §7geändert\\..*"), out);
		assertTrue(out.contains("Alice> " + prefix + "§7Du hast wieder deinen eigenen Nicknamen bekommen."), out);
	}

	@Test
	void setFollowsItsRules() throws Exception {
		enableWorld();
		// "abcdefghijklmnopq" has 17 characters, one over the limit; "alice" is Alice's online
		// name in another case and is refused; Kaviro is taken; "set Bob" is Bob's own name and
		// gives it back.
		String out = console("join Alice nick.use", "join Bob nick.use", "Bob /nick set abcdefghijklmnopq", "Bob /nick set alice", "Bob /nick set Kaviro", "Bob /nick set Bob");
		assertTrue(out.contains("Bob> " + prefix + "§cDu darfst nicht mehr als 16 Zeichen verwenden."), out);
		assertTrue(out.contains("Bob> " + prefix + "§cDu darfst den Nicknamen §ealice §cnicht benutzen."), out);
		assertTrue(out.contains("Bob> " + prefix + "§7Du hast deinen Nicknamen zu §eKaviro §7geändert."), out);
		assertTrue(out.contains("Bob> " + prefix + "§7Du hast wieder deinen eigenen Nicknamen bekommen."), out);
	}

	@Test
	void nickInADisabledWorldIsRefused() throws Exception {
		String out = console("join Bob nick.use", "Bob /nick set Kaviro", "Bob /nick");
		// split with limit -1 keeps trailing empty pieces, so pieces minus one counts the message:
		// 2 here, one for set and one for plain /nick, since the default world is not enabled.
		assertEquals(2, out.split("Bob> \\Q" + prefix + "§cDu kannst dich in dieser Welt nicht nicken.", -1).length - 1, out);
		// No packet reaches Bob, so neither refused command changed anything on his side.
		assertFalse(out.contains("Bob<"), out);
	}

	@Test
	void removeWithoutNick() throws Exception {
		String out = console("join Alice nick.use", "Alice /nick remove");
		assertTrue(out.contains("Alice> " + prefix + "§cDu hattest noch keinen anderen Nicknamen."), out);
	}

	@Test
	void helpAndSetUsage() throws Exception {
		String out = console("join Alice nick.use", "Alice /nick help", "Alice /nick foo bar", "Alice /nick a b c");
		// Exactly two of the three commands must print the help list, found by its "/nick auto "
		// line, and the set usage line must appear.
		assertEquals(2, out.split("Alice> §e/nick auto ", -1).length - 1, out);
		assertTrue(out.contains("Alice> §c/nick set §8<name>"), out);
	}

	@Test
	void realnameListsNickedPlayers() throws Exception {
		enableWorld();
		String out = console("join Alice nick.use nick.realname", "join Bob nick.use", "Alice /nick realname", "Bob /nick set Kaviro", "Alice /nick realname");
		// Before Bob nicks, the "none yet" message appears exactly once; the second realname then
		// lists Bob's real name.
		assertEquals(1, out.split("Es gibt noch keine genickten Spieler", -1).length - 1, out);
		assertTrue(out.contains("Alice> §7- Bob"), out);
	}

	@Test
	void withoutMySQl() throws Exception {
		console();
		// The flag only exists after the first start wrote config.yml; turning it off makes /nick
		// auto refuse and drops the auto line from the help list.
		edit("config.yml", "Use_MySQl: true", "Use_MySQl: false");
		String out = console("join Alice nick.use", "Alice /nick auto", "Alice /nick help");
		assertTrue(out.contains("Alice> " + prefix + "§cDer Server benutzt keine MySQl"), out);
		assertFalse(out.contains("/nick auto"), out);
	}

	@Test
	void autoTogglesTheRow() throws Exception {
		String out = console("join Alice nick.use", "Alice /nick auto");
		assertTrue(out.contains("Alice> " + prefix + "§aDer automatische Nickname wurde aktiviert."), out);
		// Each console() is a separate server run, so the row written here is what the next run
		// toggles.
		assertEquals(1, autonick("Alice"));
		out = console("join Alice nick.use", "Alice /nick auto");
		assertTrue(out.contains("Alice> " + prefix + "§cDer automatische Nickname wurde deaktiviert."), out);
		assertEquals(0, autonick("Alice"));
	}

	@Test
	void autonickOnJoinAndTheNameTag() throws Exception {
		enableWorld();
		console("join Alice nick.use", "Alice /nick auto");
		// Second run with auto-nick on at join; use, drop and two slot clicks then act on what
		// Alice holds.
		String out = console("join Alice nick.use", "use Alice", "drop Alice", "click Alice 1", "click Alice 2");
		// The join broadcast must name someone other than Alice, and a nick message must follow
		// it.
		assertTrue(out.matches("(?s).*all> §e(?!Alice)\\w+ joined the game\\..*Du hast deinen Nicknamen zu.*"), out);
		// One of these actions turns auto-nick off, as this message and the row value 0 show.
		assertTrue(out.contains("Alice> " + prefix + "§cDer automatische Nickname wurde deaktiviert."), out);
		assertEquals(0, autonick("Alice"));
		// Exactly three of the four actions must be reported as cancelled.
		assertEquals(3, out.split("\\(cancelled\\)", -1).length - 1, out);
	}

	@Test
	void autonickInADisabledWorld() throws Exception {
		console("join Alice nick.use", "Alice /nick auto");
		// Without enableWorld Alice stays in the default world, so the stored auto-nick is refused
		// and she joins under her own name.
		String out = console("join Alice nick.use");
		assertTrue(out.contains("all> §eAlice joined the game."), out);
		assertTrue(out.contains("Alice> " + prefix + "§cDu kannst dich in dieser Welt nicht nicken."), out);
	}

	@Test
	void quitAndKickGiveTheNickBack() throws Exception {
		enableWorld();
		// The pool is cut to Kaviro alone, so every pick has to be Kaviro, and it is free only
		// while no one else holds it.
		Files.write(dir.resolve("plugins/NickSystem/nicknames.yml"), "Nicknames:\n- Kaviro\n".getBytes(StandardCharsets.UTF_8));
		// Bob takes Kaviro and is kicked, then Alice's /nick gets it; after Alice quits, Bob's
		// plain /nick gets it again, so Bob sees the Kaviro message twice.
		String out = console("join Alice nick.use", "join Bob nick.use", "Bob /nick set Kaviro", "kick Bob", "Alice /nick",
				"join Bob nick.use", "quit Alice", "Bob /nick");
		assertTrue(out.contains("Alice> " + prefix + "§7Du hast deinen Nicknamen zu §eKaviro §7geändert."), out);
		assertEquals(2, out.split("Bob> \\Q" + prefix + "\\E§7Du hast deinen Nicknamen zu §eKaviro", -1).length - 1, out);
	}

	@Test
	void chatOfANickedPlayerFollowsChatformat() throws Exception {
		enableWorld();
		// The first "hello" is sent unnicked and keeps the plain "<name> message" format; "100%
		// sure" checks that a literal % in a message comes through unchanged.
		String out = console("join Alice nick.use", "Alice hello", "Alice /nick set Kaviro", "Alice hello", "Alice 100% sure");
		assertTrue(out.contains("all> <Alice> hello"), out);
		assertTrue(out.contains("all> §7[Prefix] §fKaviro §e[Suffix] §7» §fhello"), out);
		assertTrue(out.contains("all> §7[Prefix] §fKaviro §e[Suffix] §7» §f100% sure"), out);
	}

	@Test
	void othersSeeTheNickAndItsSkin() throws Exception {
		enableWorld();
		String out = console("join Alice nick.use", "join Bob", "Alice /nick set Kaviro", "Alice /nick remove");
		// Packets Bob must get: a destroy of entity 1 (Alice's), a tab-list removal with no
		// texture value ("textures=\n"), Kaviro added and spawned with Kaviro's texture, the team
		// line with the chat prefix and suffix, and after remove Alice added and spawned with her
		// own texture.
		for (String line : new String[] {"Bob< PacketPlayOutEntityDestroy [1]", "Bob< PacketPlayOutPlayerInfo REMOVE_PLAYER 1 Kaviro textures=\n",
				"Bob< PacketPlayOutPlayerInfo ADD_PLAYER 1 Kaviro textures=a2F2aXJvLXNraW4=", "Bob< PacketPlayOutNamedEntitySpawn 1 Kaviro textures=a2F2aXJvLXNraW4=",
				"team zzzzzNick + Kaviro: §7[Prefix] §fKaviro §e[Suffix]", "Bob< PacketPlayOutPlayerInfo ADD_PLAYER 1 Alice textures=YWxpY2Utc2tpbg==",
				"Bob< PacketPlayOutNamedEntitySpawn 1 Alice textures=YWxpY2Utc2tpbg==", "Alice> " + prefix + "§7Du hast wieder deinen eigenen Nicknamen bekommen."}) {
			assertTrue(out.contains(line), line + "\n" + out);
		}
		// Kaviro is added to Bob's tab list exactly twice in this run.
		assertEquals(2, out.split("Bob< PacketPlayOutPlayerInfo ADD_PLAYER 1 Kaviro ", -1).length - 1, out);
	}

	@Test
	void anUnknownNameGetsSteveSkin() throws Exception {
		enableWorld();
		String out = console("join Alice nick.use", "join Bob", "Alice /nick set Zzunknown");
		// The name has no profile, so the plug-in reports the skin failure yet still shows the
		// nick.
		assertTrue(out.contains("Alice> " + prefix + "§cDer Skin konnte nicht geladen werden."), out);
		// The texture value here is the fixed one the test name calls Steve's skin.
		assertTrue(out.contains("Bob< PacketPlayOutPlayerInfo ADD_PLAYER 1 Zzunknown textures=c3RldmUtc2tpbg=="), out);
	}
}
