package com.dorvatra.model;

import com.badlogic.gdx.graphics.g3d.Model;
import com.badlogic.gdx.graphics.g3d.ModelInstance;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.math.collision.BoundingBox;

/**
 * Coin instance that keeps its own copy of position, translation and model-space bounds.
 */
public class CoinModel extends ModelInstance {
		private float positionX;
		private float positionY;
		private float positionZ;
		private Vector3 translation = new Vector3();
		private BoundingBox boundingBox = new BoundingBox();
			
		public CoinModel(Model model) {
			super(model);
		}
		
		/**
		 * set transforms value
		 * @param XPosition
		 * @param YPosition
		 * @param ZPosition
		 */
		public void setupCoins(float XPosition, float YPosition, float ZPosition) {
			// The fields, transform, cached translation and bounds are all refreshed together so
			// readers see one consistent position.
			positionZ = ZPosition;
			positionY = YPosition;
			positionX = XPosition;
			this.transform.setToTranslation(XPosition, YPosition, ZPosition);
			this.transform.getTranslation(translation);
			calculateBoundingBox(boundingBox);
		}
		
		/**
		 * get translation value
		 * @return
		 */
		public Vector3 getTranslation() {
			return translation;
		}
		
		/**
		 * get boundingbox value
		 * @return
		 */
		public BoundingBox getBoundingBox() {
			return boundingBox;
		}
		
		/**
		 * rotate coin 
		 */
		public void rotateCoin() {
			// Turns five degrees about Y on each call, so the spin speed depends on how often it
			// is called.
			this.transform.rotate(Vector3.Y, 5);
		}
		
		public void setPositionY(float positionY) {
			this.positionY = positionY;
		}
		
		public float getPositionY() {
			return positionY;
		}
		
		/**
		 * move the coin up by one unit
		 */
		public void setYPosition() {
			// Moves along world Y by one unit and then recaches the translation so collision code
			// sees the new height.
			this.transform.trn(0, 1, 0);
			this.transform.getTranslation(translation);
		}
		
		/**
		 * get model position 
		 * @return
		 */
		public float getPositionX(){
			return positionX;
		}
			
		/**
		 * get model position
		 * @return
		 */
		public float getPositionZ() {
			return positionZ;
		}
		
		/**
		 * set z position from current translation
		 */
		public void setPositionZ() {
			// Reads the cached translation, so setTranslation should run first after moving the
			// transform.
			this.positionZ = translation.z;
		}
			
		/**
		 * set translation value
		 */
		public void setTranslation() {
			this.transform.getTranslation(translation);
		}
			
			
			/**
			 * Resets rotation and Y to zero and places the coin at positionZ plus delta, e.g.
			 * positionZ 10 and delta 2 gives z 12; positionZ itself is not updated.
			 */
			public void setTranslation(float delta) {
				this.transform.setToTranslation(translation.x, 0, positionZ + delta);
				this.transform.getTranslation(translation);
			}
	}
