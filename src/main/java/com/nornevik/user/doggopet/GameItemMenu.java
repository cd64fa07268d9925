/*
 * Shows one level of a MenuButton tree as a horizontally scrolling row, starting at
 * menuButtonRoot. input passes touches to a gesture detector whose scroll distances pile up in
 * scroll. update moves and clamps scrollOffset with that amount and runs any click that input
 * queued. render places buttons with the same x formula that input uses for hit tests. A tap on a
 * node with children enters it, a tap in the back-button area returns to the parent, and a tap on
 * a leaf is handed to itemClicked on the next update. initItems and itemClicked have empty bodies
 * here.
 */
package com.nornevik.user.doggopet;

import android.support.v4.view.GestureDetectorCompat;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;

import java.util.ArrayList;

public class GameItemMenu {

	/**
	 * A tree node that is either a branch (hasChildren) or a leaf carrying a GameItem. Its parent
	 * defaults to menuButtonRoot, which is still null while menuButtonRoot itself is being built,
	 * so the root's parent is null.
	 */
	class MenuButton {
		String name;
		Texture texture;
		boolean hasChildren;
		ArrayList<MenuButton> children;
		MenuButton parent;
		GameItem gameItem;
		public MenuButton(GameItem gameItem, Texture texture) {
			this.texture = null;
			hasChildren = false;
			children = new ArrayList<MenuButton>(); 
			parent = menuButtonRoot;
			this.gameItem = gameItem;
			this.name = gameItem.name;
			this.texture = texture;
		}
		public MenuButton(String name, Texture texture) {
			this.texture = null;
			hasChildren = false;
			children = new ArrayList<MenuButton>(); 
			parent = menuButtonRoot;
			this.name = name;
			this.texture = texture;
		}
		public MenuButton() {
			texture = null;
			hasChildren = false;
			children = new ArrayList<MenuButton>(); 
			parent = menuButtonRoot;
		}

		/**
		 * Returns the parent rather than the child, so calls can be chained to add several
		 * children to one node. Setting hasChildren is what makes render and input treat the node
		 * as a branch.
		 */
		MenuButton addChild(MenuButton b) {
			hasChildren = true;
			b.parent = this;
			this.children.add(b);
			return this;
		}
	};
	Sprite itemFrame;
	Sprite itemSprite;

	/**
	 * The row's leftward shift in pixels. Because it is an int, the += in update drops the
	 * fraction of each scroll step.
	 */
	int scrollOffset = 0;
	Sprite border; 
	MenuButton currentMenuButtonParent = null;
	MenuButton menuButtonRoot = new MenuButton();
	Sprite backButton;

	float scale = 1;
	Vector2f scroll = new Vector2f();
	boolean touch = false;
	Vector2f touchPos = new Vector2f();

	/**
	 * Set by input and consumed by update, so itemClicked runs from update rather than from the
	 * touch handler.
	 */
	MenuButton queuedMenuButtonClicked = null;

	void initItems() {}

	void itemClicked(MenuButton b) {}

	void update() {
		if (queuedMenuButtonClicked != null) {
			itemClicked(queuedMenuButtonClicked);
			queuedMenuButtonClicked = null;
		}
		// A swipe to the left (positive distanceX) moves the row to the left.
		scrollOffset += scroll.x;
		// Inside a submenu the row may move right only as far as -100*scale, which keeps it clear
		// of the back button. With scale 1, an offset of -150 becomes -100. There is no limit in
		// the other direction.
		if (currentMenuButtonParent != menuButtonRoot) {	
			if (scrollOffset <= -100*scale) {
				scrollOffset = (int) (-100*scale);
				scroll.set(0,0);
				// Returning early skips the root check, but scroll is still cleared first, so the
				// same distance is never applied twice.
				return;
			}
		}
		// At the root the row cannot move right of its starting position.
		if (currentMenuButtonParent == menuButtonRoot) { 
			if (scrollOffset < 0) {
				scrollOffset = 0;
			}
		}
		scroll.set(0,0);
	}

	void render(RenderEngine renderEngine) { 		
		Renderer2D r2D = renderEngine.getRenderer2D();

		r2D.renderSprite(border);
		// The back button is hidden at the root because input ignores presses there.
		if (currentMenuButtonParent != menuButtonRoot) {
			r2D.renderSprite(backButton);
		}
		int i = 0;
		for (MenuButton b : currentMenuButtonParent.children) {
			// Centre of button i: with scale 0.5, i = 2 and an offset of 0, x = 550*0.5 + 75 =
			// 350. One Sprite is reused for every button by moving it before each draw.
			itemFrame.pos.x = i*275*scale + 150*scale-scrollOffset;
			itemSprite.pos.x = i*275*scale + 150*scale-scrollOffset;
			itemSprite.texture = b.texture;
			r2D.renderSprite(itemFrame);
			if (itemSprite.texture != null) {
				r2D.renderSprite(itemSprite);
			}
			// Price and level are drawn only for leaves, and a value of -1 hides that line.
			if (b.hasChildren == false && b.gameItem.price != -1) {
				r2D.renderText(new Text(new Vector3f(itemFrame.pos.x, renderEngine.screenHeight/35f, -4.95f), b.gameItem.price + " pets", 0.45f*scale, true));
			}
			if (b.hasChildren == false && b.gameItem.level != -1) {
				r2D.renderText(new Text(new Vector3f(itemFrame.pos.x, renderEngine.screenHeight/9f, -4.95f), "level: " + b.gameItem.level, 0.45f*scale, true));
			}
			i++;
		}
	}

	class MyGestureListener extends GestureDetector.SimpleOnGestureListener {

		/**
		 * Distances from successive onScroll calls add up until update consumes and clears them.
		 */
		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {

			scroll.add(new Vector2f(distanceX, distanceY));

			return true;
		}


	}

	GameEngine gameEngine;

	GestureDetectorCompat myGestureDetector;

	GameItemMenu(GameEngine gameEngine) {
		this.gameEngine = gameEngine;
		this.currentMenuButtonParent = menuButtonRoot;
		// Uses the static GameEngine.context, so a GameEngine must be constructed before this
		// menu.
		myGestureDetector = new GestureDetectorCompat(GameEngine.context, new MyGestureListener());
	}

	void graphicsSetup(RenderEngine renderEngine) {
		// Layout numbers assume a screen 2048 pixels high. A 1024-pixel-high screen gives scale
		// 0.5, halving every size and spacing.
		scale = renderEngine.screenHeight/2048f;
		border = new Sprite(new Vector3f(renderEngine.screenWidth/2f, renderEngine.screenHeight/13f, -4.5f),new Vector2f(renderEngine.screenWidth/2f, renderEngine.screenHeight/10f), new Texture(GameEngine.context, R.drawable.border));
		itemFrame = new Sprite(new Vector3f(0, renderEngine.screenHeight/14f, -4.8f),new Vector2f(150*scale, 150*scale), new Texture(GameEngine.context, R.drawable.frame));
		itemSprite = new Sprite(new Vector3f(0, renderEngine.screenHeight/14f, -4.9f),new Vector2f(60*scale, 60*scale), new Texture(GameEngine.context, R.drawable.doggo));
		backButton = new Sprite(new Vector3f(50*scale, renderEngine.screenHeight/14f, -4.9f),new Vector2f(50*scale, 200*scale), new Texture(GameEngine.context, R.drawable.backbutton));

	}

	void input(MotionEvent event) {
		myGestureDetector.onTouchEvent(event);

		int screenHeight = gameEngine.screenHeight;

		int i = 0;

		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_POINTER_DOWN:
		case MotionEvent.ACTION_DOWN:

			// With a single pointer, index 0 is used; otherwise the index of the pointer that
			// triggered the event. Y is flipped (screenHeight - getY) so it is measured from the
			// bottom, matching the sprite positions.
			touchPos.set(event.getX(event.getPointerCount() == 1 ? 0 : event.getActionIndex()), screenHeight-event.getY(event.getPointerCount() == 1 ? 0 : event.getActionIndex())); 
			// Back-button zone: x < 100*scale and flipped y < 400*scale.
			if (event.getX(event.getPointerCount() == 1 ? 0 : event.getActionIndex()) < 100*scale && screenHeight-event.getY(event.getPointerCount() == 1 ? 0 : event.getActionIndex()) < 400*scale) {
				if (currentMenuButtonParent != menuButtonRoot) {	
					// Moving touchPos far away makes the matching up event fail the tap-distance
					// test, so the same press does not also click a button at the new level.
					touchPos.set(-500, -500);
					currentMenuButtonParent = currentMenuButtonParent.parent;
					scrollOffset = 0;
				}
			}
			break;
		case MotionEvent.ACTION_POINTER_UP:
		case MotionEvent.ACTION_UP:
			// A finger that moved more than 35*scale between down and up counts as a drag and
			// clicks nothing.
			if (Util.distance(touchPos, new Vector2f(event.getX(event.getPointerCount() == 1 ? 0 : event.getActionIndex()), screenHeight-event.getY(event.getPointerCount() == 1 ? 0 : event.getActionIndex()))) > 35*scale) {
				break;
			}
			i = 0;
			for (MenuButton b : currentMenuButtonParent.children) {
				// Same centre formula as render, with a hit radius of 120*scale; the first button
				// in range wins.
				if (Util.distance(new Vector2f(i*275*scale + 150*scale-scrollOffset, gameEngine.screenHeight/14f),
						new Vector2f(event.getX(event.getPointerCount() == 1 ? 0 : event.getActionIndex()), screenHeight-event.getY(event.getPointerCount() == 1 ? 0 : event.getActionIndex()))) < 120*scale) {
					Log.i("myTag", "Button no. " + i + " " + b.name + " was clicked");
					if (b.hasChildren == false) { 
						queuedMenuButtonClicked = b;
					} else if (b.hasChildren){
						currentMenuButtonParent = b;
						// Starts just past the submenu limit; the next update clamps it. With
						// scale 1, -101 becomes -100.
						scrollOffset = (int) (-101*scale);
					}
					break;
				}		
				i++;
			}
			touch = true;
			break;
		}
	}
}
