/*
 * Callback that receives an id and one selected flag per choice.
 */
package com.tormevik.fisheries;

public interface MultiChoiceListener {
    void onSelectionChanged(int id, boolean[] selected);
}
