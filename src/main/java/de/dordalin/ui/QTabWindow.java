package de.dordalin.ui;

import com.kotcrab.vis.ui.widget.VisTable;
import com.kotcrab.vis.ui.widget.VisWindow;
import com.kotcrab.vis.ui.widget.tabbedpane.Tab;
import com.kotcrab.vis.ui.widget.tabbedpane.TabbedPane;
import com.kotcrab.vis.ui.widget.tabbedpane.TabbedPaneAdapter;

/**
 * Shows only the selected tab's content table in its body. Subclasses add tabs and then call
 * finish.
 */
public class QTabWindow extends VisWindow{

    protected TabbedPane tabbed;
    protected VisTable content = new VisTable();

    public QTabWindow(String title) {
        super(title);
        tabbed = new TabbedPane();
        tabbed.addListener(new TabbedPaneAdapter() {
            @Override
            public void switchedTab(Tab tab) {
                content.clearChildren();
                content.add(tab.getContentTable()).expand().fill();
                // pack sizes the window to the new tab's preferred size. Position and size are
                // saved first so they can be restored where packing shrank them.
                float x = getX(); float y = getY(); float width = getWidth(); float height = getHeight();
                pack();
                // das Fenster soll durch das packen nicht kleiner werden
                if (width > getWidth() || height > getHeight()) {
                    setWidth(Math.max(width, getWidth())); setHeight(Math.max(height, getHeight())); setX(x); setY(y);
                 }
            }
        });
    }

    /**
     * sollte gecallt werden, nachdem die tabs wie benötigt hinzugefügt wurden
     */
    protected void finish() {
        // With a single tab the tab strip is left out, and only its content shows.
        if (tabbed.getTabs().size > 1) {
            add(tabbed.getTable()).fillX().row();
        }
        add(content).fill().expand();
        // wichtig bei dem switchtab(int) is, dass die existiere
        tabbed.switchTab(0);
        addCloseButton();
        setBackground(QUiHelper.getMenuBackground());
        setResizable(true);
        closeOnEscape();
        setCenterOnAdd(true);
        pack();

    }

}
