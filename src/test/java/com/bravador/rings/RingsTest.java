/*
 * Checks start-up and carried rings through the console server: config.yml is saved on first
 * start, craftable rings get recipes, crafting is gated by permission and by the config, and a
 * repeating task puts on each ring's effects.
 */
package com.bravador.rings;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;

import org.junit.jupiter.api.Test;

class RingsTest extends ServerTest {

	@Test
	void firstStartSavesConfigAndRegistersCraftableRings() throws Exception {
		start();
		assertTrue(Files.exists(config()));
		// Steve joins holding rings.strength; without it the strength grid crafts AIR, as the next
		// test shows for Alex.
		String out = run("join Steve rings.strength", "craft Steve " + SPEED, "craft Steve " + STRENGTH,
				"craft Steve AIR GOLDEN_CARROT AIR GOLDEN_CARROT EMERALD GOLDEN_CARROT AIR GOLDEN_CARROT AIR");
		assertTrue(out.contains("Steve crafts GOLD_NUGGET \"\u00A7eRing of Speed\" [\u00A77Carry it to run faster] {Namex=speed}"), out);
		assertTrue(out.contains("Steve crafts DIAMOND \"\u00A7bRing of Strength\""), out);
		assertTrue(out.contains("{Namex=strength}"), out);
		assertTrue(out.endsWith("Steve crafts AIR\n"), out);
	}

	@Test
	void disableCraftingAllRegistersNoRecipe() throws Exception {
		start();
		editConfig("disableCraftingAll: false", "disableCraftingAll: true");
		// start() builds a new ConsoleServer on the same folder, so only recipes from the edited
		// config exist.
		start();
		assertEquals("Steve crafts AIR\n", run("join Steve", "craft Steve " + SPEED));
	}

	@Test
	void craftingGateClearsRingsThatMayNotBeCrafted() throws Exception {
		start();
		run("join Steve rings.strength", "join Alex");
		assertEquals("Alex crafts AIR\n", run("craft Alex " + STRENGTH));
		assertTrue(run("craft Steve " + STRENGTH).contains("{Namex=strength}"));
		// Only the first craftable: true changes and no reload runs, so the recipe stays
		// registered and the AIR result comes from the crafting check.
		editConfig("craftable: true", "craftable: false");
		assertEquals("Steve crafts AIR\n", run("craft Steve " + SPEED));
		assertEquals("Steve crafts AIR\n", run("craft Steve AIR AIR AIR AIR SUGAR AIR AIR AIR AIR"));
	}

	@Test
	void carriedRingsGrantTheirEffects() throws Exception {
		start();
		run("join Steve rings.strength", "join Alex", "craft Steve " + STRENGTH);
		String out = run("tick 1", "look Steve");
		assertTrue(out.contains("Steve has INCREASE_DAMAGE 0 for 179 ticks\nSteve has REGENERATION 1 for 179 ticks"), out);
		assertEquals("", run("look Alex"));
		editConfig("INCREASE_DAMAGE: 0", "INCREASE_DAMAGE: 0\n    BOGUS: 2");
		// The error line comes first, so config.yml is read again without a reload; tick is now
		// 141, and 179 ticks left means the effects were put on again at tick 140 (320 - 141).
		out = run("tick 140", "look Steve");
		assertTrue(out.startsWith("[Rings] Error. Effect BOGUS doesn't exist\n"), out);
		assertTrue(out.contains("Steve has INCREASE_DAMAGE 0 for 179 ticks\nSteve has REGENERATION 1 for 179 ticks"), out);
		editConfig("disableCraftingAll: false", "disableCraftingAll: false\nplain: {material: EMERALD, display: x}");
		run("rings give Steve plain", "rings give Alex speed");
		assertTrue(run("tick 140", "look Alex").contains("Alex has SPEED 1 for 179 ticks"));
	}
}
