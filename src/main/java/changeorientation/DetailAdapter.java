/*
 * Binds a list of ModDetailInfoBean uploads to rows inflated from an asset layout, filling title,
 * image count, creation time and a status label whose text and color follow getStatus().
 * DetailViewHolder finds each row view by its view tag, and backgrounds are drawn in code with
 * ResourceUtils. When a detail has images, a rounded frame holding an ImageView is built at bind
 * time inside the row's icon container and the first image is loaded into it. Clicks go through
 * small listener classes: the image forwards to OnDetailClickListener, and the tip icon calls back
 * into showTipDialog with the detail's remark.
 */
package changeorientation;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bz.jiachasdk.bean.ModDetailInfoBean;

import java.util.List;

import org.xmlpull.v1.XmlPullParser;

public class DetailAdapter extends RecyclerView.Adapter {

    /**
     * Rows in display order; onBindViewHolder reads position i straight from this list.
     */
    public List<ModDetailInfoBean> details;

    /**
     * Serves as the Context for inflating layouts, loading assets, building views and creating the
     * tip dialog.
     */
    public Activity activity;

    /**
     * Receives the detail of a tapped image through ItemClickListener.
     */
    public OnDetailClickListener listener;

    public DetailAdapter(List<ModDetailInfoBean> details, Activity activity, OnDetailClickListener listener) {
        this.details = details;
        this.activity = activity;
        this.listener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // The layout is parsed from a named file by ResourceUtils instead of an R.layout id, which
        // is why DetailViewHolder looks views up by tag.
        XmlPullParser parser = ResourceUtils.loadLayout(activity, "layout_detail_myupload_info.xml");
        View view = LayoutInflater.from(activity).inflate(parser, viewGroup, false);
        return new DetailViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        DetailViewHolder holder = (DetailViewHolder)viewHolder;
        final ModDetailInfoBean detail = details.get(i);
        holder.content.setText(detail.getPersona_title());
        // Shows the image count after a plus sign, e.g. a detail with 3 images reads "+3" and one
        // with no image list "+0".
        holder.numText.setText("+" + (detail.getPersona_img() == null ? 0 : detail.getPersona_img().size()));
        holder.numText.setBackground(ResourceUtils.createRoundDrawable(0xb2000000, ResourceUtils.dp2px(5)));
        holder.infoArea.setBackground(ResourceUtils.createRoundDrawable(0xffffffff, ResourceUtils.dp2px(5)));
        // Only the corners given 5dp are rounded; the two zero arguments leave the other corners
        // square.
        holder.imgView.setBackground(ResourceUtils.createCornerDrawable(0xffffffff, ResourceUtils.dp2px(5), 0, ResourceUtils.dp2px(5), 0));
        holder.uploadTipIcon.setBackground(ResourceUtils.loadAssetDrawable(activity, "icon_myupload_tip.png"));
        // The tip icon starts hidden on every bind and is made visible only in the last status
        // branch, so a rebound row does not keep it from earlier data.
        holder.uploadTipIcon.setVisibility(View.GONE);
        holder.timeText.setText(detail.getCreate_time());
        // Status 1 and 2 each get their own label with green or grey text; any other value,
        // including unknown codes, takes the last branch with orange text and the tip icon shown.
        if (detail.getStatus() == 1) {
            holder.flagText.setText("审核通过");
            holder.flagText.setTextColor(0xff00cb4e);
        } else if (detail.getStatus() == 2) {
            holder.flagText.setText("审核中...");
            holder.flagText.setTextColor(0xff999999);
        } else {
            holder.flagText.setText("未通过");
            holder.uploadTipIcon.setVisibility(View.VISIBLE);
            holder.flagText.setTextColor(0xffff9827);
        }
        // The listener is set even while the icon is hidden; a GONE view takes no taps, so only
        // rows in the last status branch can open the remark dialog.
        holder.uploadTipIcon.setOnClickListener(new RemarkClickListener(this, detail));
        holder.flagText.setOnClickListener(new RemarkClickListener(this, detail));

        // A rebound row first drops the views built by its last bind. Image views are built only
        // when the detail has at least one image; a null or empty list leaves the container empty.
        holder.iconContainer.removeAllViews();
        if (detail.getPersona_img() != null && detail.getPersona_img().size() > 0) {
            // The container gets a rounded frame, which wraps a LinearLayout, which wraps the
            // ImageView, each filling its parent.
            FrameLayout frameLayout = new RoundFrameLayout(activity, 5, 5, 0, 0);
            // Views created in code have no id, so each gets one taken from its hashCode.
            frameLayout.setId(frameLayout.hashCode());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            holder.iconContainer.addView(frameLayout, params);
            LinearLayout layout = new LinearLayout(activity);
            layout.setId(layout.hashCode());
            frameLayout.addView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            ImageView imageView = new ImageView(activity);
            imageView.setId(imageView.hashCode());
            imageView.setScaleType(ImageView.ScaleType.CENTER);
            layout.addView(imageView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // Only the first image string is loaded; the full count appears in numText.
            Glide.with(activity).load(detail.getPersona_img().get(0)).into(imageView);
            imageView.setOnClickListener(new ItemClickListener(this, detail));
        }

    }

    @Override
    public int getItemCount() {
        return details == null? 0 : details.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Using the position as the view type means a holder is only reused for the same position.
        return position;
    }

    /**
     * Shows a cancelable 300dp by 220dp dialog with a transparent window, whose text is the given
     * remark and whose confirm view dismisses it.
     */
    public void showTipDialog(String remark) {
        Dialog dialog = new AlertDialog.Builder(activity).create();
        // The transparent window lets the rounded white background given to view_info below act as
        // the visible card.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.show();
        // The size is set after show() so the AlertDialog does not reset the window to its own
        // default width when first shown.
        dialog.getWindow().setLayout(ResourceUtils.dp2px(300), ResourceUtils.dp2px(220));
        Window window = dialog.getWindow();
        // Clearing these flags lets the dialog window take focus and use the input method; the
        // soft-input mode asks for the keyboard to show and the window to resize around it.
        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        XmlPullParser parser = ResourceUtils.loadLayout(activity, "layout_upload_tip.xml");
        // Inflated with no parent, so it only gets its place in the window through setContentView
        // below.
        View rootView = LayoutInflater.from(activity).inflate(parser, null);
        View view = rootView.findViewWithTag("view_info");
        view.setBackground(ResourceUtils.createRoundDrawable(0xffffffff, ResourceUtils.dp2px(15)));
        ImageView img = (ImageView)rootView.findViewWithTag("img_tip");
        img.setBackground(ResourceUtils.loadAssetDrawable(activity, "icon_myupload_tip.png"));
        TextView tip = (TextView)rootView.findViewWithTag("tv_tip");
        tip.setGravity(Gravity.CENTER_HORIZONTAL);
        tip.setText(remark);
        TextView sure = (TextView)rootView.findViewWithTag("tv_sure");
        sure.setBackground(ResourceUtils.createRoundDrawable(0xff00cb4e, ResourceUtils.dp2px(20)));
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(rootView);
        // Besides the confirm view, a back press also closes the dialog.
        dialog.setCancelable(true);
        dialog.show();
    }

    public interface OnDetailClickListener {

        public void onDetailClick(ModDetailInfoBean detail);

    }

    public static class DetailViewHolder extends RecyclerView.ViewHolder {

        public TextView content;

        public TextView numText;

        public View imgView;

        public LinearLayout iconContainer;

        public View infoArea;

        public ImageView uploadTipIcon;

        public TextView timeText;

        public TextView flagText;

        /**
         * Each child is found by the view tag set in the inflated layout; a tag absent from the
         * layout leaves that field null.
         */
        public DetailViewHolder(@NonNull View itemView) {
            super(itemView);
            content = itemView.findViewWithTag("tv_content");
            numText = itemView.findViewWithTag("tv_num");
            imgView = itemView.findViewWithTag("view_img");
            iconContainer = itemView.findViewWithTag("view_img_icon");
            infoArea = itemView.findViewWithTag("view_info");
            uploadTipIcon = itemView.findViewWithTag("img_upload_tip");
            timeText = itemView.findViewWithTag("tv_time");
            flagText = itemView.findViewWithTag("tv_upload_flag");
        }
    }

}
