/*
 * Shows a window with an animated title, a vertically scrolling message and a right-aligned row of
 * buttons, sized to fit short messages or to half the screen for long ones. Callers add extra
 * buttons first, then call build, which appends a close button, enlarges the window to fit the row
 * and adds it to the stage. Every close runs the optional follow-up action.
 */
package de.dordalin.ui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.Align;
import com.kotcrab.vis.ui.widget.VisScrollPane;
import com.kotcrab.vis.ui.widget.VisTable;
import com.kotcrab.vis.ui.widget.VisWindow;

import de.dordalin.base.QConfig;
import de.dordalin.base.Dordalin;
import de.dordalin.sound.QSounds;
import de.dordalin.ui.actions.QAction;

/**
 * QMessageDialog
 *
 * MessageDialog with close Button
 *
 */
public class QMessageDialog extends VisWindow {
    
    protected VisTable buttons;
    /**
     * Runs on every close when not null.
     */
    private QAction action;
    
    public QMessageDialog(Dordalin dordalin, String title, String message, QAction thenAction, boolean big) {
        super("");
        action = thenAction;
        add(QWindowHelper.getAnimatedLabel(dordalin, title, false)).row();
        VisScrollPane scrollPane = new VisScrollPane(QWindowHelper.getAnimatedLabel(dordalin, message,  message.length()>=50));
        scrollPane.setFadeScrollBars(false);
        scrollPane.setFlickScroll(false);
        scrollPane.setOverscroll(false, false);
        scrollPane.setScrollingDisabled(true, false);

        add(scrollPane).align(Align.left).grow().row();

        buttons = new VisTable();
        add(buttons).align(Align.right);
        setResizable(true);

        closeOnEscape();
        addCloseButton();
        setCenterOnAdd(true);
        
        setBackground(QUiHelper.getMenuBackground());
        
        // The same 50-character threshold at 952 picks the label's flag, so both sizing paths
        // agree.
        if (message.length()<50)
            pack();
        else {
            setWidth(Gdx.graphics.getWidth()/2);
            setHeight(Gdx.graphics.getHeight()/2);
        }
    }
    
    /**
     * Call after any addButton, since the window is sized here and later buttons would not enlarge
     * it.
     */
    public void build(Stage stage) {
        QTextButton t = new QTextButton(QConfig.t("gui.close")) {
            @Override
            public void perform() {
                QSounds.click();
                QMessageDialog.this.close();
            }
        };
        buttons.add(t);
        // The buttons are added after the constructor sized the window, so it grows to fit them.
        invalidate();
        setSize(Math.max(getWidth(), getPrefWidth()), Math.max(getHeight(), getPrefHeight()));
        stage.addActor(this);
    }
    
    /**
     * A click runs the given action first, then close, which also runs the dialog's own action if
     * one was set.
     */
    public void addButton(final String name, final QAction action) {
        QTextButton t = new QTextButton(name) {
            @Override
            public void perform() {
                QSounds.click();
                action.perform();
                QMessageDialog.this.close();
            }
        };
        buttons.add(t);
    }
    
    /**
     * The button is added as is, with no click sound or close wired in.
     */
    public void addButton(QTextButton b) {
        buttons.add(b);
    }
    
    @Override
    protected void close() {
        // The escape key, the title close button and every dialog button all end here.
        super.close(); 
        if (action != null)
            action.perform();
    }
    
    
    
}
