/*
 * A single-method callback that QDefaultAction's buttons run on touch down.
 */
package de.dordalin.ui.actions;

public interface QAction {
    void perform();
}
