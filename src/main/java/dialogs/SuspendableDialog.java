/*
 * Joins back-key handling with a way to pause a dialog that another panel covers.
 */
package dialogs;

import app.util.BackHandler;

/**
 * A dialog that is put on hold when another panel covers it.
 */
public interface SuspendableDialog extends BackHandler {

    void suspend();
}
