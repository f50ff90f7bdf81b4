package andro.zealtech.com.v_cop.Items;

import ir.mirrajabi.searchdialog.core.Searchable;

/**
 * One entry of the search dialog: the text shown and filtered on, and the id kept for the pick.
 */
public class SearchModel implements Searchable {
    private String mTitle;
    private String mId;

    public SearchModel(String title, String id) {
        mTitle = title;
        mId = id;
    }

    @Override
    public String getTitle() {
        return mTitle;
    }

    public String getmId() {
        return mId;
    }
}
