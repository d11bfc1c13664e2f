/*
 * Creates the AlertDialog from the helper's builder, stores it on the helper for dismissDialog,
 * and shows it.
 */
package ui.dialog;

public class ShowDialogTask implements Runnable {
    public final DialogHelper dialog;

    public ShowDialogTask(DialogHelper dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        dialog.dialog = dialog.builder.create();
        dialog.dialog.show();
    }
}
