/*
 * Lays WobbleIcon items side by side in a Group inside a table wrapped by a ScrollPane. getView
 * returns that pane for the caller to place, and layout sizes it to 800 by 430 at the origin.
 */
package net.daltenia.zhaocha.ui;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;

import java.util.ArrayList;

public final class ScrollList {
	private ScrollPane scrollPane;
	private Table table;
	private Group content;
	private ArrayList<WobbleIcon> items;

	public ScrollList(ArrayList<WobbleIcon> items) {
		this.items = new ArrayList<WobbleIcon>();
		// The caller's list is kept as is, so getItems returns that same list.
		this.items = items;
		buildLayout();
	}

	/**
	 * Spacing for every item is the first item's getWidth() plus 10, so an empty list throws on get(0).
	 * With getWidth() of 100, items sit at 0, 110 and 220.
	 */
	private void buildLayout() {
		this.table = new Table();
		this.content = new Group();
		float offset = 10f;
		offset += items.get(0).getWidth();
		this.content.setWidth(items.size() * offset);
		int i = 0;
		for (WobbleIcon item : items) {
			item.setPosition(i * offset, 0.0F);
			// Set for every item, so the content ends up as tall as the last item.
			this.content.setHeight(item.getHeight());
			content.addActor(item);
			i++;
		}
		table.add(content);
		scrollPane = new ScrollPane(table);
		table.pack();
		scrollPane.pack();
	}

	public final ArrayList<WobbleIcon> getItems() {
		return items;
	}

	public final Actor getView() {
		return scrollPane;
	}

	public final void layout() {
		scrollPane.setBounds(0.0F, 0.0F, 800, 430);
	}
}
