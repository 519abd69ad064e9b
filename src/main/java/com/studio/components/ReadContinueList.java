/*
 * Lists saved reading positions from ReadContinueStore in a SortableList, one row per record with
 * its title, an alternating style and a remove icon. Tapping a row opens a JsonPageFragment for
 * the record's page with its saved scroll value. After a reorder, every record's orderIndex is
 * rewritten in list order and saved. A deleted record is removed from the store by its row id.
 */
package com.studio.components;

import android.annotation.SuppressLint;
import android.util.TypedValue;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.studio.FirstPage;
import com.studio.IdRes;
import com.studio.LayoutRes;
import com.studio.database.ReadContinue;
import com.studio.database.ReadContinueStore;
import com.studio.fragment.JsonPageFragment;
import com.studio.fragment.PageViewBuilder;
import com.studio.utils.WidgetStyle;

import app.cache.db.Record;

import java.util.Vector;

@SuppressLint("ViewConstructor")
public class ReadContinueList extends SortableList
{

    @Override
    protected View getItemView(int position, View convertView)
    {
        View itemView;
        // A new row is inflated only when there is no view to reuse.
        if(convertView == null)
            itemView = page.getLayoutInflater().inflate(LayoutRes.sortable_row_bookmark, null);
        else
            itemView = convertView;
        ReadContinue item = (ReadContinue)listAdapter.list.items.elementAt(position);
        TextView tvTitle = (TextView)itemView.findViewById(IdRes.tvTitle);
        tvTitle.setText(item.title);
        // styled on every bind: a recycled row may now stand at a position of the other style
        {
            RelativeLayout.LayoutParams lparams = (RelativeLayout.LayoutParams)tvTitle.getLayoutParams();
            // Even positions take itemStyle. Odd positions, or every position when itemStyle is
            // null, take selectedStyle if it is set; position 3 thus gets selectedStyle.
            if(itemStyle != null && position % 2 == 0)
            {
                fragment.applyBackground(itemView, itemStyle);
                // The row gets the full style while the title gets a clone with backgroundColor 0,
                // so the shared style object stays unchanged.
                WidgetStyle itemStyle2 = itemStyle.clone();
                itemStyle2.backgroundColor = 0;
                fragment.applyTextStyle(getWidth(), getHeight(), tvTitle, itemStyle2, lparams);
            } else
            if(selectedStyle != null)
            {
                fragment.applyBackground(itemView, selectedStyle);
                WidgetStyle selectedStyle2 = selectedStyle.clone();
                selectedStyle2.backgroundColor = 0;
                fragment.applyTextStyle(getWidth(), getHeight(), tvTitle, selectedStyle2, lparams);
            }
            // The title size from itemStyle is set last, overriding any size the text style
            // applied.
            if(itemStyle != null)
                tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, itemStyle.textSize);
        }
        ImageView imageView = (ImageView)itemView.findViewById(IdRes.remove);
        // The remove icon carries its row position as an Integer tag, which the delete flow reads
        // back.
        imageView.setTag(Integer.valueOf(position));
        imageView.setOnClickListener(clickListener);
        return itemView;
    }

    @Override
    public void onItemClick(AdapterView adapterview, View view, int position, long l)
    {
        ReadContinue item = (ReadContinue)listAdapter.list.items.elementAt(position);
        JsonPageFragment listPage = new JsonPageFragment(item.pageId, page);
        // The saved scroll value is handed to the renderer before the fragment is shown.
        listPage.styleRenderer.lastReadScrollType = item.lastReadScrollTop;
        page.showFragment(listPage);
    }

    public ReadContinueList(FirstPage page, PageViewBuilder fragment, WidgetStyle itemStyle, WidgetStyle selectedStyle, String title)
    {
        super(page, fragment, ReadContinueStore.getInstance(page), itemStyle, selectedStyle, title);
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onItemsChanged()
    {
        // Numbers the records from 0 in their current order and saves each one, so three items get
        // 0, 1 and 2. items must hold only ReadContinue records, or the loop's cast fails.
        int index = 0;
        for(ReadContinue item : (Vector<ReadContinue>)items)
        {
            item.orderIndex = index;
            sortHelper.update(item);
            index++;
        }

    }

    @Override
    protected void deleteRecord(Record record)
    {
        ReadContinue item = (ReadContinue)record;
        ReadContinueStore store = ReadContinueStore.getInstance(page);
        store.deleteById(item.rowId);
    }
}
