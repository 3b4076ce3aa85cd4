package com.tormevik.fisheries;

public interface MultiChoiceListener {
    void onSelectionChanged(int position, boolean[] selected);
}
