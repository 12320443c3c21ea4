/*
 * Drives the rings command through the console server and checks its output: the version line, a
 * given ring's tag, lore and effect, a reload after rings are appended to config.yml, and the
 * message for each misuse. Each test calls start() first, as run() needs a server.
 */
package com.bravador.rings;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;

import org.junit.jupiter.api.Test;

class RingsCMDTest extends ServerTest {

	@Test
	void ringsShowsTheVersion() throws Exception {
		start();
		assertTrue(run("rings").startsWith("\u00A7dRings Version 1.0\n"));
	}

	@Test
	void giveHandsOutATaggedRingThatGrantsItsEffects() throws Exception {
		start();
		// The effect was put on at tick 0 with 180 ticks, so after tick 1 look shows 180 - 1 =
		// 179.
		String out = run("join Steve", "rings give Steve speed", "tick 1", "look Steve");
		assertEquals("Steve holds GOLD_NUGGET \"\u00A7eRing of Speed\" [\u00A77Carry it to run faster] {Namex=speed}\n"
				+ "Steve has SPEED 1 for 179 ticks\n", out);
		// Renaming the first lore key, with no reload, makes the next give show the error lore
		// while the ring is still tagged.
		editConfig("lore1: '&7Carry", "lore2: '&7Carry");
		out = run("join Alex", "rings give Alex speed", "look Alex");
		assertTrue(out.contains("[\u00A74Error translating lore, \u00A74Please fix in config] {Namex=speed}"), out);
	}

	@Test
	void reloadRegistersEachCraftableRing() throws Exception {
		start();
		String rings = "";
		for (String[] ring : new String[][] {{"jump", "EMERALD"}, {"haste", "SUGAR"}}) {
			// replace binds to the last literal only, since a call binds before +, so each of the
			// nine slots gets the ring's material while display: x stays as written.
			rings += ring[0] + ": {material: DIAMOND, display: x, craftable: true, crafting: {"
					+ "slot1: X, slot2: X, slot3: X, slot4: X, slot5: X, slot6: X, slot7: X, slot8: X, slot9: X}}\n".replace("X", ring[1]);
		}
		Files.write(config(), rings.getBytes(StandardCharsets.UTF_8), StandardOpenOption.APPEND);
		String out = run("rings reload", "join Steve", "craft Steve EMERALD EMERALD EMERALD EMERALD EMERALD EMERALD EMERALD EMERALD EMERALD",
				"craft Steve SUGAR SUGAR SUGAR SUGAR SUGAR SUGAR SUGAR SUGAR SUGAR");
		// split with limit -1 keeps a trailing empty piece, so the piece count less one counts
		// every Reloaded!, even one at the very end.
		assertEquals(4, out.split("Reloaded!", -1).length - 1, out);
		assertTrue(out.contains("{Namex=jump}") && out.contains("{Namex=haste}"), out);
		editConfig("disableCraftingAll: false", "disableCraftingAll: true");
		assertEquals("break\n", run("rings reload"));
	}

	@Test
	void ringsAnswersEachWrongUse() throws Exception {
		start();
		// Alex joined with no permissions, and look Alex adds nothing to the output, so none of
		// these lines handed out a ring.
		String out = run("join Alex", "as Alex rings", "rings give Bob speed", "rings give Alex ruby", "rings give", "rings give Alex",
				"rings take Alex speed", "rings give Alex speed now", "look Alex");
		assertEquals("Alex: \u00A74You do not have the permission to execute this command\n"
				+ "\u00A7cThe target player is not online\n"
				+ "\u00A7cThere are no rings with this name\n"
				+ "\u00A7cPlease specify a player. Correct syntax: /rings give <Player> <Ring>\n"
				+ "\u00A7cPlease specify a ring to give. Correct syntax: /rings give <Player> <Ring>\n"
				+ "\u00A7cWrong arguments. Correct syntax: /rings give <Player> <Ring>\n"
				+ "\u00A7cToo many arguments\n", out);
	}
}
