package app.ui.bind.fragment;

import app.widget.ImageListAdapter;

public class BindEmptyCallback implements ImageListAdapter.OnItemClickListener {
    /**
     * Keeps no reference to the fragment and adds no members of its own.
     */
    public BindEmptyCallback(BindFragment mine) {}
}
