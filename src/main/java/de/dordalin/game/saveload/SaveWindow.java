/*
 * Lets the player choose a save slot and write the current map to it. The choice is held in
 * active: null means a new numbered save, otherwise it is the chosen existing file, and the bottom
 * button's label follows the choice. Clicking a listed save once selects it, clicking it again
 * saves straight away, and the New button clears the choice. After a successful save the window
 * closes or the application exits, depending on closeAfterSave.
 */
package de.dordalin.game.saveload;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.kotcrab.vis.ui.widget.Tooltip;
import com.kotcrab.vis.ui.widget.VisTable;
import com.kotcrab.vis.ui.widget.VisWindow;

import de.dordalin.base.QConfig;
import de.dordalin.screens.map.MapScreen;
import de.dordalin.sound.QSounds;
import de.dordalin.ui.QTextButton;

import java.util.LinkedList;

public class SaveWindow extends VisWindow {
	
	/**
	 * The currently chosen save file; null lets SaveLoadManagement.save pick a new numbered name.
	 */
	protected FileHandle active;

	public SaveWindow(final MapScreen map, final boolean closeAfterSave) {
		super(QConfig.t("files.save.title"));

		addCloseButton();
		closeOnEscape();
		setCenterOnAdd(true);
		
		VisTable table = new VisTable();
		
		// Saves to the current selection. Once saved it closes the window if closeAfterSave is
		// set, otherwise it exits the application; a failed save leaves the window open.
		final QTextButton perform = new QTextButton(QConfig.t("files.save.button", QConfig.t("files.save.new"))) {
			
			@Override
			public void perform() {
				QSounds.click();
				if (!SaveLoadManagement.save(active, map, false)) return;
				if (closeAfterSave) {
					close();
				} else {
					Gdx.app.exit();
				}
			}
		};
		
		LinkedList<FileHandle> files = SaveLoadManagement.getSaves();
		// The New button is offered only when saves exist, since active starts out null anyway.
		if (files.size() > 0) {
			
			QTextButton newS = new QTextButton(QConfig.t("files.save.new")) {
				
				@Override
				public void perform() {
					QSounds.click();
					active = null;
					perform.setText(QConfig.t("files.save.button", QConfig.t("files.save.new")));
				}
			};
			table.add(newS).fillX().row();
			
			for (final FileHandle f: files) {
				// Hidden saves are neither listed here nor offered for overwriting.
				if (SaveLoadManagement.loadConfig(f.name()).isHidden()) {
					continue;
				}
				QTextButton t = new QTextButton(QConfig.t(f.name().length() < 4 ? "files.format" : "files.format.short", f.name(), map.getDordalin().getPlattform().formatDate(f.lastModified()))) {
					
					@Override
					public void perform() {
						QSounds.click();
						// Identity comparison works because active holds the same handle f that
						// was stored on the first click.
						if (active == f) {
							if (!SaveLoadManagement.save(active, map, false)) return;
							if (closeAfterSave) {
								close();
							} else {
								Gdx.app.exit();
							}
						} else {
							active = f;
							perform.setText(QConfig.t("files.save.button", f.name()));
						}
					}
				};
				new Tooltip.Builder(SaveLoadManagement.loadConfig(f.name()).getDesc()).target(t).build();
				table.add(t).fillX().row();
				
			}
		}
		
		table.addSeparator();
		
		table.add(perform).fillX();
		add(table);
		pack();
	}

}
