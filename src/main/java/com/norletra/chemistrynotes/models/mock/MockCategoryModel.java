/*
 * Holds one category's title, image and MockItemModel list through plain getters and setters. The
 * fields are package-private, so classes in the same package can also read and write them
 * directly, and the list is null until set.
 */
package com.norletra.chemistrynotes.models.mock;

import java.util.List;

public class MockCategoryModel {
    String category_title;
    String category_image;
    List<MockItemModel> items;

    public String getCategory_image() {
        return category_image;
    }

    public String getCategory_title() {
        return category_title;
    }

    public List<MockItemModel> getItems() {
        return items;
    }

    public void setCategory_image(String category_image) {
        this.category_image = category_image;
    }

    public void setCategory_title(String category_title) {
        this.category_title = category_title;
    }

    public void setItems(List<MockItemModel> items) {
        this.items = items;
    }
}
