/*
 * A DialogFragment whose whole view is a ProgressBar. showSafely guards the show against a saved
 * state.
 */
package ui.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

/**
 * The request spinner.
 */
public class LoadingDialog extends DialogFragment {

    /**
     * Shows nothing once the activity has saved its state, where a show would throw.
     */
    public void showSafely(FragmentManager manager, String tag) {
        if (!manager.isStateSaved()) {
            show(manager, tag);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Not cancelable, so neither back nor a touch outside closes it; only a dismiss in code
        // does.
        setCancelable(false);
        // Built in code, with no layout file.
        return new ProgressBar(getContext());
    }
}
