/*
 * Represents one textured environment segment that holds the hurdles, boostable objects and coins
 * placed on it, plus jump flags and a cached bounding box and translation. The constructor applies
 * the texture to the first material and creates the empty lists and caches. Call setBoundingBox
 * and setTranslation before reading getTranslation or getBoundsZ, since both combine the cached
 * box depth with the cached translation z.
 */
package com.dorvatra.model;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g3d.Model;
import com.badlogic.gdx.graphics.g3d.ModelInstance;
import com.badlogic.gdx.graphics.g3d.attributes.ColorAttribute;
import com.badlogic.gdx.graphics.g3d.attributes.TextureAttribute;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.math.collision.BoundingBox;

import java.util.ArrayList;

public class EnvModel extends ModelInstance {
	private boolean jump_up = false;
	private boolean jump_down = false;
	private ArrayList<HurdleModel> hurdles ;
	private ArrayList<BoostableObjectModel> boostableObject;
	private ArrayList<CoinModel> coins;
	BoundingBox envBoundBox;
	Vector3 Translation;
	private String key ;
	
	public boolean isJump_up() {
		return jump_up;
	}

	public void setJump_up(boolean jump_up) {
		this.jump_up = jump_up;
	}

	public boolean isJump_down() {
		return jump_down;
	}

	public void setJump_down(boolean jump_down) {
		this.jump_down = jump_down;
	}

	public ArrayList<HurdleModel> getHurdles() {
		return hurdles;
	}

	public float getYValue() {
		// Gives 0.8 while jump_up is set and 0 otherwise; jump_down plays no part here.
		return (this.isJump_up()) ? 0.8f : 0;
	}

	/**
	 * Repeated calls add duplicates.
	 */
	public void addHurdle(HurdleModel hurdleModel) {
		this.hurdles.add(hurdleModel);
	}

	public void setBoundingBox() {
		calculateBoundingBox(envBoundBox);
	}
	
	public BoundingBox getBoundingBox() {
		return envBoundBox;
	}

	public void setTranslation() {
		this.transform.getTranslation(Translation);
	}
	
	public float getTranslation() {
		// Example: with translation z 10 and box depth 20 this gives 10 - 10 - 5 = -5, which is
		// five units below z minus half the depth.
		return Translation.z - envBoundBox.getDepth() / 2 - 5;
	}

	public void addBoostableObject(BoostableObjectModel obj) {
		this.boostableObject.add(obj);
	}

	public ArrayList<BoostableObjectModel> getBoostableObject() {
		return boostableObject;
	}

	public void addCoin(CoinModel coin) {
		coins.add(coin);
	}
	
	public ArrayList<CoinModel> getCoins() {
		return coins;
	}
	
	public float getBoundsZ() {
		// Same basis as getTranslation but offset by +0.5 instead of -5, so with z 10 and depth 20
		// it gives 0.5.
		return (-envBoundBox.getDepth() / 2 + Translation.z + 0.5f);
	}
	
	public Vector3 getXYZPosition() {
		return this.Translation;
	}

	
	public void setKey(String key) {
		this.key = key;
	}
	
	/**
	 * apply texture for model
	 */
	private void applyTexture(Texture texture){
		// A white diffuse colour leaves the texture colours untinted; the model must have at least
		// one material or get(0) fails.
		materials.get(0).set(new ColorAttribute(ColorAttribute.Diffuse, 1, 1, 1, 1));
		materials.get(0).set();
		texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		// Repeat wrapping makes texture coordinates outside 0..1 tile the image across the
		// segment.
		texture.setWrap(Texture.TextureWrap.Repeat, Texture.TextureWrap.Repeat);
		materials.get(0).set(TextureAttribute.createDiffuse(texture));
	}

	public EnvModel(final Model m, Texture texture) {
		super(m);
		applyTexture(texture);
		hurdles = new ArrayList<HurdleModel>();
		boostableObject = new ArrayList<BoostableObjectModel>();
		coins = new ArrayList<CoinModel>();
		envBoundBox = new BoundingBox();
		Translation = new Vector3();

	}
}
