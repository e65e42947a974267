/*
 * Checks the my-uploads screen: review status labels, the status filter, the rejection remark, the
 * detail overlay, and paging with rows bound again. Uploads are recorded straight through the
 * server's api rather than the upload form. The dialog reads them when img_my_upload is tapped.
 */
package com.bz.jiachasdk;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.Map;

import changeorientation.PersonaDialogView;

/** Job 9: this device's uploads with their review status, filter, remark and detail. */
public class MyUploadsTest extends StandInTest {

    /**
     * Posts action ud with the fields an upload sends. The image path embeds
     * PersonaDialogView.deviceId, and the new record's id comes back from data[0].
     */
    private String recordUpload(String title) {
        Map<String, String> params = new HashMap<>();
        params.put("model", "game_persona_sdk");
        params.put("action", "ud");
        params.put("persona_title", title);
        params.put("persona_code", "CODE");
        params.put("persona_tag", "1");
        params.put("persona_img", server.base + "/tmp/" + PersonaDialogView.deviceId + "-1000-a.png");
        JsonObject answer = server.api(params);
        return answer.getAsJsonArray("data").get(0).getAsJsonObject().get("id").getAsString();
    }

    private static String flag(RecyclerView list, int position) throws Exception {
        return ((TextView) item(list, position).findViewWithTag("tv_upload_flag")).getText().toString();
    }

    @Test
    public void theListShowsBothUploadsWithTheirStatusAndAFilterKeepsTheMatchingOne() throws Exception {
        PersonaDialogView dialogView = openDialog();
        // Storage is granted before initPermission, so the permission step finds it granted.
        grantStorage();
        PersonaDialogView.initPermission(dialogView);
        recordUpload("第一个人设说明");
        String rejected = recordUpload("第二个人设说明");
        // Review status 3 with a remark marks the second upload as rejected.
        server.review(rejected, 3, "图片不清楚");
        find(dialogView, "img_my_upload").performClick();
        View screen = dialogView.uploadView;
        RecyclerView list = find(screen, "recycler_info");
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        // The rejected upload is listed first and the pending one second.
        assertEquals("未通过", flag(list, 0));
        assertEquals("审核中...", flag(list, 1));

        RecyclerView filters = find(screen, "recycler_tag");
        // Filter position 3 keeps only the rejected upload.
        item(filters, 3).findViewWithTag("tv_title").performClick();
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("未通过", flag(list, 0));

        // Tapping a rejected label opens a tip dialog showing the review remark; tv_sure closes
        // it.
        item(list, 0).findViewWithTag("tv_upload_flag").performClick();
        Dialog tip = ShadowDialog.getLatestDialog();
        assertEquals("图片不清楚", ((TextView) tip.findViewById(android.R.id.content).findViewWithTag("tv_tip")).getText().toString());
        tip.findViewById(android.R.id.content).findViewWithTag("tv_sure").performClick();

        int children = dialogView.container.getChildCount();
        ((ViewGroup) ((ViewGroup) ((ViewGroup) item(list, 0).findViewWithTag("view_img_icon")).getChildAt(0)).getChildAt(0)).getChildAt(0).performClick();
        assertEquals(children + 1, dialogView.container.getChildCount());
        assertEquals("第二个人设说明", ((TextView) find(dialogView.container.getChildAt(children), "imginfo_tv_title")).getText().toString());

        // Leaving the screen shows the my-upload button again.
        find(screen, "upload_view_back").performClick();
        assertEquals(View.VISIBLE, dialogView.myUploadButton.getVisibility());
    }

    @Test
    public void afterASearchWithNoResultScrollingLoadsPageTwoAndRowsBoundAgainKeepOneImage() throws Exception {
        PersonaDialogView dialogView = openDialog();
        grantStorage();
        PersonaDialogView.initPermission(dialogView);
        // Twelve uploads make two pages, 9 then 3. The last one recorded loses persona_img, so one
        // row has no image.
        for (int i = 1; i <= 12; i++) recordUpload("我的人设说明" + i);
        server.personas.get(server.personas.size() - 1).remove("persona_img");
        int children = dialogView.container.getChildCount();
        // A search with no result is run and closed first, and only then does the uploads screen
        // open.
        find(dialogView, "tv_search").performClick();
        View overlay = dialogView.container.getChildAt(children);
        ((TextView) find(overlay, "edt_search")).setText("没有这个");
        find(overlay, "tv_search").performClick();
        waitFor(() -> find(overlay, "view_no_data").getVisibility() == View.VISIBLE);
        find(overlay, "search_view_back").performClick();

        find(dialogView, "img_my_upload").performClick();
        RecyclerView list = find(dialogView.uploadView, "recycler_info");
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 9);
        // tv_num reads +0 for the first row.
        assertEquals("+0", ((TextView) item(list, 0).findViewWithTag("tv_num")).getText().toString());
        item(list, 1);
        list.scrollBy(0, 5000);
        waitFor(() -> list.getAdapter().getItemCount() == 12);
        list.scrollToPosition(0);
        // After scrolling back, row 0 shows no image and row 1 exactly one, so binding a row again
        // does not pile images up.
        assertEquals(0, ((ViewGroup) item(list, 0).findViewWithTag("view_img_icon")).getChildCount());
        assertEquals(1, ((ViewGroup) item(list, 1).findViewWithTag("view_img_icon")).getChildCount());
    }
}
