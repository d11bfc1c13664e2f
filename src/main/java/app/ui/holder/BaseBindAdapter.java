/*
 * Abstract RecyclerView adapter with one row layout. Rows are inflated from layoutId in
 * createHolder, which also records the context. onBindViewHolder hands each position's item to the
 * subclass's convert. A null list counts as empty. LoadMoreState holds the footer state, which
 * toggle sets to loading.
 */
package app.ui.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * A list of rows of one layout: each item of dataList is bound by convert.
 */
public abstract class BaseBindAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final int layoutId;
    public List dataList;
    /**
     * -1 means no row is selected.
     */
    public int selectedPosition = -1;
    public Context context;

    /**
     * The load-more footer's state: 1 default, 2 loading, 3 failed, 4 ended.
     */
    public LoadMoreState state = new LoadMoreState();

    public BaseBindAdapter(int layoutId, List data) {
        this.layoutId = layoutId;
        this.dataList = data;
    }

    public abstract void convert(ViewHolderHelper helper, Object item);

    public ViewHolderHelper createHolder(ViewGroup parent, int viewType) {
        // The context is only set once a holder is created, so it is null before the first row.
        context = parent.getContext();
        // attachToRoot is false so the RecyclerView adds the row itself.
        View view = LayoutInflater.from(context).inflate(layoutId, parent, false);
        return new ViewHolderHelper(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The holder must be a ViewHolderHelper, and position must be below dataList.size().
        convert((ViewHolderHelper) holder, dataList.get(position));
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows instead of throwing.
        return dataList == null ? 0 : dataList.size();
    }

    /**
     * A tap on the failed footer loads again.
     */
    public void toggle() {
        // Sets the footer to 2, loading, whatever it was before, and redraws every row.
        state.type = 2;
        notifyDataSetChanged();
    }

    public static class LoadMoreState {
        public int type = 1;
    }
}
