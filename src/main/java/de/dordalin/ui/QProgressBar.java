package de.dordalin.ui;

import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.utils.Align;
import com.kotcrab.vis.ui.widget.VisLabel;
import com.kotcrab.vis.ui.widget.VisProgressBar;

import de.dordalin.base.QConfig;

/**
 * QProgressBar
 *
 * Kind of an progressbar
 *
 */
public class QProgressBar extends Stack {

    /**
     * Just fill in requests and qconfig text
     * 
     * @param progress current value
     * @param goal the goal of progress
     */
    public QProgressBar(int progress, int goal) {
        // The text comes from QConfig.t with progress and goal as arguments.
        this(progress, goal, QConfig.t("gui.progress", progress, goal));
    }
    
    /**
     * and use fancy text
     * 
     * @param progress the current value
     * @param goal the goal of progress
     * @param text the fancy text
     */
    public QProgressBar(int progress, int goal, String text) {
        
        VisProgressBar bar = new VisProgressBar(0, goal, 1, false);
        // Set before the value, so the move from 0 to progress is animated over 5 seconds.
        bar.setAnimateDuration(5f);
        // The bar limits the value to 0..goal.
        bar.setValue(progress);
        add(bar);
        
        VisLabel l = new VisLabel(text);
        l.setAlignment(Align.center);
        // A Stack draws later children on top, so the label sits over the bar.
        add(l);
    }
    
}
