/*
 * Checks the search overlay, opened from the dialog's search button, and the help overlays. Search
 * is taken through paging, an unknown keyword, clearing and an empty query. Each help control must
 * open an overlay titled 说明 whose image loads asynchronously.
 */
package com.bz.jiachasdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import changeorientation.PersonaDialogView;

/** Jobs 7 and 8: keyword search and the help images. */
public class SearchAndHelpTest extends StandInTest {

    @Test
    public void searchFillsTheGridPagesOnAndShowsNoDataForAnUnknownKeyword() throws Exception {
        PersonaDialogView dialogView = openDialog();
        int children = dialogView.container.getChildCount();
        ((TextView) find(dialogView, "edt_search")).setText("人设1");
        find(dialogView, "tv_search").performClick();
        View overlay = dialogView.container.getChildAt(children);
        EditText field = find(overlay, "edt_search");
        assertEquals("人设1", field.getText().toString());
        RecyclerView results = find(overlay, "search_recycler");
        find(overlay, "tv_search").performClick();
        // The keyword gives 9 results. Scrolling loads 2 more, making 11, after which
        // searchHasMore is false.
        waitFor(() -> results.getAdapter() != null && results.getAdapter().getItemCount() == 9);
        item(results, 0);
        results.scrollBy(0, 5000);
        waitFor(() -> results.getAdapter().getItemCount() == 11);
        assertFalse(dialogView.searchHasMore);

        // An unknown keyword shows view_no_data and hides the result list.
        field.setText("没有这个");
        find(overlay, "tv_search").performClick();
        waitFor(() -> find(overlay, "view_no_data").getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, results.getVisibility());

        // img_clear empties the field, and a search with an empty field shows a toast instead.
        find(overlay, "img_clear").performClick();
        assertEquals("", field.getText().toString());
        find(overlay, "tv_search").performClick();
        assertEquals("搜索词不能为空", ShadowToast.getTextOfLatestToast());

        find(overlay, "search_view_back").performClick();
        assertEquals(children, dialogView.container.getChildCount());
    }

    @Test
    public void eachHelpControlShowsItsImageInATitledOverlay() throws Exception {
        PersonaDialogView dialogView = openDialog();
        // Storage is granted before img_upload, so the upload form, infoView, opens with its two
        // help links.
        grantStorage();
        find(dialogView, "img_upload").performClick();
        View form = dialogView.infoView;
        for (View control : new View[]{find(dialogView, "img_use_help"), find(form, "tv_how_copy_code"), find(form, "tv_how_photo")}) {
            int children = dialogView.container.getChildCount();
            control.performClick();
            // Both the overlay and its image appear asynchronously, so each is waited for.
            waitFor(() -> dialogView.container.getChildCount() == children + 1);
            View overlay = dialogView.container.getChildAt(children);
            assertEquals("说明", ((TextView) find(overlay, "imginfo_tv_title")).getText().toString());
            ImageView image = (ImageView) ((ViewGroup) find(overlay, "imginfo_view_img_list")).getChildAt(0);
            waitFor(() -> image.getDrawable() != null);
            find(overlay, "imginfo_view_back").performClick();
        }
    }
}
