/*
 * Robolectric tests that drive the persona upload form in PersonaDialogView from end to end.
 * openForm fills in a title, a tag and a pasted code, and pick feeds photos back through a faked
 * gallery result. Each test then presses submit or back and checks the toasts, the dialog's photo
 * lists and what the in-memory server recorded in its personas and objects. The last test runs
 * OSSUploadRunable on its own against a local callback server. openForm must run first in every
 * form test, because it sets the dialogView field that pick and the assertions read.
 */
package com.bz.jiachasdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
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
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.bz.jiachasdk.bean.AccessTokenBean;
import com.bz.jiachasdk.bean.ModPhotoBean;
import com.bz.jiachasdk.utils.OSSUploadRunable;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.TreeMap;
import java.util.concurrent.CountDownLatch;

import changeorientation.PersonaDialogView;

/** Job 10: the upload form, photo picking, the object store's callback and ud. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UploadTest extends StandInTest {
    /**
     * Gives each test fresh files for the generated photos and deletes them when the test ends.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Set anew by openForm on each test; pick uses its photoList size to find the add tile.
     */
    private PersonaDialogView dialogView;

    private View openForm(String title) throws Exception {
        // Registers GalleryProvider under the authority "gallery", which the content URIs built in
        // pick point at.
        Robolectric.setupContentProvider(GalleryProvider.class, "gallery");
        dialogView = openDialog();
        grantStorage();
        // The tag list must hold its three server tags before the form opens; otherwise the tag
        // item tapped below may not exist yet.
        waitFor(() -> dialogView.serverTags.size() == 3);
        find(dialogView, "img_upload").performClick();
        View form = dialogView.infoView;
        ((EditText) find(form, "edt_title")).setText(title);
        // Picks the second tag; the first test checks that persona_tag equals serverTags.get(1).
        item(find(form, "tag_recycler"), 1).findViewWithTag("tv_title").performClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // After this, tapping tv_copy_code is expected to paste CODE900 as the persona code, which
        // the first test asserts.
        clipboard.setPrimaryClip(ClipData.newPlainText("code", "CODE900"));
        find(form, "tv_copy_code").performClick();
        return form;
    }

    /**
     * The side length matters because the server's callback refuses photos under 16 pixels a side.
     * So 8 gets flagged, and 48 and 64 pass.
     */
    private File png(int side) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(side, side, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        File file = folder.newFile();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** Taps the add tile and answers the gallery with a solid PNG of the given side. */
    private void pick(View form, int side) throws Exception {
        pick(form, "gallery", png(side));
    }

    private void pick(View form, String authority, File file) throws Exception {
        RecyclerView photos = find(form, "my_photo");
        // The last item in the photo list is the add tile, so the list is one longer than the
        // number of picked photos.
        item(photos, dialogView.photoList.size() - 1).findViewWithTag("view_photo").performClick();
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, request.intent.getAction());
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://" + authority + file.getAbsolutePath())));
    }

    private JsonObject lastPersona() {
        return server.personas.get(server.personas.size() - 1);
    }

    @Test
    public void twoPickedPhotosGoToTheObjectStoreAndTheUploadIsRecorded() throws Exception {
        View form = openForm("我的第一个人设");
        pick(form, 64);
        pick(form, 48);
        // Two picked photos plus the add tile.
        assertEquals(3, dialogView.photoList.size());
        find(form, "tv_sure").performClick();
        waitFor(() -> dialogView.uploadReady && "上传成功，请等待审核".equals(ShadowToast.getTextOfLatestToast()));
        // One PUT, and so one stored object, per photo.
        assertEquals(2, server.objects.size());
        JsonObject upload = lastPersona();
        assertEquals("我的第一个人设", upload.get("persona_title").getAsString());
        assertEquals("CODE900", upload.get("persona_code").getAsString());
        assertEquals(dialogView.serverTags.get(1).getTag_id(), upload.get("persona_tag").getAsString());
        assertEquals(2, upload.getAsJsonArray("persona_img").size());
        // The server reads did from the photos' object keys, so this checks that the keys carry
        // the device id.
        assertEquals(PersonaDialogView.deviceId, upload.get("did").getAsString());
        // Status 2 is what the server records for a new upload under review.
        assertEquals(2, upload.get("status").getAsInt());
    }

    @Test
    public void aTitleShorterThanFiveCharactersIsRefusedAndBackClosesTheForm() throws Exception {
        // The title has four characters, one below the minimum of five that the form enforces.
        View form = openForm("四个字啊");
        pick(form, 64);
        // Captured so that the last assertion can prove the refusal sent nothing to ud.
        int before = server.personas.size();
        find(form, "tv_sure").performClick();
        assertEquals("请输入至少五个字的人设说明", ShadowToast.getTextOfLatestToast());
        // A refused submit leaves the form ready for another try.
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
        // 8 is below the callback's 16-pixel minimum, so this photo is answered with the flagged
        // code.
        pick(form, 8);
        // Taken before submit, because a flagged photo is removed from photoList; the wait below
        // checks for that removal.
        final Object flagged = dialogView.photoMap.get(1);
        find(form, "tv_sure").performClick();
        waitFor(() -> dialogView.uploadReady && !dialogView.photoList.contains(flagged)
                && "上传成功，请等待审核".equals(ShadowToast.getTextOfLatestToast()));
        // The toast names the photo by its 1-based position, so the second photo gives 图2.
        assertTrue(ShadowToast.showedToast("图2涉嫌违规"));
        assertEquals(1, lastPersona().getAsJsonArray("persona_img").size());
        // The one remaining photo plus the add tile.
        assertEquals(2, dialogView.photoList.size());
    }

    @Test
    public void photosFromAGalleryWithoutPathsAndFilesThatAreNoImageAreListed() throws Exception {
        View form = openForm("我的第三个人设");
        // A second provider under the authority "photos"; picks through it must still work.
        Robolectric.setupContentProvider(GalleryProvider.WithoutPath.class, "photos");
        pick(form, "photos", png(64));
        File notAnImage = folder.newFile();
        Files.write(notAnImage.toPath(), "not an image".getBytes(StandardCharsets.UTF_8));
        pick(form, "gallery", notAnImage);
        assertEquals(3, dialogView.photoList.size());
        // A PNG from this provider must still be marked usable as a file.
        assertTrue(dialogView.photoMap.get(0).isCanUseFile());
        // A file that is not an image is still listed, keeping its file.
        assertEquals(notAnImage, dialogView.photoMap.get(1).getFile());
        pick(form, "photos", notAnImage);
        // The same non-image file picked through "photos" is listed without a file.
        assertNull(dialogView.photoMap.get(2).getFile());
    }

    @Test
    public void aCallbackReplyWithoutItsFilePartMarksThePhotoAndEndsTheBatch() throws Exception {
        // Port 0 lets the system choose a free loopback port. The reply carries public_response
        // code 200 but no oss_ocb_response part.
        HttpServer callback = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        callback.createContext("/", exchange -> {
            byte[] reply = "{\"public_response\":{\"code\":200,\"msg\":\"ok\"}}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, reply.length);
            exchange.getResponseBody().write(reply);
            exchange.close();
        });
        callback.start();
        // Gets a token straight from the server's "ga" action, then points callbackurl at the
        // local server. The object store's PUT then forwards the callback there instead of to its
        // own /callback.
        AccessTokenBean token = new Gson().fromJson(server.api(Collections.singletonMap("action", "ga")).get("data"), AccessTokenBean.class);
        token.setCallbackurl("http://127.0.0.1:" + callback.getAddress().getPort() + "/");
        File file = png(64);
        ModPhotoBean photo = new ModPhotoBean(1, Uri.fromFile(file));
        photo.setFile(file);
        photo.setCanUseFile(true);
        TreeMap<Integer, ModPhotoBean> photos = new TreeMap<>();
        // Key 0 is the value the test expects back as the message's obj.
        photos.put(0, photo);
        List<Message> messages = new ArrayList<>();
        Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // A copy is kept because the Looper recycles each Message once handleMessage
                // returns.
                messages.add(Message.obtain(msg));
            }
        };
        CountDownLatch latch = new CountDownLatch(1);
        // run() is called on the test thread, so the upload happens without a worker thread.
        new OSSUploadRunable(RuntimeEnvironment.getApplication(), latch, 0, token, photos, handler).run();
        waitFor(() -> latch.getCount() == 0 && !messages.isEmpty());
        // A delay of 0 stops the server at once.
        callback.stop(0);
        // The missing file part must end in message 6, carrying the photo's map key 0.
        assertEquals(6, messages.get(0).what);
        assertEquals(0, messages.get(0).obj);
    }
}
