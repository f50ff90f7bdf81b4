/*
 * Stand-in for the search dialog library ir.mirrajabi.searchdialog: the ready-made search dialog.
 * It lists the items' titles, filters them by the typed text and reports a tapped item (see
 * BaseSearchDialogCompat). The dialog always filters by title; the app passes no Filter of its
 * own, so the filter argument is not used.
 */
package ir.mirrajabi.searchdialog;

import android.content.Context;
import android.widget.Filter;

import java.util.ArrayList;

import ir.mirrajabi.searchdialog.core.BaseSearchDialogCompat;
import ir.mirrajabi.searchdialog.core.SearchResultListener;
import ir.mirrajabi.searchdialog.core.Searchable;

public class SimpleSearchDialogCompat<T extends Searchable> extends BaseSearchDialogCompat<T> {

    public SimpleSearchDialogCompat(Context context, String title, String searchHint, Filter filter,
                                    ArrayList<T> items, SearchResultListener<T> searchResultListener) {
        super(context, title, searchHint, items, searchResultListener);
    }
}
