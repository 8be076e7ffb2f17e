/*
 * Pairs a title with an action factory. getButton builds a QTextButton showing the title, and each
 * touch down on it calls getAction again and performs the result.
 */
package de.dordalin.ui.actions;

import de.dordalin.base.Dordalin;
import de.dordalin.ui.QTextButton;

/**
 * dient zur verwaltung der Button Aktionen
 */
public abstract class QDefaultAction {

    protected String title;

    public QDefaultAction(String title) {
        this.title = title;
    }

    public QTextButton getButton(final Dordalin dordalin) {
        return new QTextButton(title) {
            @Override
            public void perform() {
                // A fresh QAction is created on every press.
                getAction(dordalin).perform();
            }
        };
    }

    public abstract QAction getAction(Dordalin dordalin);

    public String getTitle() {
        return title;
    }


}
