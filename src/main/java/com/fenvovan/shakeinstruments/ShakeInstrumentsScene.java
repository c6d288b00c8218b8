/*
 * Shows a grid of nine percussion instruments and plays one of their sounds each time the device
 * is shaken. The scene only wraps one layer. That layer lays everything out on a fixed 640x1136
 * design canvas and scales it to the window height. Tapping a button plays its sound, makes that
 * instrument the only selected one through the flag fields, and moves a highlight sprite onto it.
 * Accelerometer callbacks feed a low-pass filter and a shake counter, and a detected shake plays
 * the sound of the selected instrument.
 */
package com.fenvovan.shakeinstruments;

import android.content.Context;
import android.view.MotionEvent;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItem;
import org.cocos2d.menus.CCMenuItemImage;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.sound.SoundEngine;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;

public class ShakeInstrumentsScene extends CCScene {

	public ShakeInstrumentsScene() {
		addChild(new ShakeInstrumentsLayer());
	}

	/**
	 * All drawing, input and sound live in this layer; the enclosing scene holds nothing else.
	 */
	static class ShakeInstrumentsLayer extends CCLayer {
		/**
		 * Design width and height for every hard-coded coordinate; the constructor scales the
		 * layer so HEIGHT matches the real window height.
		 */
		static final float WIDTH = 640;
		static final float HEIGHT = 1136;
		
		/**
		 * Read once when the layer is built and reused by the constructor and setCenterofScreen
		 * for the scale and centring math.
		 */
		protected CGSize winSize = CCDirector.sharedDirector().winSize();
		protected CCSprite background;
		/**
		 * Highlight drawn over the selected button; each click handler moves it onto the position
		 * of its own button.
		 */
		protected CCSprite selected;
		protected CCMenu menu1;
		protected CCMenu menu2;
		protected CCMenu menu3;
		protected CCMenu menu4;
		protected CCMenu menu5;
		protected CCMenu menu6;
		protected CCMenu menu7;
		protected CCMenu menu8;
		protected CCMenu menu9;
		
		/**
		 * Selection state: setAllFalse followed by setting one flag keeps at most one true, and
		 * the shake handler reads them in a fixed order.
		 */
		protected boolean flagMaracas;
		protected boolean flagEggs;
		protected boolean flagCowBell;
		protected boolean flagCastanets;
		protected boolean flagTambourine;
		protected boolean flagCabasa;
		protected boolean flagGuiro;
		protected boolean flagBell;
		protected boolean flagClaves = false;
		
	    /**
	     * Threshold on the largest filtered axis value; only readings strictly above 8 count as
	     * shake movements.
	     */
	    private static final int MIN_SHAKE_ACCELERATION = 8;
	    /**
	     * Time window in milliseconds, measured from the first counted movement, within which the
	     * movements must occur.
	     */
	    private static final int MAX_SHAKE_DURATION = 500;
	    /**
	     * moveCount must exceed this, so two movements inside the window trigger a sound.
	     */
	    private static final int MIN_MOVEMENTS = 1;
	    private static final int X = 0;
	    private static final int Y = 1;
	    private static final int Z = 2;
		/**
		 * Running low-pass estimate of gravity per axis, starting at zero. Early readings
		 * therefore leave most of the raw value in mLinearAcceleration until the estimate settles.
		 */
		private float[] mGravity = {0,0,0};
		private float[] mLinearAcceleration = {0,0,0};
		/**
		 * Zero means no shake is in progress; resetShakeDetection returns both counters to this
		 * idle state.
		 */
		long startTime = 0;
		int moveCount = 0;
		
		/**
		 * Called by every click handler before it sets its own flag, so an earlier selection never
		 * stays active.
		 */
		public void setAllFalse()
		{
			flagClaves=false;
			flagBell=false;
			flagGuiro=false;
			flagCabasa=false;
			flagTambourine=false;
			flagCastanets=false;
			flagCowBell=false;
			flagEggs=false;
			flagMaracas=false;
		}
		
		/**
		 * Enables touch and accelerometer input, preloads all nine effects, builds the background
		 * and the 3x3 button grid, then selects maracas and scales the layer to the window.
		 */
		public ShakeInstrumentsLayer() {
			setIsTouchEnabled(true);
			setIsAccelerometerEnabled(true);

			// The sound engine needs the director's Activity as its Context; every playEffect call
			// below fetches it the same way.
			Context context = CCDirector.sharedDirector().getActivity();
			SoundEngine.sharedEngine().preloadEffect(context, R.raw.maracas);
			SoundEngine.sharedEngine().preloadEffect(context, R.raw.eggs);
			SoundEngine.sharedEngine().preloadEffect(context, R.raw.cowbell);
			SoundEngine.sharedEngine().preloadEffect(context, R.raw.castanets);
			SoundEngine.sharedEngine().preloadEffect(context, R.raw.tambourine);
			SoundEngine.sharedEngine().preloadEffect(context, R.raw.cabasa);
			SoundEngine.sharedEngine().preloadEffect(context, R.raw.guiro);
			SoundEngine.sharedEngine().preloadEffect(context, R.raw.bell);
			SoundEngine.sharedEngine().preloadEffect(context, R.raw.claves);

			background = CCSprite.sprite("background.png");
			background.setPosition(WIDTH/2, HEIGHT/2);
			addChild(background, -1);

			// The button calls the layer method named by the string, here maracasClick, so
			// renaming a handler requires changing this string as well.
			CCMenuItem boton1 = CCMenuItemImage.item("maracasBoton.png", "maracasBoton.png", this, "maracasClick");
			CCMenu menu1  = CCMenu.menu(boton1);
			menu1.alignItemsVertically();
			// The rows sit at HEIGHT/2 plus or minus 0.4375 of half the height: 568 + 248.5 =
			// 816.5 for the top row and 319.5 for the bottom row. The columns are at x = 120, 320
			// and 520.
			menu1.setPosition(120, HEIGHT/2 + HEIGHT/2*0.4375f);
			addChild(menu1,1);
			
			CCMenuItem boton2 = CCMenuItemImage.item("eggsBoton.png", "eggsBoton.png", this, "eggsClick");
			CCMenu menu2  = CCMenu.menu(boton2);
			menu2.alignItemsVertically();
			menu2.setPosition(WIDTH/2, HEIGHT/2 + HEIGHT/2*0.4375f);
			addChild(menu2,1);

			CCMenuItem boton3 = CCMenuItemImage.item("cowbellBoton.png", "cowbellBoton.png", this, "cowbellClick");
			CCMenu menu3  = CCMenu.menu(boton3);
			menu3.alignItemsVertically();
			menu3.setPosition(520, HEIGHT/2 + HEIGHT/2*0.4375f);
			addChild(menu3,1);
			
			CCMenuItem boton4 = CCMenuItemImage.item("castaBoton.png", "castaBoton.png", this, "castaClick");
			CCMenu menu4  = CCMenu.menu(boton4);
			menu4.alignItemsVertically();
			menu4.setPosition(120, HEIGHT/2);
			addChild(menu4,1);
			
			CCMenuItem boton5 = CCMenuItemImage.item("panderetaBoton.png", "panderetaBoton.png", this, "panderetaClick");
			CCMenu menu5  = CCMenu.menu(boton5);
			menu5.alignItemsVertically();
			menu5.setPosition(WIDTH/2, HEIGHT/2);
			addChild(menu5,1);
			
			CCMenuItem boton6 = CCMenuItemImage.item("cabasaBoton.png", "cabasaBoton.png", this, "cabasaClick");
			CCMenu menu6  = CCMenu.menu(boton6);
			menu6.alignItemsVertically();
			menu6.setPosition(520, HEIGHT/2);
			addChild(menu6,1);
			
			CCMenuItem boton7 = CCMenuItemImage.item("guiroBoton.png", "guiroBoton.png", this, "guiroClick");
			CCMenu menu7  = CCMenu.menu(boton7);
			menu7.alignItemsVertically();
			menu7.setPosition(120, HEIGHT/2 - HEIGHT/2*0.4375f);
			addChild(menu7,1);

			CCMenuItem boton8 = CCMenuItemImage.item("bellBoton.png", "bellBoton.png", this, "bellClick");
			CCMenu menu8  = CCMenu.menu(boton8);
			menu8.alignItemsVertically();
			menu8.setPosition(WIDTH/2, HEIGHT/2 - HEIGHT/2*0.4375f);
			addChild(menu8,1);

			CCMenuItem boton9 = CCMenuItemImage.item("clavesBoton.png", "clavesBoton.png", this, "clavesClick");
			CCMenu menu9  = CCMenu.menu(boton9);
			menu9.alignItemsVertically();
			menu9.setPosition(520, HEIGHT/2 - HEIGHT/2*0.4375f);
			addChild(menu9,1);
			
			// Maracas is the starting selection, so a shake before any tap plays maracas, and the
			// highlight starts on its button.
			flagMaracas = true;
			selected = CCSprite.sprite("selected.png");
			selected.setPosition(menu1.getPosition());
			addChild(selected, 1);
			
			// Scales by height only. A window 800 high gives about 0.704, so the 640-wide design
			// becomes about 451 wide.
			float scaleFactor = winSize.height / HEIGHT;
			setScale(scaleFactor);
			// With scale s, the design centre (320, 568) maps to (320s, 568s), and this call
			// shifts the layer so that point lands on the window centre.
			setCenterofScreen(CGPoint.ccp((WIDTH/2) * scaleFactor, (HEIGHT/2) * scaleFactor));
			setAnchorPoint(0, 0);
		}

		/**
		 * Position = window centre minus location. Example: an 480x800 window with s≈0.704 gives
		 * (240, 400) minus (225.4, 400), which is (14.6, 0) and centres the grid horizontally.
		 */
		public void setCenterofScreen(CGPoint location) {
			CGPoint screenCenter = CGPoint.ccp(winSize.width / 2, winSize.height / 2);
			setPosition(CGPoint.ccpSub(screenCenter, location));
		}

		/**
		 * Each of the nine click handlers follows this pattern: play the sound once, clear all
		 * flags, set its own flag, and move the highlight to the coordinates its button uses in
		 * the constructor.
		 */
		public void maracasClick(Object sender) {
			Context context = CCDirector.sharedDirector().getActivity();
			SoundEngine.sharedEngine().playEffect(context, R.raw.maracas);
			setAllFalse();
			flagMaracas = true;
			selected.setPosition(120, HEIGHT/2 + HEIGHT/2*0.4375f);
		}
		
		public void eggsClick(Object sender) {
			Context context = CCDirector.sharedDirector().getActivity();
			SoundEngine.sharedEngine().playEffect(context, R.raw.eggs);
			setAllFalse();
			flagEggs = true;
			selected.setPosition(WIDTH/2, HEIGHT/2 + HEIGHT/2*0.4375f);
		}
		
		public void cowbellClick(Object sender) {
			Context context = CCDirector.sharedDirector().getActivity();
			SoundEngine.sharedEngine().playEffect(context, R.raw.cowbell);
			setAllFalse();
			flagCowBell = true;
			selected.setPosition(520, HEIGHT/2 + HEIGHT/2*0.4375f);
		}
		
		public void castaClick(Object sender) {
			Context context = CCDirector.sharedDirector().getActivity();
			SoundEngine.sharedEngine().playEffect(context, R.raw.castanets);
			setAllFalse();
			flagCastanets = true;
			selected.setPosition(120, HEIGHT/2);
		}
		
		public void panderetaClick(Object sender) {
			Context context = CCDirector.sharedDirector().getActivity();
			SoundEngine.sharedEngine().playEffect(context, R.raw.tambourine);
			setAllFalse();
			flagTambourine = true;
			selected.setPosition(WIDTH/2, HEIGHT/2);
		}
		
		public void cabasaClick(Object sender) {
			Context context = CCDirector.sharedDirector().getActivity();
			SoundEngine.sharedEngine().playEffect(context, R.raw.cabasa);
			setAllFalse();
			flagCabasa = true;
			selected.setPosition(520, HEIGHT/2);
		}
		
		public void guiroClick(Object sender) {
			Context context = CCDirector.sharedDirector().getActivity();
			SoundEngine.sharedEngine().playEffect(context, R.raw.guiro);
			setAllFalse();
			flagGuiro = true;
			selected.setPosition(120, HEIGHT/2 - HEIGHT/2*0.4375f);
		}
		
		public void bellClick(Object sender) {
			Context context = CCDirector.sharedDirector().getActivity();
			SoundEngine.sharedEngine().playEffect(context, R.raw.bell);
			setAllFalse();
			flagBell = true;
			selected.setPosition(WIDTH/2, HEIGHT/2 - HEIGHT/2*0.4375f);
		}
		
		public void clavesClick(Object sender) {
			Context context = CCDirector.sharedDirector().getActivity();
			SoundEngine.sharedEngine().playEffect(context, R.raw.claves);
			setAllFalse();
			flagClaves = true;
			selected.setPosition(520, HEIGHT/2 - HEIGHT/2*0.4375f);
		}
		
		/**
		 * Returns true for every touch-end and does nothing else; taps reach the buttons through
		 * the menus.
		 */
		@Override
		public boolean ccTouchesEnded(MotionEvent event) {
			return true;
		}

		@Override
		public void onEnter() {
			super.onEnter();
		}

		@Override
		public void onExit() {
			super.onExit();
		}

		/**
		 * Called for each accelerometer sample. It updates the filter, then counts readings above
		 * the threshold. Example: with gravity Z settled at 9.8, a reading of 20 gives a gravity
		 * of 0.8*9.8 + 0.2*20 = 11.84 and a linear value of 8.16 > 8, so the reading counts.
		 * Readings at or below the threshold change nothing, not even the timer.
		 */
		@Override
	    public void ccAccelerometerChanged(float accelX, float accelY, float accelZ) 
	    {
			setCurrentAcceleration(accelX, accelY, accelZ);
			
			float maxLinearAcceleration = getMaxCurrentLinearAcceleration();
	    	if (maxLinearAcceleration > MIN_SHAKE_ACCELERATION)
	    	{
	    		long now = System.currentTimeMillis();
	    		// Sacudida iniciando
	    		if (startTime == 0)	startTime = now;

	    		// A counted reading arriving more than 500 ms after the first one resets the
	    		// detector and is not counted itself, so the next strong reading starts a new
	    		// window.
	    		long elapsedTime = now - startTime;
	    		// Sacudida durante demasiado tiempo.
	    		if (elapsedTime > MAX_SHAKE_DURATION)	resetShakeDetection();
	    		else
	    		{
	    			moveCount++; // Contador
	    			
	    			// Si hay más de MIN_MOVEMENTS sacudidas
	    			if (moveCount > MIN_MOVEMENTS) {
	    				// Only the first true flag in this order plays; because of setAllFalse,
	    				// exactly one is normally true.
	    				if(flagMaracas){
							Context context = CCDirector.sharedDirector().getActivity();
							SoundEngine.sharedEngine().playEffect(context, R.raw.maracas);
	    				}
	    				else if(flagEggs){
							Context context = CCDirector.sharedDirector().getActivity();
							SoundEngine.sharedEngine().playEffect(context, R.raw.eggs);
	    				}
	    				else if(flagCowBell){
							Context context = CCDirector.sharedDirector().getActivity();
							SoundEngine.sharedEngine().playEffect(context, R.raw.cowbell);
	    				}
	    				else if(flagCastanets){
							Context context = CCDirector.sharedDirector().getActivity();
							SoundEngine.sharedEngine().playEffect(context, R.raw.castanets);
	    				}
	    				else if(flagTambourine){
							Context context = CCDirector.sharedDirector().getActivity();
							SoundEngine.sharedEngine().playEffect(context, R.raw.tambourine);
	    				}
	    				else if(flagCabasa){
							Context context = CCDirector.sharedDirector().getActivity();
							SoundEngine.sharedEngine().playEffect(context, R.raw.cabasa);
	    				}
	    				else if(flagGuiro){
							Context context = CCDirector.sharedDirector().getActivity();
							SoundEngine.sharedEngine().playEffect(context, R.raw.guiro);
	    				}
	    				else if(flagBell){
							Context context = CCDirector.sharedDirector().getActivity();
							SoundEngine.sharedEngine().playEffect(context, R.raw.bell);
	    				}
	    				else if(flagClaves){
							Context context = CCDirector.sharedDirector().getActivity();
							SoundEngine.sharedEngine().playEffect(context, R.raw.claves);
	    				}
	    				// Resetting after playing means each further sound needs two fresh
	    				// movements within a new 500 ms window.
	    				resetShakeDetection();
	    			}
	    		}
	    	}
	    }
		
		/**
		 * The gravity estimate keeps 80% of its old value and takes 20% from the new sample.
		 * Linear acceleration is the sample minus that estimate, so a steady tilt fades toward
		 * zero while sudden jolts remain.
		 */
		private void setCurrentAcceleration(float valuesX, float valuesY, float valuesZ)
		{
		    final float alpha = 0.8f;

		    // use a low pass filter
		    mGravity[X] = alpha * mGravity[X] + (1 - alpha) * valuesX;
		    mGravity[Y] = alpha * mGravity[Y] + (1 - alpha) * valuesY;
		    mGravity[Z] = alpha * mGravity[Z] + (1 - alpha) * valuesZ;

		    mLinearAcceleration[X] = valuesX - mGravity[X];
		    mLinearAcceleration[Y] = valuesY - mGravity[Y];
		    mLinearAcceleration[Z] = valuesZ - mGravity[Z];
		}
		
		private float getMaxCurrentLinearAcceleration()
		{
			// Compares signed values, so a strong negative swing on an axis counts only if another
			// axis is larger and positive.
			float maxLinearAcceleration = mLinearAcceleration[X];
			if (mLinearAcceleration[Y] > maxLinearAcceleration)	maxLinearAcceleration = mLinearAcceleration[Y];
			if (mLinearAcceleration[Z] > maxLinearAcceleration)	maxLinearAcceleration = mLinearAcceleration[Z];

			return maxLinearAcceleration;
		}

		/**
		 * Returns the detector to idle; startTime = 0 is the marker the shake handler checks for a
		 * new shake.
		 */
		private void resetShakeDetection()
		{
			startTime = 0;
			moveCount = 0;
		}
	}
}
