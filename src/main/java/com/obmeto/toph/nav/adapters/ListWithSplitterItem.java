/*
 * Base list item whose final flag marks it as a splitter row.
 */
package com.obmeto.toph.nav.adapters;

public class ListWithSplitterItem {

    public final boolean isSplitterItem;

    public ListWithSplitterItem(boolean isSplitterItem) {
        this.isSplitterItem = isSplitterItem;
    }
}
