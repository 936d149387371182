/*
 * Plain holder of one level's id, title, description and sort order.
 */
package net.daltenia.zhaocha.ui;

final class LevelInfo {
	String id;
	
	String title;
	
	String description;
	
	int order;
}
