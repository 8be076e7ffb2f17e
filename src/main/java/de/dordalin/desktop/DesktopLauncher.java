/*
 * Starts the game on desktop with the LWJGL backend, registers the window icons in five sizes and
 * passes DesktopPlattform as the platform services.
 */
package de.dordalin.desktop;

import com.badlogic.gdx.Files;
import com.badlogic.gdx.backends.lwjgl.LwjglApplication;
import com.badlogic.gdx.backends.lwjgl.LwjglApplicationConfiguration;

import de.dordalin.base.Dordalin;

public class DesktopLauncher {
	public static void main (String[] arg) {
		LwjglApplicationConfiguration config = new LwjglApplicationConfiguration();
		config.addIcon("system/logo/logo_16.png", Files.FileType.Internal);
		config.addIcon("system/logo/logo_32.png", Files.FileType.Internal);
		config.addIcon("system/logo/logo_48.png", Files.FileType.Internal);
		config.addIcon("system/logo/logo_128.png", Files.FileType.Internal);
		config.addIcon("system/logo/logo_256.png", Files.FileType.Internal);

		// Creating LwjglApplication starts the game loop, which then calls Dordalin.create.
		new LwjglApplication(new Dordalin(new DesktopPlattform()), config);
	}
}
