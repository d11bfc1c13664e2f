package app.pay.callback;

/**
 * Called by PayVerifyResultCallback when a purchase ends, on success or error.
 */
public interface PayFinishListener {
    void finish();
}
