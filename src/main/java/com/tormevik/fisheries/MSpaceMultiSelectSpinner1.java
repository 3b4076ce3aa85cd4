/*
 * Replaces the spinner's own popup with a multi-choice dialog and shows the ticked names, joined
 * by commas, as its only displayed entry. items and selected are parallel: setItems replaces both
 * and keeps ticks by name, setSelectedItems and clearSelection re-tick by name without notifying
 * anyone, and ticks in the dialog write straight into selected. The display refresh and the
 * listener call, with this view's id and the tick array, happen only in onCancel.
 */
package com.tormevik.fisheries;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import java.util.ArrayList;

/**
 * A spinner that shows its items as a multi-choice dialog and displays the ticked names.
 */
public class MSpaceMultiSelectSpinner1 extends Spinner implements
		DialogInterface.OnMultiChoiceClickListener, DialogInterface.OnCancelListener {

	private ArrayList items = new ArrayList();
	/**
	 * This array is always as long as items, because getSelectedNames and setSelectedItems index
	 * both with the same i.
	 */
	private boolean[] selected = new boolean[0];
	private String allText;
	private MultiChoiceListener listener;

	public MSpaceMultiSelectSpinner1(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void onClick(DialogInterface dialog, int which, boolean isChecked) {
		selected[which] = isChecked;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		showSelection();
		listener.onSelectionChanged(getId(), selected);
	}

	@Override
	public boolean performClick() {
		AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
		builder.setTitle(getPrompt());
		// Each item must be a CharSequence, or toArray into CharSequence[] throws
		// ArrayStoreException; selected supplies the starting ticks.
		builder.setMultiChoiceItems((CharSequence[]) items.toArray(new CharSequence[items.size()]), selected, this);
		builder.setPositiveButton(getContext().getString(R.string.ok), new DialogCancelListener(this));
		builder.setOnCancelListener(this);
		builder.show();
		return true;
	}

	/**
	 * Sets the items to choose from; ticked names stay ticked when the list is given again.
	 */
	public void setItems(ArrayList items, String allText, MultiChoiceListener listener) {
		// The ticked names are read before items and selected are replaced, because only the old
		// pair tells what was ticked.
		ArrayList tickedNames = getSelectedNames();
		this.items = new ArrayList(items);
		this.allText = allText;
		this.listener = listener;
		selected = new boolean[items.size()];
		setSelectedItems(tickedNames);
	}

	/**
	 * Ticks the items with the given names, without calling the listener.
	 */
	public void setSelectedItems(ArrayList names) {
		// Example: items [A, B, C] with names [B, X] gives ticks [false, true, false]; X matches
		// nothing and is dropped.
		for (int i = 0; i < items.size(); i++)
			selected[i] = names.contains(items.get(i));
		showSelection();
	}

	public void clearSelection() {
		setSelectedItems(new ArrayList());
	}

	private ArrayList getSelectedNames() {
		ArrayList names = new ArrayList();
		for (int i = 0; i < items.size(); i++)
			if (selected[i])
				names.add(items.get(i));
		return names;
	}

	private void showSelection() {
		ArrayList names = getSelectedNames();
		// With no ticks the spinner shows allText; ticks on A and C show "A, C".
		String text = names.isEmpty() ? allText : TextUtils.join(", ", names);
		setAdapter(new ArrayAdapter<String>(getContext(),
				android.R.layout.simple_spinner_item, new String[] { text }));
	}
}
