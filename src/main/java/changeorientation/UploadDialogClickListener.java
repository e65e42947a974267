/*
 * On click, and only when PersonaDialogView.initPermission passes for the shared dialog, resets
 * the dialog's upload state, inflates an upload form from a named XML layout, styles its parts and
 * attaches a listener to each control, then adds the form to the dialog's container. All state
 * lives in public fields of the PersonaDialogView passed in, and every listener built here
 * receives that same object, so they see the handler, photo list and adapter set up here.
 * CloseUploadListener reverses the visible part: it removes infoView and shows uploadButton again.
 */
package changeorientation;

import android.graphics.Color;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bz.jiachasdk.bean.ModPhotoBean;

import java.util.TreeMap;

import org.xmlpull.v1.XmlPullParser;

public class UploadDialogClickListener implements View.OnClickListener {

    /**
     * Shared dialog whose public fields this listener resets and fills on each click.
     */
    public final PersonaDialogView persona;
    public UploadDialogClickListener(PersonaDialogView persona) {
        this.persona = persona;
    }
    @Override
    public void onClick(View view) {
        if (PersonaDialogView.initPermission(persona)) {
            // A previously shown upload view is removed and myUploadButton made visible before the
            // new form goes in.
            if(persona.uploadViewShown){
                persona.container.removeView(persona.uploadView);
                persona.myUploadButton.setVisibility(View.VISIBLE);
            }
            persona.uploadEnabled=true;
            persona.photoList.clear();
            // A new TreeMap replaces the old map, so entries start empty and keys iterate in
            // sorted order.
            persona.photoMap = new TreeMap<>();
            // The handler is replaced each time the form opens; CloseUploadListener clears pending
            // messages only on whichever handler the dialog holds at that time.
            persona.handler = persona.new UiHandler(persona.activity);
            persona.illegalIndexes.clear();
            persona.imagePaths.clear();
            persona.uploadButton.setVisibility(View.GONE);
            // Every server tag is deselected before TagAdapter is bound, so the grid opens with
            // nothing selected.
            for (int i = 0; i < persona.serverTags.size(); i++) {
                persona.serverTags.get(i).setSelect(false);
            }
            XmlPullParser layout = ResourceUtils.loadLayout(persona.activity, "layout_detail_upload.xml");
            // Inflated with a null parent, so the form is not attached until the addView call at
            // the end, which supplies explicit layout params.
            persona.infoView = LayoutInflater.from(persona.activity).inflate(layout, null);
            persona.infoView.setOnClickListener(new InfoViewClickListener(persona));
            ImageView imgBack = (ImageView) persona.infoView.findViewWithTag("upload_img_back");
            imgBack.setImageDrawable(ResourceUtils.loadAssetDrawable(persona.activity, "icon_dialog_back.png"));

            View titleLayout = persona.infoView.findViewWithTag("upload_view_title");
            titleLayout.setBackground(ResourceUtils.createCornerDrawable(Color.WHITE, ResourceUtils.dp2px( 15), 0, ResourceUtils.dp2px(15), 0));
            View all = persona.infoView.findViewWithTag("view_all");
            all.setBackground(ResourceUtils.createCornerDrawable(Color.WHITE, 0.0f, ResourceUtils.dp2px( 15), 0.0f, ResourceUtils.dp2px( 15)));

            View titleRoot = persona.infoView.findViewWithTag("view_edit");
            titleRoot.setBackground(ResourceUtils.createRoundDrawable(0xFFF5F6F9, ResourceUtils.dp2px( 4)));
            EditText titleEdit = (EditText) persona.infoView.findViewWithTag("edt_title");
            RecyclerView tagRecycler = (RecyclerView) persona.infoView.findViewWithTag("tag_recycler");
            tagRecycler.setLayoutManager(new GridLayoutManager(persona.activity, 4));
            tagRecycler.setAdapter(new TagAdapter(persona.serverTags, persona.activity, null));


            View codeEditRoot = persona.infoView.findViewWithTag("view_code");
            codeEditRoot.setBackground(ResourceUtils.createRoundDrawable(0xFFF5F6F9, ResourceUtils.dp2px( 4)));
            EditText codeEdit = (EditText) persona.infoView.findViewWithTag("edt_code");

            TextView copyCode = (TextView) persona.infoView.findViewWithTag("tv_copy_code");
            copyCode.setBackground(ResourceUtils.createRoundDrawable(0xFF00CB4E, ResourceUtils.dp2px( 4)));
            copyCode.setOnClickListener(new CopyCodeListener(persona,codeEdit));

            RecyclerView photoRecycler = (RecyclerView) persona.infoView.findViewWithTag("my_photo");
            LinearLayoutManager photoLayoutManager = new LinearLayoutManager(persona.activity);
            photoLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            photoRecycler.setLayoutManager(photoLayoutManager);
            TextView howCopy = (TextView) persona.infoView.findViewWithTag("tv_how_copy_code");
            howCopy.setOnClickListener(new HowToCopyListener(persona));
            TextView howUpload = (TextView) persona.infoView.findViewWithTag("tv_how_photo");
            howUpload.setOnClickListener(new HowToPhotoListener(persona));
            // rootLayout is kept on the dialog so code holding the dialog can reach this row.
            persona.rootLayout = (LinearLayout) persona.infoView.findViewWithTag("view_list_tv");
            persona.rootLayout.setOrientation(LinearLayout.HORIZONTAL);
            persona.rootLayout.setGravity(Gravity.CENTER_VERTICAL);

            // The photo list is reset to a single ModPhotoBean built with 2, and the adapter over
            // it is stored on the dialog for the listeners that receive the dialog.
            persona.photoList.clear();
            persona.photoList.add(new ModPhotoBean(2));
            persona.imageAdapter = new PhotoAdapter(persona.photoList, persona.activity, new PhotoSelectListener(persona));
            photoRecycler.setAdapter(persona.imageAdapter);
            TextView sure = (TextView) persona.infoView.findViewWithTag("tv_sure");
            sure.setBackground(ResourceUtils.createRoundDrawable(0xFF00CB4E, ResourceUtils.dp2px( 18)));
            sure.setGravity(Gravity.CENTER);
            sure.setOnClickListener(new SubmitClickListener(persona, titleEdit, codeEdit));
            View uploadBack = persona.infoView.findViewWithTag("upload_view_back");
            uploadBack.setOnClickListener(new CloseUploadListener(persona));

            // MATCH_PARENT in both directions makes the form fill the container; being added last,
            // it becomes the container's final child.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            persona.container.addView(persona.infoView, params);


        }
    }

}
