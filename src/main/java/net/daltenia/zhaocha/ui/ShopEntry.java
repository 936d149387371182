/*
 * A plain mutable holder for one shop row's image path, title, price label and integer price.
 */
package net.daltenia.zhaocha.ui;

final class ShopEntry {
	String imagePath;
	String title;
	String priceText;
	int price;
}
