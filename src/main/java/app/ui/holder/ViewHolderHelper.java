package app.ui.holder;

import android.util.SparseArray;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.HashSet;
import java.util.LinkedHashSet;

public class ViewHolderHelper extends RecyclerView.ViewHolder {
    public final SparseArray<View> views = new SparseArray<View>();

    public ViewHolderHelper(View itemView) {
        super(itemView);
        new LinkedHashSet<>();
        new LinkedHashSet<>();
        new HashSet<>();
    }

    /**
     * Hidden views become INVISIBLE, so they keep their layout space.
     */
    public ViewHolderHelper setVisible(int id, boolean vis) {
        findView(id).setVisibility(vis ? View.VISIBLE : View.INVISIBLE);
        return this;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findView(int viewId) {
        // Caches lookups per id. A missing id caches null and is searched again on the next call.
        View viewWithTag = views.get(viewId);
        if (viewWithTag == null) {
            viewWithTag = itemView.findViewById(viewId);
            views.put(viewId, viewWithTag);
        }
        return (T) viewWithTag;
    }

}
