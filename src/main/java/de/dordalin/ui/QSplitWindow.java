package de.dordalin.ui;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.utils.Align;
import com.kotcrab.vis.ui.widget.VisSplitPane;
import com.kotcrab.vis.ui.widget.VisTable;
import com.kotcrab.vis.ui.widget.VisWindow;

/**
 * QSplitWindow
 * base class for a splitWindow
 *
 */
public abstract class QSplitWindow extends VisWindow {
    
    protected VisTable left, right;
    protected Button button;
    
    public QSplitWindow(String title, Button button) {
        super(title);
        
        this.button = button;
        
        left = new VisTable();
        right = new VisTable();
        // false gives a side-by-side split, with left and right as the two halves.
        VisSplitPane splitPane = new VisSplitPane(left, right, false);
        add(splitPane).expand().fill().row();
        
        // The button is optional; without one there is no button row and buttonClick is never
        // called.
        if(button != null){
            button.addListener(new ChangeListener() {
                @Override
                public void changed(ChangeEvent event, Actor actor) {
                    // Passes every change event of the button to the subclass.
                    buttonClick(event, actor);
                }
            });
            add(button).align(Align.right);
        }
        setResizable(true);
        
        closeOnEscape();
        addCloseButton();
        setCenterOnAdd(true);
    }
    
    /**
     * Is an method follows the patter from a button click
     *
     * @param event the change event
     * @param button the actor that fired the event
     */
    abstract protected void buttonClick(ChangeListener.ChangeEvent event, Actor button);
    
}
