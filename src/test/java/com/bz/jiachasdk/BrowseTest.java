/*
 * Checks the persona dialog's browse flows: tags with the first grid page, paging to the end,
 * filtering by a tag, the detail overlay, copying a code and closing. Each test opens the dialog
 * through the activity's icon against a fresh server and finds views by their tags. It polls with
 * waitFor because answers arrive asynchronously on the main looper.
 */
package com.bz.jiachasdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bz.jiachasdk.bean.ModDetailInfoBean;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import changeorientation.PersonaDialogView;

/** Jobs 3, 4, 5, 6 and 11: the browse dialog against the stand-in. */
public class BrowseTest extends StandInTest {

    /**
     * Tags can arrive after the first page, so the test waits for all five before reading their
     * names. A full first page of 9 leaves detailHasMore true.
     */
    @Test
    public void tappingTheIconOpensTheDialogWithTagsAndTheFirstPage() throws Exception {
        PersonaDialogView dialogView = openDialog();
        assertTrue(activity.modIcon.dialog.isShowing());
        assertEquals(View.GONE, activity.modIcon.getVisibility());
        waitFor(() -> dialogView.tags.size() == 5);
        assertEquals("推荐", dialogView.tags.get(0).getTag_name());
        assertEquals("最新", dialogView.tags.get(1).getTag_name());
        assertEquals("古风", dialogView.tags.get(2).getTag_name());
        assertEquals(9, dialogView.infoRecycler.getAdapter().getItemCount());
        assertTrue(dialogView.detailHasMore);
    }

    @Test
    public void scrollingToTheEndLoadsTheNextPageUntilAShortOne() throws Exception {
        PersonaDialogView dialogView = openDialog();
        // Waiting for row 0 makes sure the grid is laid out, so the scroll can reach its end and
        // ask for more.
        item(dialogView.infoRecycler, 0);
        dialogView.infoRecycler.scrollBy(0, 5000);
        // Page two adds 7, making 16. Because 7 is fewer than a page of 9, detailHasMore turns
        // false.
        waitFor(() -> dialogView.detailList.size() == 16);
        assertFalse(dialogView.detailHasMore);
        // A further scroll must fetch nothing: once loadingInfo is false the list still holds 16.
        dialogView.infoRecycler.scrollBy(0, 5000);
        waitFor(() -> !dialogView.loadingInfo);
        assertEquals(16, dialogView.detailList.size());
    }

    @Test
    public void selectingATagLoadsItsPersonas() throws Exception {
        PersonaDialogView dialogView = openDialog();
        waitFor(() -> dialogView.tags.size() == 5);
        // Position 3 is the tag 现代. Clicking its title selects it, clears the first tag and loads
        // 3 personas, each with 2 in persona_tag.
        item(dialogView.tagRecycler, 3).findViewWithTag("tv_title").performClick();
        waitFor(() -> dialogView.detailList.size() == 3);
        assertEquals("现代", dialogView.currentTag.getTag_name());
        assertTrue(dialogView.tags.get(3).isSelect());
        assertFalse(dialogView.tags.get(0).isSelect());
        for (ModDetailInfoBean bean : dialogView.detailList) {
            assertTrue(bean.getPersona_tag().contains("2"));
        }
    }

    @Test
    public void aGridItemOpensTheDetailOverlayAndBackClosesIt() throws Exception {
        PersonaDialogView dialogView = openDialog();
        int children = dialogView.container.getChildCount();
        ModDetailInfoBean first = dialogView.detailList.get(0);
        ((FrameLayout) item(dialogView.infoRecycler, 0).findViewWithTag("view_img")).getChildAt(0).performClick();
        assertEquals(children + 1, dialogView.container.getChildCount());
        View overlay = dialogView.container.getChildAt(children);
        assertEquals(first.getPersona_title(), ((TextView) find(overlay, "imginfo_tv_title")).getText().toString());
        assertEquals(first.getPersona_img().size(), ((android.view.ViewGroup) find(overlay, "imginfo_view_img_list")).getChildCount());
        find(overlay, "imginfo_view_back").performClick();
        assertEquals(children, dialogView.container.getChildCount());
    }

    @Test
    public void copyPutsTheCodeOnTheClipboardAndReportsIt() throws Exception {
        PersonaDialogView dialogView = openDialog();
        ModDetailInfoBean first = dialogView.detailList.get(0);
        // The copy puts persona_code on the clipboard, shows a toast and reports the copy. The
        // server's stored total_copy for that id must rise by exactly one, which is polled because
        // the report is asynchronous.
        item(dialogView.infoRecycler, 0).findViewWithTag("tv_copy").performClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(first.getPersona_code(), clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
        waitFor(() -> server.personas.stream().anyMatch(p -> p.get("id").getAsString().equals(first.getId())
                && p.get("total_copy").getAsInt() == first.getTotal_copy() + 1));
    }

    @Test
    public void theCloseIconCancelsTheDialogAndShowsTheIcon() throws Exception {
        PersonaDialogView dialogView = openDialog();
        // The dialog closes at once, but the icon becomes visible only later, hence the wait.
        find(dialogView, "img_close").performClick();
        assertFalse(activity.modIcon.dialog.isShowing());
        waitFor(() -> activity.modIcon.getVisibility() == View.VISIBLE);
    }
}
