package com.norletra.chemistrynotes.activities.notes;

import com.norletra.chemistrynotes.models.notes.Category;
import com.google.gson.Gson;

/**
 * The item list of one notes category or sub-category, passed as JSON under "data". Rows and
 * downloads work as in ListActivityDirect.
 */
public class ListActivity extends ListActivityDirect {

    @Override
    void getListData() {
        // A Subcategory has the same fields as a Category, so both parse here.
        Category category = new Gson().fromJson(getIntent().getStringExtra("data"), Category.class);
        itemList.addAll(category.getItems());
    }
}
