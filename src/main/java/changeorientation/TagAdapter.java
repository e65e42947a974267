/*
 * Shows a list of ModTagBean as selectable text chips in a RecyclerView, inflating each row from a
 * named asset layout and finding its title by view tag. A selected tag is drawn with a filled
 * green 11dp rounded background and white text, an unselected one with a transparent background
 * and grey text. Each bind attaches a fresh TagClickListener, which changes the selection flags in
 * the shared tags list, redraws through notifyDataSetChanged and reports the chosen tag to the
 * listener.
 */
package changeorientation;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bz.jiachasdk.bean.ModTagBean;

import java.util.List;

import org.xmlpull.v1.XmlPullParser;

public class TagAdapter extends RecyclerView.Adapter {

    public List<ModTagBean> tags;

    public Activity activity;

    public OnTagSelectListener listener;

    public TagAdapter(List<ModTagBean> tags, Activity activity, OnTagSelectListener listener) {
        this.tags = tags;
        this.activity = activity;
        this.listener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // The row comes from a layout file parsed by ResourceUtils instead of an R.layout id, so
        // its views are found by view tag.
        XmlPullParser parser = ResourceUtils.loadLayout(activity, "layout_tag_item.xml");
        View view = LayoutInflater.from(activity).inflate(parser, viewGroup, false);
        return new TagViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        TagViewHolder holder = (TagViewHolder)viewHolder;
        final ModTagBean tag = tags.get(i);
        holder.title.setText(tag.getTag_name());
        if (tag.isSelect()) {
            Drawable bg = ResourceUtils.createRoundDrawable(0xff00cb4e, ResourceUtils.dp2px(11));
            holder.title.setBackground(bg);
            holder.title.setTextColor(0xffffffff);
        } else {
            Drawable bg = ResourceUtils.createRoundDrawable(0x00000000, ResourceUtils.dp2px(11));
            holder.title.setBackground(bg);
            holder.title.setTextColor(0xff666666);
        }
        // A new listener per bind ties the click to the bean now shown at this position.
        holder.title.setOnClickListener(new TagClickListener(this, tag));
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows instead of failing.
        return tags == null? 0 : tags.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so a holder is only reused for the same position.
        return position;
    }

    public interface OnTagSelectListener {

        public void onTagSelected(ModTagBean tag);

    }

    public static class TagViewHolder extends RecyclerView.ViewHolder {

        public TextView title;

        public TagViewHolder(@NonNull View itemView) {
            super(itemView);
            // Found by the view tag set in the layout, not by a resource id.
            title = itemView.findViewWithTag("tv_title");
        }
    }

}
