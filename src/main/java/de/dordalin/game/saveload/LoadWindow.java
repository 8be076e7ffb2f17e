/*
 * Shows a window listing the saves from SaveLoadManagement, one button per save, labelled with the
 * file name and modification date, with the scenario description as a tooltip. Clicking a button
 * closes the window and starts loading that save. Saves flagged hidden are skipped, and if no save
 * remains an error label is shown instead.
 */
package de.dordalin.game.saveload;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.kotcrab.vis.ui.widget.Tooltip;
import com.kotcrab.vis.ui.widget.VisLabel;
import com.kotcrab.vis.ui.widget.VisTable;
import com.kotcrab.vis.ui.widget.VisWindow;

import de.dordalin.base.QConfig;
import de.dordalin.base.Dordalin;
import de.dordalin.sound.QSounds;
import de.dordalin.ui.QTextButton;

import java.util.LinkedList;

public class LoadWindow extends VisWindow {
	
	protected FileHandle active;

	public LoadWindow(final Dordalin dordalin, final Stage stage) {
		super(QConfig.t("files.load.title"));

		addCloseButton();
		closeOnEscape();
		setCenterOnAdd(true);

		LinkedList<FileHandle> files = SaveLoadManagement.getSaves();
		if (files.size() == 0) {
			add(new VisLabel(QConfig.t("files.load.error")));
			pack();
			return;
		}
		boolean found = false;
		VisTable ergs = new VisTable();
		for (final FileHandle f : files) {
			if (SaveLoadManagement.loadConfig(f.name()).isHidden()) {
				continue;
			}
			found = true;
			// Names shorter than 4 characters, such as the numbered saves "1" to "999", use
			// files.format; longer names use files.format.short.
			QTextButton t = new QTextButton(QConfig.t(f.name().length() < 4 ? "files.format" : "files.format.short", f.name(), dordalin.getPlattform().formatDate(f.lastModified()))) {

				@Override
				public void perform() {
					QSounds.click();
					close();
					SaveLoadManagement.load(f, dordalin, stage);
				}
			};
			new Tooltip.Builder(SaveLoadManagement.loadConfig(f.name()).getDesc()).target(t).build();
			ergs.add(t).fillX().row();
		}
		
		if (!found) {
			add(new VisLabel(QConfig.t("files.load.error")));
		} else {
			add(ergs);
		}
		pack();
	}

}
