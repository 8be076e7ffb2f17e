/*
 * Queues bottom windows so that only one is built on the stage at a time. addMessage takes a chain
 * of windows, gives the last a Close button and the others a Next button, and then either builds
 * the first at once or queues it. Closing any window calls showNextWindow, which builds the head
 * of the queue.
 */
package de.dordalin.ui;

import com.badlogic.gdx.scenes.scene2d.Stage;

import de.dordalin.sound.QSounds;

import java.util.LinkedList;

public class QBottomWindowManagement {

    protected LinkedList<QBottomWindow> messages = new LinkedList<>();
    protected QBottomWindow active;
    protected Stage stage;

    public QBottomWindowManagement(Stage stage) {
        this.stage = stage;
    }

    public void addMessage(QBottomWindow... win) {
        for (QBottomWindow element: win) {
            element.setManagement(this);
        }
        // The array must hold at least one window, or this index fails.
        win[win.length-1].addButton(new QTextButton("Close") {
            @Override
            public void perform() {
                QSounds.click();
                win[win.length-1].close();
            }
        });
        // When a window is already shown, the first of the chain waits ahead of the rest. So three
        // windows added while busy are queued as 0, 1, 2; when idle, 1 and 2 are queued and 0 is
        // built below.
        if (active != null) {
            messages.add(win[0]);
        }
        if (win.length > 1) {
            for (int i=0; i<win.length-1; i++) {
                QBottomWindow q = win[i];
                q.addButton(new QTextButton("Next") {
                    @Override
                    public void perform() {
                        QSounds.click();
                        q.close();
                    }
                });
            }
            for (int i=1; i<win.length; i++) {
                messages.add(win[i]);
            }
        }
        if (active == null) {
            win[0].build(stage);
            active = win[0];
        }
    }

    public void showNextWindow() {
        active = null;
        // active stays null on an empty queue, so the next addMessage builds its first window
        // right away.
        if (messages.size() == 0) return;
        active = messages.get(0);
        messages.remove(0);
        active.build(stage);
    }

}
