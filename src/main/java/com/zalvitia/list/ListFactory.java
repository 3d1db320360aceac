/*
 * Collects ListItem rows for the list dialogs through a chainable builder. Each call to builder()
 * returns a new ListBuilder with its own empty list. The builders come from one factory instance
 * created lazily on the first call, because ListBuilder is an inner class and needs an enclosing
 * instance. ListItem is a plain holder whose setters all return the item for chaining.
 */
package com.zalvitia.list;

import java.util.ArrayList;

public class ListFactory {
    private static ListFactory instance;

    private ListBuilder createBuilder() {
        return new ListBuilder();
    }

    /**
     * The shared instance is reused, but each call still creates a separate ListBuilder, so rows
     * never carry over between builders.
     */
    public static ListBuilder builder() {
        if (instance == null) {
            instance = new ListFactory();
        }
        return instance.createBuilder();
    }

    private ListFactory() {

    }

    public class ListBuilder {
        ArrayList<ListItem> items = new ArrayList<>();

        private ListBuilder() {

        }

        /**
         * Fills every field the list dialog reads: id, number, icon and selected flag. For
         * example, addItem(3, "Easy", 12, icon, true) adds a row that starts checked.
         */
        public ListBuilder addItem(int id, String title, int number, int selectedIcon, boolean selected) {
            items.add(new ListItem(title).setId(id).setNumber(number).setSelectedIcon(selectedIcon).setSelected(selected));
            return this;
        }

        /**
         * Only the title is set, so the number, id and icon stay 0 and selected stays false.
         */
        public ListBuilder addTitle(String title) {
            items.add(new ListItem(title));
            return this;
        }

        public ListBuilder addWithNumber(String title, int number) {
            items.add(new ListItem(title).setNumber(number));
            return this;
        }

        /**
         * Returns the builder's own list rather than a copy, so rows added afterwards also appear
         * in it.
         */
        public ArrayList<ListItem> getItems() {
            return items;
        }
    }

    /**
     * Fields left unset keep Java defaults: null for strings, 0 for ints and false for selected.
     */
    public static class ListItem {
        String title, subtitle, description, tag;
        int number, id, selectedIcon;
        boolean selected;

        public int getId() {
            return id;
        }

        public String getSubtitle() {
            return subtitle;
        }

        public int getNumber() {
            return number;
        }

        public int getSelectedIcon() {
            return selectedIcon;
        }

        public String getTag() {
            return tag;
        }

        public String getDescription() {
            return description;
        }

        public String getTitle() {
            return title;
        }

        public boolean getSelected() {
            return selected;
        }

        public ListItem setId(int id) {
            this.id = id;
            return this;
        }

        public ListItem setSubtitle(String subtitle) {
            this.subtitle = subtitle;
            return this;
        }

        public ListItem setNumber(int number) {
            this.number = number;
            return this;
        }

        public ListItem setSelectedIcon(int selectedIcon) {
            this.selectedIcon = selectedIcon;
            return this;
        }

        public ListItem setTag(String tag) {
            this.tag = tag;
            return this;
        }

        public ListItem setSelected(boolean selected) {
            this.selected = selected;
            return this;
        }

        public ListItem setDescription(String description) {
            this.description = description;
            return this;
        }

        public ListItem setTitle(String title) {
            this.title = title;
            return this;
        }

        public ListItem(String title) {
            this.title = title;
        }
    }
}
