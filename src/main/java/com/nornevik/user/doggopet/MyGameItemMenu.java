/*
 * Fills the item menu with two buttons, the game's dog and hand items with their own textures, and
 * turns a click into a purchase through Game.buyItem.
 */
package com.nornevik.user.doggopet;

public class MyGameItemMenu extends GameItemMenu {

    Game game;

    MyGameItemMenu(Game game) {
        super(game.getGameEngine());

        this.game = game;

    }


    @Override
    void initItems() {
        GameItemMenu.MenuButton button;


        button = new GameItemMenu.MenuButton(game.dogGameItem, new Texture(GameEngine.context, R.drawable.doggo));
        menuButtonRoot.addChild(button);

        button = new GameItemMenu.MenuButton(game.handGameItem, new Texture(GameEngine.context, R.drawable.hand));
        menuButtonRoot.addChild(button);

    }

    @Override
    void itemClicked(MenuButton button) {
        game.buyItem(queuedMenuButtonClicked.gameItem);
    }


}
