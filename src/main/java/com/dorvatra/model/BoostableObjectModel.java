/*
 * Wraps a libGDX model instance with its own x, y and z position fields, a reusable bounding box
 * and translation vector, and start and end flags. The box and translation change only when
 * setBoundingBox and setTranslation are called, so readers see the values from the last such call.
 */
package com.dorvatra.model;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g3d.Model;
import com.badlogic.gdx.graphics.g3d.ModelInstance;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.math.collision.BoundingBox;

public class BoostableObjectModel extends ModelInstance {
	private float positionX;
	private float positionY;
	private float positionZ;
	/**
	 * Filled in place by setBoundingBox, and getBoundingBox returns this same object, so every
	 * caller shares it.
	 */
	private BoundingBox boundingBox = new BoundingBox();
	private Vector3 translation = new Vector3();
	private boolean isEnd;
	private boolean isStart;
	public float getPositionX() {
		return positionX;
	}

	public void setPositionX(float positionX) {
		this.positionX = positionX;
	}

	public float getPositionY() {
		return positionY;
	}

	public void setPositionY(float positionY) {
		this.positionY = positionY;
	}

	public float getPositionZ() {
		return positionZ;
	}

	public void setPositionZ(float positionZ) {
		this.positionZ = positionZ;
	}

	public BoundingBox getBoundingBox() {
		return boundingBox;
	}

	public void setBoundingBox() {
		calculateBoundingBox(boundingBox);
	}

	public Vector3 getTranslation() {
		return translation;
	}

	/**
	 * Copies the translation part of the current transform into the shared vector; call it again
	 * after the instance moves.
	 */
	public void setTranslation() {
		this.transform.getTranslation(translation);
	}

	public void setEnd(boolean end) {
		isEnd = end;
	}

	public void setStart(boolean start) {
		isStart = start;
	}

	public boolean isEnd() {
		return isEnd;
	}

	public boolean isStart() {
		return isStart;
	}

	public BoostableObjectModel(final Model model, Texture txt) {
		super(model);
	}

}
