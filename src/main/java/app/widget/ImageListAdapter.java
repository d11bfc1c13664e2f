/*
 * RecyclerView adapter that shows one ImageView per URL in imageUrls, loaded through Glide.
 * onCreateViewHolder builds the view in code, without a layout file, and wraps it in
 * ImageViewHolder; onBindViewHolder loads the URL at that position into it. imageUrls and listener
 * are public fields set from outside, and a null list counts as zero items.
 */
package app.widget;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.List;

/**
 * 自定义的ImageListAdapter类，继承RecyclerView.Adapter，用于管理图片列表的数据和视图
 */
public class ImageListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public OnItemClickListener listener;
    /**
     * Read directly on every count and bind, so its contents must match what the adapter last
     * reported.
     */
    public List<String> imageUrls;

    /**
     * Has no methods; a click only logs the position when a listener is set.
     */
    public interface OnItemClickListener {
    }



    // 内部类ImageViewHolder，继承自RecyclerView.ViewHolder，用于封装图片项视图的引用
    public class ImageViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;
        /**
         * The parent's context at creation time, which Glide ties the image load to.
         */
        public Context context;

        public ImageViewHolder(Context context, ImageView itemView) {
            super(itemView);
            this.context = context;
            imageView = itemView;
        }
    }

    @Override
    public int getItemCount() {
        return imageUrls == null ? 0 : imageUrls.size();
    }

    /**
     * 绑定数据到图片项视图
     * @param holder 图片项视图的ViewHolder
     * @param position 图片项在列表中的位置
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only creates ImageViewHolder.
        ImageViewHolder imageViewHolder = (ImageViewHolder) holder;
        Glide.with(imageViewHolder.context)
                .load(imageUrls.get(position))
                .into(imageViewHolder.imageView);
    }

    /**
     * 创建图片项视图的ViewHolder
     * @param parent 图片项视图的父视图组件
     * @param viewType 视图类型
     * @return 创建的ViewHolder实例
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // MATCH_PARENT in both directions makes each item as large as the list area.
        ImageView imageView = new ImageView(parent.getContext());
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        imageView.setLayoutParams(layoutParams);
        ImageViewHolder holder = new ImageViewHolder(parent.getContext(), imageView);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // getLayoutPosition is read at click time, so it gives the item's current
                    // position rather than its position at creation.
                    Log.e("devtag", "onClick: " + holder.getLayoutPosition());
                }
            }
        });
        return holder;
    }
}
