/*
 * Top-level notes category that Gson builds by field name from the JSON parsed in NotesFragment.
 * It forms a tree: categories holds nested Subcategory levels and items holds the leaf entries,
 * and either list is null when its key is absent.
 */
package com.norletra.chemistrynotes.models.notes;

import java.util.List;

public class Category {
    private String category_title;
    private String category_image;
    private List<Subcategory> categories;
    private List<Item> items;

    public List<Subcategory> getCategories() {
        return categories;
    }

    public String getCategory_image() {
        return category_image;
    }

    public String getCategory_title() {
        return category_title;
    }

    public List<Item> getItems() {
        return items;
    }

    public void setCategories(List<Subcategory> categories) {
        this.categories = categories;
    }

    public void setCategory_image(String category_image) {
        this.category_image = category_image;
    }

    public void setCategory_title(String category_title) {
        this.category_title = category_title;
    }

    public void setItems(List<Item> items) {
        this.items = items;
    }

}
