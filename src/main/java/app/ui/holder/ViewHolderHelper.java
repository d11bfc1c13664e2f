/*
 * RecyclerView holder that caches child views by id in a SparseArray, so repeated lookups of a
 * found view skip findViewById.
 */
package app.ui.holder;

import android.util.SparseArray;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class ViewHolderHelper extends RecyclerView.ViewHolder {
    public final SparseArray<View> views = new SparseArray<View>();

    public ViewHolderHelper(View itemView) {
        super(itemView);
    }

    public ViewHolderHelper setVisible(int id, boolean vis) {
        // INVISIBLE, not GONE, so a hidden view keeps its layout space.
        findView(id).setVisibility(vis ? View.VISIBLE : View.INVISIBLE);
        return this;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findView(int viewId) {
        View view = views.get(viewId);
        // A null result is stored too, so an id that is not found is searched again on every call.
        if (view == null) {
            view = itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        // Unchecked cast: a wrong T fails with ClassCastException at the caller's assignment.
        return (T) view;
    }

}
