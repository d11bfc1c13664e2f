/*
 * Click handler that toggles the bound adapter only while its state type is 3; other clicks are
 * ignored.
 */
package app.ui.holder;

import android.view.View;

public class ViewClickListener implements View.OnClickListener {
    public final BaseBindAdapter holder;

    public ViewClickListener(BaseBindAdapter holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        if (holder.state.type == 3) {
            holder.toggle();
        }
    }
}
