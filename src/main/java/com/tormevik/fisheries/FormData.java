/*
 * Plain holder for one form's data: four untyped lists, a numeric range, a position index, a name
 * and an active flag. Each value is set and read only through its own setter and getter, with no
 * checks or links between fields.
 */
package com.tormevik.fisheries;

import java.util.ArrayList;

public class FormData {

	/**
	 * Lists are kept by reference: a setter stores the caller's list and the getter returns that
	 * same list, so changes on either side are shared.
	 */
	private ArrayList items;
	private ArrayList options;
	private ArrayList tags;
	private ArrayList levels;
	/**
	 * No check ties rangeStart to rangeEnd; either order is stored as given, and unset ints read
	 * as 0.
	 */
	private int rangeStart, rangeEnd, index;
	private String name;
	/**
	 * Stays false until setActive is called.
	 */
	private boolean active;

	public FormData() {

	}

	public void setIndex(int idx) {
		this.index = idx;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setItems(ArrayList items) {
		this.items = items;
	}

	public void setActive(boolean active) {
		this.active = active;
	}

	public boolean isActive() {
		return active;
	}

	public String getName() {
		return name;
	}

	public void setRangeStart(int rstart) {
		this.rangeStart = rstart;
	}

	public void setLevels(ArrayList levels) {
		this.levels = levels;
	}

	public int getIndex() {
		return index;
	}

	public void setRangeEnd(int rEnd) {
		this.rangeEnd = rEnd;
	}

	public void setOptions(ArrayList options) {
		this.options = options;
	}

	public ArrayList getItems() {
		return items;
	}

	public void setTags(ArrayList tags) {
		this.tags = tags;
	}

	public int getRangeStart() {
		return rangeStart;
	}

	public int getRangeEnd() {
		return rangeEnd;
	}

	public ArrayList getLevels() {
		return levels;
	}

	public ArrayList getOptions() {
		return options;
	}

	public ArrayList getTags() {
		return tags;
	}
}
