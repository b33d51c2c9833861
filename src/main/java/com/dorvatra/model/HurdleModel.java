/*
 * Models one textured, slightly see-through obstacle whose position is kept in separate x, y and z
 * fields and written into the transform on demand. setPosition rebuilds the transform from those
 * fields, setTranslation copies the result back into the shared Translation vector, and
 * setBoundingBox fills the shared box. A slide flag and a snapshot of z, positionZFinal, are
 * stored for callers to read.
 */
package com.dorvatra.model;

import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g3d.Model;
import com.badlogic.gdx.graphics.g3d.ModelInstance;
import com.badlogic.gdx.graphics.g3d.attributes.BlendingAttribute;
import com.badlogic.gdx.graphics.g3d.attributes.ColorAttribute;
import com.badlogic.gdx.graphics.g3d.attributes.TextureAttribute;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.math.collision.BoundingBox;

public class HurdleModel extends ModelInstance {
	private float positionX = 0;
	private float positionY = 0;
	private float positionZ = 0;
	private boolean isSlide = false;
	BoundingBox hurdleBoundBox;
	Vector3 Translation;
	private float positionZFinal;
	
	private void applyTexture(Texture texture) {
		materials.get(0).set(new ColorAttribute(ColorAttribute.Diffuse, 1, 1, 1, 1));
		// Alpha blending at opacity 0.9 draws the hurdle slightly transparent over whatever lies
		// behind it.
		materials.get(0).set(new BlendingAttribute(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA, 0.9f));
		materials.get(0).set();
		texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		texture.setWrap(Texture.TextureWrap.Repeat, Texture.TextureWrap.Repeat);
		materials.get(0).set(TextureAttribute.createDiffuse(texture));
	}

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
	
	/**
	 * This is only a snapshot, so later setPositionZ calls leave the stored value unchanged until
	 * this runs again.
	 */
	public void setPositionZFinal() {
		this.positionZFinal = getPositionZ();
	}
	
	public float getPositionZFinal() {
		return this.positionZFinal;
	}
	
	public void setBoundingBox() {
		calculateBoundingBox(hurdleBoundBox);
	}
	
	public BoundingBox getBoundingBox() {
		return hurdleBoundBox;
	}
	
	public void setPosition() {
		// setToTranslation replaces the whole matrix, so any earlier rotation or scale on this
		// instance is dropped; fields (1, 0, -20) give a pure move to that point.
		this.transform.setToTranslation(this.getPositionX(), positionY, this.getPositionZ());
	}

	public void translatePosition() {
		this.transform.setToTranslation(this.getPositionX(), positionY, this.getPositionZ());
	}
	
	public void setTranslation() {
		// Needed after setPosition so getTranslation reflects the new transform; the returned
		// vector is this shared object.
		this.transform.getTranslation(Translation);
	}
	
	public Vector3 getTranslation() {
		return Translation;
	}

	public boolean getSlide() {
		return isSlide;
	}

	public void setSlide(boolean slide) {
		this.isSlide = slide;
	}

	public HurdleModel(final Model m, Texture texture) {
		super(m);
		applyTexture(texture);
		Translation = new Vector3();
		hurdleBoundBox = new BoundingBox();
	}
}
