/*
 * Row of the upload form's photos: a picked photo (type 1) shows its image, the add entry (type 2)
 * shows a plus sign and opens the gallery through the select listener.
 */
package changeorientation;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bz.jiachasdk.bean.ModPhotoBean;

import java.util.List;

/**
 * Binds the photos list to cells inflated from layout_photo_item, each cell's content chosen by
 * the entry's type. A holder can be rebound from one type to the other, so every bind first undoes
 * what the previous bind added. The photo's ImageView is made in code and remembered in the
 * holder's imageView field so the next bind can remove it.
 */
public class PhotoAdapter extends RecyclerView.Adapter {
    public List<ModPhotoBean> photos;
    public Activity activity;
    public PhotoSelectListener selectListener;

    public PhotoAdapter(List<ModPhotoBean> photos, Activity activity, PhotoSelectListener selectListener) {
        this.photos = photos;
        this.activity = activity;
        this.selectListener = selectListener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(activity).inflate(ResourceUtils.loadLayout(activity, "layout_photo_item.xml"), viewGroup, false);
        return new PhotoViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        PhotoViewHolder holder = (PhotoViewHolder) viewHolder;
        ModPhotoBean photo = photos.get(position);
        // A 4 dp rounded background, e.g. 8 px at density 2, set on every bind whatever the type.
        holder.photoView.setBackground(ResourceUtils.createRoundDrawable(0xFFF5F6F9, ResourceUtils.dp2px(4)));
        // Without removing the last bind's image view, a recycled cell would stack one image view
        // per bind.
        if (holder.imageView != null) holder.photoView.removeView(holder.imageView);
        holder.imageView = null;
        // Only type 2 is the add entry; any other type, not only 1, is shown as a photo.
        if (photo.getType() == 2) {
            holder.addView.setVisibility(View.VISIBLE);
            holder.photoView.setOnClickListener(selectListener);
            return;
        }
        holder.addView.setVisibility(View.GONE);
        // Cleared so a holder that was the add entry no longer opens the gallery once it shows a
        // photo.
        holder.photoView.setOnClickListener(null);
        holder.imageView = new ImageView(activity);
        holder.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        holder.photoView.addView(holder.imageView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The file is preferred over the uri when both are set; Glide loads either.
        Glide.with(activity).load(photo.getFile() != null ? photo.getFile() : photo.getUri()).into(holder.imageView);
    }

    @Override
    public int getItemCount() {
        // A null list gives no cells.
        return photos == null ? 0 : photos.size();
    }

    public static class PhotoViewHolder extends RecyclerView.ViewHolder {
        public FrameLayout photoView;
        public View addView;
        public ImageView imageView;

        public PhotoViewHolder(@NonNull View itemView) {
            super(itemView);
            photoView = itemView.findViewWithTag("view_photo");
            // imageView stays null until a bind of a photo entry adds one.
            addView = itemView.findViewWithTag("tv_add");
        }
    }
}
