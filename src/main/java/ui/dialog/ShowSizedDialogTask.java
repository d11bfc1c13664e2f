/*
 * Works like ShowDialogTask, plus a fixed window size.
 */
package ui.dialog;

/**
 * Shows the dialog, then sizes its window to width x height pixels.
 */
public class ShowSizedDialogTask implements Runnable {
    public final DialogHelper dialog;
    public final int width;
    public final int height;

    public ShowSizedDialogTask(DialogHelper dialog, int width, int height) {
        this.dialog = dialog;
        this.width = width;
        this.height = height;
    }

    @Override
    public void run() {
        dialog.dialog = dialog.builder.create();
        dialog.dialog.show();
        // The size is set after show, once the window is set up. Both values are raw pixels, not
        // dp.
        dialog.dialog.getWindow().setLayout(width, height);
    }
}
