/*
 * Shows a dialogue message as a modal window across the bottom of the screen, together with a face
 * image that slides in from the left or right edge. The outer class owns the image and the side.
 * The inner window lays out the title, the scrollable message and the buttons. Closing asks the
 * QBottomWindowManagement given by setManagement to show the next queued message, so the
 * management must be set before close runs. build must be called with the stage to make both parts
 * appear.
 */
package de.dordalin.ui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.kotcrab.vis.ui.VisUI;
import com.kotcrab.vis.ui.widget.VisScrollPane;
import com.kotcrab.vis.ui.widget.VisTable;
import com.kotcrab.vis.ui.widget.VisWindow;
import com.rafaskoberg.gdx.typinglabel.TypingLabel;

import de.dordalin.base.QSettings;

public class QBottomWindow {

    protected QBottomMessageWindow window;
    protected Image image;
    protected QBottomWindowManagement management;
    protected boolean left;

    public QBottomWindow(String title, String message, String face) {
        this(title, message, face, true);
    }

    public QBottomWindow(String title, String message, String face,boolean left) {
        this(title, message, face, left, false);
    }

    /**
     * face names a png under system/faces. big centers the image vertically and makes the window
     * fill the screen height instead of a third of it.
     */
    public QBottomWindow(String title, String message, String face,boolean left, boolean big) {
        this.left = left;
        image = new Image(QIcons.getTexture("system/faces/" + face + ".png"));
        image.setScale(QSettings.getGuiScale());
        // Starts fully off screen: left of x 0 by its own width, or just past the right edge.
        image.setX(left ? -image.getWidth() : Gdx.graphics.getWidth());
        if (big) image.setY(Gdx.graphics.getHeight() / 2 - image.getHeight() / 2f);
        // Slides over one second by the image width plus a scaled gap of 5. With gui scale 2 and
        // width 100, it moves 110 right on the left side, or 10 minus 100, that is 90 left, on the
        // right side.
        image.addAction(Actions.moveBy(5 * QSettings.getGuiScale() + image.getWidth() * (left ? 1 : -1), 0, 1, null));
        // Alpha starts at 0 so the fade runs from invisible.
        image.getColor().a = 0;
        image.addAction(Actions.fadeIn(1));
        // Created last because the inner window reads image and left for its padding.
        window = new QBottomMessageWindow(title, message,big);
    }

    public void build(Stage stage) {
        stage.addActor(window);
        stage.addActor(image);
    }

    public void close() {
        window.close();
    }

    public QBottomWindow addButton(QTextButton button) {
        window.addButton(button);
        return this;
    }

    /**
     * The message window itself; as an inner class it reads the outer image, left and management.
     */
    class QBottomMessageWindow extends VisWindow {

        protected VisTable buttons;
        protected TypingLabel message;
        protected TypingLabel title;

        public QBottomMessageWindow(String title, String text, boolean big) {
            super("", false);

            getColor().a = 0.9f;
            setMovable(false);
            setModal(true);

            this.title = new TypingLabel(title, VisUI.getSkin());
            // Pads the side where the face sits by the image width so the text does not run under
            // it.
            add(this.title).expand().fill().padLeft(left ? image.getWidth() : 0).padRight(left ? 0 : image.getWidth()).row();

            message = new TypingLabel(text, VisUI.getSkin());
            message.setWrap(true);

            VisScrollPane scroll = new VisScrollPane(message);
            scroll.setFlickScroll(false);
            scroll.setOverscroll(false, true);
            // Touches on the scroll area, as on the window, bring the face image to the front.
            scroll.addListener(new QBottomMessageWindowListener());
            add(scroll).expand().fill().padLeft(left ? image.getWidth() : 0).padRight(left ? 0 : image.getWidth());

            addCloseButton();
            closeOnEscape();
            // Integer division: a third of the screen height, or all of it when big, so 720 gives
            // 240.
            setHeight(Gdx.graphics.getHeight() / (big ? 1 : 3));
            setWidth(Gdx.graphics.getWidth());

            addListener(new QBottomMessageWindowListener());

            getColor().a = 0;
            // Fades from invisible to 0.9 alpha over one second.
            addAction(Actions.alpha(0.9f, 1, null));

        }

        public void addButton(QTextButton button) {
            // The button row is created with the first button, so a window without buttons gets no
            // empty row.
            if (buttons == null) {
                row();
                buttons = new VisTable();
                add(buttons).fillX();
            }
            buttons.add(button);
        }

        @Override
        public void close() {
            // The next queued message is built at once while this window and its face fade out
            // over one second; only after the fade are they taken off the stage.
            management.showNextWindow();
            image.addAction(Actions.fadeOut(1));
            addAction(Actions.sequence(Actions.fadeOut(1), new Action() {
                @Override
                public boolean act(float delta) {
                    QBottomMessageWindow.super.close();
                    image.remove();
                    return true;
                }
            }));
        }

    }

    class QBottomMessageWindowListener extends InputListener {

        @Override
        public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
            // A z index of 100 moves the image to the front, above the window among the stage's
            // actors.
            image.setZIndex(100);
            return true;
        }

    }

    public void setManagement(QBottomWindowManagement management) {
        this.management = management;
    }

}
