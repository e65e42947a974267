package com.bz.jiachasdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import changeorientation.PersonaDialogView;

/** Job 10: the upload form, photo picking, the object store's callback and ud. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UploadTest extends StandInTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private PersonaDialogView dialogView;

    private View openForm(String title) throws Exception {
        Robolectric.setupContentProvider(GalleryProvider.class, "gallery");
        dialogView = openDialog();
        grantStorage();
        waitFor(() -> dialogView.serverTags.size() == 3);
        find(dialogView, "img_upload").performClick();
        View form = dialogView.infoView;
        ((EditText) find(form, "edt_title")).setText(title);
        item(find(form, "tag_recycler"), 1).findViewWithTag("tv_title").performClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("code", "CODE900"));
        find(form, "tv_copy_code").performClick();
        return form;
    }

    /** Taps the add tile and answers the gallery with a solid PNG of the given side. */
    private void pick(View form, int side) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(side, side, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        File file = folder.newFile();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        RecyclerView photos = find(form, "my_photo");
        item(photos, dialogView.photoList.size() - 1).findViewWithTag("view_photo").performClick();
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, request.intent.getAction());
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://gallery" + file.getAbsolutePath())));
    }

    private JsonObject lastPersona() {
        return server.personas.get(server.personas.size() - 1);
    }

    @Test
    public void twoPickedPhotosGoToTheObjectStoreAndTheUploadIsRecorded() throws Exception {
        View form = openForm("我的第一个人设");
        pick(form, 64);
        pick(form, 48);
        assertEquals(3, dialogView.photoList.size());
        find(form, "tv_sure").performClick();
        waitFor(() -> dialogView.uploadReady && "上传成功，请等待审核".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(2, server.objects.size());
        JsonObject upload = lastPersona();
        assertEquals("我的第一个人设", upload.get("persona_title").getAsString());
        assertEquals("CODE900", upload.get("persona_code").getAsString());
        assertEquals(dialogView.serverTags.get(1).getTag_id(), upload.get("persona_tag").getAsString());
        assertEquals(2, upload.getAsJsonArray("persona_img").size());
        assertEquals(PersonaDialogView.deviceId, upload.get("did").getAsString());
        assertEquals(2, upload.get("status").getAsInt());
    }

    @Test
    public void aTitleShorterThanFiveCharactersIsRefusedAndBackClosesTheForm() throws Exception {
        View form = openForm("四个字啊");
        pick(form, 64);
        int before = server.personas.size();
        find(form, "tv_sure").performClick();
        assertEquals("请输入至少五个字的人设说明", ShadowToast.getTextOfLatestToast());
        assertTrue(dialogView.uploadReady);
        find(form, "upload_view_back").performClick();
        assertEquals(View.VISIBLE, dialogView.uploadButton.getVisibility());
        assertFalse(form.isAttachedToWindow());
        assertEquals(before, server.personas.size());
    }

    @Test
    public void aPhotoTheCallbackFlagsIsRemovedAndTheRestIsUploaded() throws Exception {
        View form = openForm("我的第二个人设");
        pick(form, 64);
        pick(form, 8);
        final Object flagged = dialogView.photoMap.get(1);
        find(form, "tv_sure").performClick();
        waitFor(() -> dialogView.uploadReady && !dialogView.photoList.contains(flagged)
                && "上传成功，请等待审核".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(ShadowToast.showedToast("图2涉嫌违规"));
        assertEquals(1, lastPersona().getAsJsonArray("persona_img").size());
        assertEquals(2, dialogView.photoList.size());
    }
}
