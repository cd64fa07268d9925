/*
 * Holds an item's name, price, level and unlock flag; GameItemMenu hides a price or level of -1.
 */
package com.nornevik.user.doggopet;

public class GameItem {
    String name;
    int price;
    int level;
    boolean unlocked;

    public GameItem(String name, int price, int level, boolean unlocked) {
        this.name = name;
        this.price = price;
        this.level = level;
        this.unlocked = unlocked;
    }
}
