/*
 * Grid adapter of persona entries: each cell shows the first image, the title and a copy control.
 * Tapping the image hands the entry to presenter; the copy control copies its code.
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
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bz.jiachasdk.bean.ModDetailInfoBean;

import java.util.List;

/**
 * Binds each entry of list to a cell inflated from layout_persona_item. list is held by reference,
 * so a caller that changes it must notify the adapter for the grid to follow. Each bind builds
 * fresh listeners: the copy control gets this adapter and the bean, the image gets this adapter,
 * the position and the bean.
 */
public class PersonaPageHost extends RecyclerView.Adapter {
    public List<ModDetailInfoBean> list;
    public Activity context;
    public OnPhotoClickListener presenter;

    public PersonaPageHost(List<ModDetailInfoBean> list, Activity context, OnPhotoClickListener presenter) {
        this.list = list;
        this.context = context;
        this.presenter = presenter;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // The name "layout_persona_item.xml" loses its extension in ResourceUtils.loadLayout and
        // is looked up as a layout of the app's own package.
        View view = LayoutInflater.from(context).inflate(ResourceUtils.loadLayout(context, "layout_persona_item.xml"), viewGroup, false);
        return new PersonaViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        PersonaViewHolder holder = (PersonaViewHolder) viewHolder;
        ModDetailInfoBean bean = list.get(position);
        holder.title.setText(bean.getPersona_title());
        // The radius is 12 dp in pixels; at density 3.0, dp2px gives 36.5, truncated to 36.
        holder.copy.setBackground(ResourceUtils.createRoundDrawable(0xFF00CB4E, ResourceUtils.dp2px(12)));
        holder.copy.setOnClickListener(new PersonaCopyListener(this, bean));
        // The image view is made in code: Glide keeps its own tag on the view it loads into.
        holder.imgView.removeAllViews();
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        holder.imgView.addView(imageView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // A null or empty image list leaves the fresh ImageView blank, so a recycled cell never
        // keeps the previous entry's picture.
        if (bean.getPersona_img() != null && bean.getPersona_img().size() > 0) {
            Glide.with(context).load(bean.getPersona_img().get(0)).into(imageView);
        }
        // The position is fixed at bind time; if items are inserted before this one without a
        // rebind, the listener keeps the old index.
        imageView.setOnClickListener(new PositionClickListener(this, position, bean));
    }

    @Override
    public int getItemCount() {
        // A null list shows an empty grid instead of failing.
        return list == null ? 0 : list.size();
    }

    public interface OnPhotoClickListener {
        void onPhotoClick(ModDetailInfoBean info);
    }

    public static class PersonaViewHolder extends RecyclerView.ViewHolder {
        public FrameLayout imgView;
        public TextView title;
        public TextView copy;

        public PersonaViewHolder(@NonNull View itemView) {
            super(itemView);
            // Views are found by tag, not id, so the layout must carry these three tags; a missing
            // one leaves the field null.
            imgView = itemView.findViewWithTag("view_img");
            title = itemView.findViewWithTag("tv_title");
            copy = itemView.findViewWithTag("tv_copy");
        }
    }
}
