package com.telderia.tank;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;

import org.junit.Test;

/**
 * The start: launches Main as Android does, then, with -Dlua=FILE, makes each line of FILE one call
 * as the game's Lua makes it through the bridge: "Class.method args", an int parameter taking the
 * last word and a String parameter the rest, or "sleep MS". Run: mvn -q test -Dtest=GameStart -Dlua=FILE
 */
public class GameStart extends MainLauncher {
	@Test
	public void start() throws Exception {
		// Without -Dlua the test only launches Main and passes.
		String file = System.getProperty("lua");
		if (file == null) {
			return;
		}
		for (String line : Files.readAllLines(Paths.get(file))) {
			// Splits off only the first word, so the args keep their spaces: "Main.showNotice a b"
			// gives args "a b".
			String[] call = line.trim().split(" ", 2);
			String args = call.length > 1 ? call[1] : "";
			if (call[0].equals("sleep")) {
				Thread.sleep(Long.parseLong(args));
			} else if (call[0].length() > 0) {
				System.out.println("Lua -> " + line);
				invoke(call[0], args);
			}
			// Runs what the call queued on the main looper before the next line is read.
			idle();
		}
	}

	private static void invoke(String name, String args) throws Exception {
		int dot = name.indexOf('.');
		// A name without a dot gives dot -1; substring then throws and ends the run.
		Class<?> cls = Class.forName("com.telderia.tank." + name.substring(0, dot));
		for (Method m : cls.getMethods()) {
			// The first static method with a matching name is taken, whatever its parameters, so
			// overloads are not told apart.
			if (m.getName().equals(name.substring(dot + 1)) && Modifier.isStatic(m.getModifiers())) {
				Class<?>[] types = m.getParameterTypes();
				int cut = args.lastIndexOf(' ');
				// Args "hello world 5" give cut 11, text "hello world" and int 5. A single word
				// "7" gives text "" and int 7.
				String text = Arrays.asList(types).contains(int.class) ? args.substring(0, Math.max(cut, 0)) : args;
				Object[] values = new Object[types.length];
				for (int i = 0; i < types.length; i++) {
					values[i] = types[i] == int.class ? Integer.valueOf(args.substring(cut + 1)) : text;
				}
				try {
					m.invoke(null, values);
				} catch (InvocationTargetException e) {
					// A call that throws is printed, and the run goes on with the next line.
					System.out.println("Lua call failed: " + e.getCause());
				}
				return;
			}
		}
		System.out.println("No such call: " + name);
	}
}
