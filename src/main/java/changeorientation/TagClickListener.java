/*
 * Click handler that keeps single selection in a TagAdapter: a tap on an already selected tag does
 * nothing, otherwise every tag in the adapter's list is cleared, this one is selected, the list is
 * redrawn and the adapter's listener is told.
 */
package changeorientation;

import android.view.View;

import com.bz.jiachasdk.bean.ModTagBean;

public class TagClickListener implements View.OnClickListener {

    public final TagAdapter adapter;

    public final ModTagBean tag;

    public TagClickListener(TagAdapter adapter, ModTagBean tag) {
        this.adapter = adapter;
        this.tag = tag;
    }

    @Override
    public void onClick(View v) {
        if (tag.isSelect())
            return;
        for (int i = 0; i < adapter.tags.size(); i++)
            adapter.tags.get(i).setSelect(false);
        tag.setSelect(true);
        adapter.notifyDataSetChanged();
        if (adapter.listener != null) adapter.listener.onTagSelected(tag);
    }

}
