/*
 * Stand-in for the search dialog library ir.mirrajabi.searchdialog: a dialog with a search box
 * above a list of the items' titles. Typing keeps the items whose title contains the text
 * (ignoring case); tapping a row hands the item to the SearchResultListener, which dismisses the
 * dialog when it is done. The views are built in code.
 */
package ir.mirrajabi.searchdialog.core;

import android.content.Context;
import android.support.v7.app.AppCompatDialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.Locale;

public class BaseSearchDialogCompat<T extends Searchable> extends AppCompatDialog {

    private final ArrayList<T> items;
    private final ArrayList<T> shown = new ArrayList<>();
    private final ArrayAdapter<String> adapter;

    public BaseSearchDialogCompat(Context context, String title, String searchHint,
                                  final ArrayList<T> items, final SearchResultListener<T> listener) {
        super(context);
        this.items = items;
        if (title != null) {
            setTitle(title);
        } else {
            supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        }

        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, 0);

        EditText search = new EditText(context);
        search.setHint(searchHint);
        search.setSingleLine(true);
        root.addView(search, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        adapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, new ArrayList<String>());
        ListView list = new ListView(context);
        list.setAdapter(adapter);
        root.addView(list, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(root);

        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                filter(s.toString());
            }
        });
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                T item = shown.get(position);
                listener.onSelected(BaseSearchDialogCompat.this, item, items.indexOf(item));
            }
        });
        filter("");
    }

    @Override
    public void show() {
        super.show();
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private void filter(String text) {
        String query = text.toLowerCase(Locale.getDefault());
        shown.clear();
        adapter.clear();
        for (T item : items) {
            String title = item.getTitle() == null ? "" : item.getTitle();
            if (title.toLowerCase(Locale.getDefault()).contains(query)) {
                shown.add(item);
                adapter.add(title);
            }
        }
    }
}
