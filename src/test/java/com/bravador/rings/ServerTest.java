/*
 * Gives each test a temporary server folder and a buffer in place of System.out, swapped in before
 * and restored after each test, so run() can return exactly what its lines printed. start() must
 * come before run(), which uses the server field.
 */
package com.bravador.rings;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

import server.ConsoleServer;

/** Starts Rings in the stand-in server on a fresh folder and collects what it prints. */
abstract class ServerTest {

	/**
	 * Crafting grids, top row first, as nine material names.
	 */
	static final String SPEED = "AIR GOLD_INGOT AIR GOLD_INGOT SUGAR GOLD_INGOT AIR GOLD_INGOT AIR";
	static final String STRENGTH = "BLAZE_POWDER DIAMOND BLAZE_POWDER DIAMOND GOLD_INGOT DIAMOND AIR DIAMOND AIR";

	@TempDir
	File folder;
	ConsoleServer server;
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();
	private PrintStream console;

	@BeforeEach
	void captureOutput() {
		console = System.out;
		System.setOut(new PrintStream(out, true));
	}

	@AfterEach
	void restoreOutput() {
		System.setOut(console);
	}

	void start() throws ReflectiveOperationException {
		server = new ConsoleServer(folder);
		server.start();
	}

	/** Runs console lines and gives what they printed. */
	String run(String... lines) {
		// Reset so each call returns only its own lines' output.
		out.reset();
		for (String line : lines) {
			server.run(line);
		}
		return new String(out.toByteArray(), StandardCharsets.UTF_8);
	}

	Path config() {
		return folder.toPath().resolve("plugins/Rings/config.yml");
	}

	void editConfig(String from, String to) throws IOException {
		String text = new String(Files.readAllBytes(config()), StandardCharsets.UTF_8);
		// from is a regular expression, and only its first match changes.
		Files.write(config(), text.replaceFirst(from, to).getBytes(StandardCharsets.UTF_8));
	}
}
