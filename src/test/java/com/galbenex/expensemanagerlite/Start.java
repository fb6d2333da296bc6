package com.galbenex.expensemanagerlite;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start: runs the program under Robolectric from Login, the manifest's launcher, on a fresh install. The
 * device's part is played by Device. A script (-Dscript=FILE) holds what the user does, a step a line:
 * tap LABEL, tapin ID LABEL (the view ID in the list row showing LABEL), hold LABEL, type ID TEXT, pick ID ROW, check ID on|off, back. After the launch and after each step the
 * screen's visible texts are printed and a PNG of it is saved under target/screens.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
	@Test
	public void run() throws Exception {
		String script = System.getProperty("script", "");
		List<String> steps = script.isEmpty() ? Collections.<String>emptyList() : Files.readAllLines(new File(script).toPath());
		Device device = new Device(new File(System.getProperty("screens", "target/screens")), true);
		device.start();
		show(device);
		for (String step : steps) {
			String[] w = step.trim().split(" ", 3);
			switch (w[0]) {
				case "tap": device.tap(step.trim().substring(4)); break;
				case "tapin": device.tapIn(w[1], w[2]); break;
				case "hold": device.hold(step.trim().substring(5)); break;
				case "type": device.type(w[1], w.length > 2 ? w[2] : ""); break;
				case "pick": device.pick(w[1], Integer.parseInt(w[2])); break;
				case "check": device.check(w[1], "on".equals(w[2])); break;
				case "back": device.back(); break;
				default: continue;
			}
			show(device);
		}
	}

	private void show(Device device) {
		System.out.print(device.read());
		String name = device.top() == null ? "closed" : device.top().getClass().getSimpleName();
		System.out.println("(screen saved: " + device.shot(name) + ")");
	}
}
