/*
 * Builds three ShopItem tiles for one of two item lists. Type 0 shows the first list as permanent
 * items, type 1 shows the second as non-permanent items, and any other type adds no tiles.
 */
package net.daltenia.zhaocha.ui;

import com.badlogic.gdx.scenes.scene2d.Group;

import java.util.ArrayList;

public final class ShopPanel extends Group
{
  private ArrayList seekItems = new ArrayList();
  private ArrayList shopItems = new ArrayList();
  
  public ShopPanel(int type)
  {
	int count = 1;
	int price = 50;
    // Counts go 1, 3, 5 and prices go 50, 130, then 200. After the second entry the price would
    // reach 210, but it is reset to 200.
    for (int i = 0; i < 3; i++)
    {
      ShopEntry se = new ShopEntry();
      se.imagePath = ("data/shop/galss_" + i + ".png");
      se.title = ("查找道具×" + count);
      se.priceText = ("金币:" + price);
      se.price = price;
      shopItems.add(se);
      count += 2;
      price += 80;
      if (i == 1) price = 200;
    }
    
    count = 1;
    price = 50;
    for (int i = 0; i < 3; i++)
    {
      ShopEntry se = new ShopEntry();
      se.imagePath = ("data/shop/seek_" + i + ".png");
      se.title = ("延时道具×" + count);
      se.priceText = ("金币:" + price);
      se.price = price;
      seekItems.add(se);
      count += 2;
      price += 80;
      if (i == 1) price = 200;
    }
    
    int resultx = 5;
    int resulty = 375 - 136;	
    ShopItem si;
    // Each tile's kind is its index, which BuyClickListener maps to 1, 3 or 5 items, matching the
    // titles.
    if (type == 0)
    {
      for (int i = 0; i < shopItems.size(); i++)
      {
    	  ShopEntry se = (ShopEntry)shopItems.get(i);
         si = new ShopItem(this, se.imagePath, se.title, se.priceText, se.price, i, true);
         
         // Tiles land at (5, 239), (308, 239) and (5, 64), each 298 by 167: two on the top row and
         // one below on the left.
         if (i == 1){
        	 resultx = 308;
         }else if (i == 2){
        	 resultx = 5;
        	 resulty = 375 - 311;
         }
         
         si.setBounds(resultx, resulty, 298, 167);
         addActor(si);
      }
    }else if (type == 1){
        for (int i = 0; i < seekItems.size(); i++){
        	ShopEntry se = (ShopEntry)seekItems.get(i);
            si = new ShopItem(this, se.imagePath, se.title, se.priceText, se.price, i, false);
            
            if (i == 1){
           	    resultx = 308;
            }else if (i == 2){
           	    resultx = 5;
           	    resulty = 375 - 311;
            }
            
            si.setBounds(resultx, resulty, 298, 167);
            addActor(si);
         }
      }
  }
}
