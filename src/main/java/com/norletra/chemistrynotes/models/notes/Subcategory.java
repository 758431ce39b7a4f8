/*
 * Same shape as Category but self-referencing: its categories list holds further Subcategory
 * objects, so Gson can parse nesting of any depth, with items as the entries at each level. The
 * fields are package-private, and lists that are not set stay null.
 */
package com.norletra.chemistrynotes.models.notes;

import java.util.List;

public class Subcategory {
    String category_title;
    String category_image;
    List<Subcategory> categories;
    List<Item> items;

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
