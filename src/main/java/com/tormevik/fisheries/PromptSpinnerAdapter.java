/*
 * Wraps another spinner adapter and puts a prompt row in front of its items. Position 0 is the
 * prompt, which is disabled and has no item, and each other position p goes to the delegate as p -
 * 1. Counts and view types are derived from the delegate, and observers are passed straight to it.
 */
package com.tormevik.fisheries;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.SpinnerAdapter;

public class PromptSpinnerAdapter implements SpinnerAdapter, ListAdapter {

	protected Context context;
	protected SpinnerAdapter delegate;
	protected LayoutInflater inflater;

	protected int promptLayoutResId;
	protected int dropDownPromptLayoutResId;

	public PromptSpinnerAdapter(SpinnerAdapter delegate, int promptLayoutResId, int dropDownPromptLayoutResId, Context context) {
		super();

		this.delegate = delegate;
		this.context = context;
		this.promptLayoutResId = promptLayoutResId;
		this.dropDownPromptLayoutResId = dropDownPromptLayoutResId;

		inflater = LayoutInflater.from(context);
	}

	/**
	 * -1 marks that there is no drop-down prompt layout; getDropDownView then shows an empty View
	 * at position 0.
	 */
	public PromptSpinnerAdapter(SpinnerAdapter delegate, int promptLayoutResId, Context context) {
		this(delegate, promptLayoutResId, -1, context);
	}

	@Override
	public boolean areAllItemsEnabled() {
		return false;
	}

	protected View getPromptView(ViewGroup parent) {
		return inflater.inflate(promptLayoutResId, parent, false);
	}

	protected View getDropDownPromptView(ViewGroup parent) {
		return inflater.inflate(dropDownPromptLayoutResId, parent, false);
	}

	@Override
	public int getCount() {
		int actual_count = delegate.getCount();
		// An empty delegate gets no prompt row; 3 delegate items give a count of 4.
		return (actual_count == 0) ? 0 : actual_count + 1;
	}

	@Override
	public View getDropDownView(int position, View convertView, ViewGroup parent) {
		if (position == 0) {
			return (dropDownPromptLayoutResId == -1) ? new View(context) : getDropDownPromptView(parent);
		} else {
			return delegate.getDropDownView(position - 1, null, parent);
		}
	}

	@Override
	public Object getItem(int position) {
		return position == 0 ? null : delegate.getItem(position - 1);
	}

	@Override
	public long getItemId(int position) {
		return delegate.getItemId(position - 1);
	}

	@Override
	public int getItemViewType (int position) {
		// The prompt takes the extra, last view type: with a delegate of 1 type the count is 2 and
		// the prompt is type 1.
		return position == 0 ? getViewTypeCount() - 1 : delegate.getItemViewType(position - 1);
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		// convertView is not passed on, so the delegate builds fresh views and never receives a
		// recycled prompt view.
		return position == 0 ? getPromptView(parent) : delegate.getView(position - 1, null, parent);
	}

	@Override
	public int getViewTypeCount() {
		return delegate.getViewTypeCount() + 1;
	}

	@Override
	public boolean hasStableIds() {
		return delegate.hasStableIds();
	}

	@Override
	public boolean isEmpty() {
		return delegate.isEmpty();
	}

	@Override
	public boolean isEnabled(int position) {
		// Because areAllItemsEnabled is false, the list checks each row, so the prompt at 0 cannot
		// be picked.
		return position != 0;
	}

	@Override
	public void registerDataSetObserver(DataSetObserver observer) {
		delegate.registerDataSetObserver(observer);
	}

	@Override
	public void unregisterDataSetObserver(DataSetObserver observer) {
		delegate.unregisterDataSetObserver(observer);
	}
}
