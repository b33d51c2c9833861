/*
 * Places the player model relative to a given point, shrinks and turns it, and caches its bounding
 * box and translation.
 */
package com.dorvatra.model;

import com.badlogic.gdx.graphics.g3d.Model;
import com.badlogic.gdx.graphics.g3d.ModelInstance;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.math.collision.BoundingBox;

public class PlayerModel extends ModelInstance{
	private Vector3 translation = new Vector3();
	private BoundingBox boundingBox = new BoundingBox();
	
	public PlayerModel(Model model) {
		super(model);
	}
	
	public void setPosition(Vector3 position) {
		// Example: position (0, 5, 10) puts the model at (0, 2, 8.5); resetting the matrix first
		// stops scale and rotation from stacking on repeated calls.
		this.transform.setToTranslation(position.x, position.y - 3 , position.z - 1.5f);
		setScale();
		calculateBoundingBox(boundingBox);
		setTranslation();
	}
	
	public void setTranslation() {
		this.transform.getTranslation(this.translation);
	}
		
	public Vector3 getTranslation() {
		return translation;
	}
	
	public BoundingBox getBoundingBox() {
		return boundingBox;
	}
	
	/**
	 * Each call multiplies onto the current matrix, so calling it outside setPosition shrinks and
	 * turns the model further.
	 */
	public void setScale() {
		this.transform.scale(0.005f, 0.005f, 0.005f);
		this.transform.rotate(Vector3.Y, 180);
		this.transform.rotate(Vector3.X, -30);
	}
	
}
