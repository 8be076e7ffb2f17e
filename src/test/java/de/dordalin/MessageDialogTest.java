/*
 * Builds a QMessageDialog with a title, a short message and two buttons on the main menu stage,
 * lays it out, and checks that it reaches its preferred size and that the message's scroll pane
 * keeps a positive height.
 */
package de.dordalin;

import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.kotcrab.vis.ui.widget.VisScrollPane;

import de.dordalin.base.Dordalin;
import de.dordalin.screens.menu.main.MainMenuScreen;
import de.dordalin.ui.QMessageDialog;
import de.dordalin.ui.actions.QAction;

import org.junit.Test;

public class MessageDialogTest {

    @Test
    public void aShortMessageDialogHoldsItsMessageAndAllItsButtons() {
        Dordalin game = HeadlessGame.newGame();
        MainMenuScreen menu = HeadlessGame.renderUntil(game, MainMenuScreen.class, 200);
        QMessageDialog dialog = new QMessageDialog(game, "Continue the last game?", "Scenario: The journey begins", null, true);
        // The buttons need an action, but pressing them plays no part in the layout check.
        QAction nothing = new QAction() {
            @Override
            public void perform() {
            }
        };
        dialog.addButton("Delete", nothing);
        dialog.addButton("Load", nothing);
        // build places the dialog on the stage, and validate computes its sizes before they are
        // compared.
        dialog.build(menu.getStage());
        dialog.validate();

        assertTrue(dialog.getWidth() >= dialog.getPrefWidth());
        assertTrue(dialog.getHeight() >= dialog.getPrefHeight());
        for (Actor a : dialog.getChildren()) {
            if (a instanceof VisScrollPane) {
                assertTrue("the message is squeezed out", a.getHeight() > 0);
            }
        }
    }
}
