/*
 * Proximity tests between the player's position and an obstacle, coin or raised surface, comparing
 * only x and z against the other object's bounding box extents. The hurdle tests also filter by
 * slide and jump flags, and the surface tests combine a z span with a jump-up flag and flags read
 * from the shared gameUtils singleton.
 */
package com.dorvatra.renderer;

import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.math.collision.BoundingBox;
import com.dorvatra.utils.gameUtils;

public class Collider 
{

	/**
	 * Uses the full depth, not half, on each side of the enemy's z, so z 10 with depth 4 needs the
	 * player's z strictly between 6 and 14; when isEnd is true the x test is skipped and any x
	 * counts.
	 */
	public boolean isCollidedWithBoostableHurdle(
			Vector3 playerTranslation, Vector3 enemyTranslation, BoundingBox playerBoundingBox,
			BoundingBox enemyBoundingBox, boolean isStart, boolean isEnd) {
		return playerTranslation.z < enemyTranslation.z + enemyBoundingBox.getDepth()
				&& playerTranslation.z > enemyTranslation.z - enemyBoundingBox.getDepth()
				&& ( isEnd 
					|| (playerTranslation.x < enemyTranslation.x
						+ enemyBoundingBox.getWidth() / 2
					&& playerTranslation.x > enemyTranslation.x
							- enemyBoundingBox.getWidth() / 2) 
				);

	}

	/**
	 * Strict half-width, half-depth overlap, then a state filter: when isSlide is true a hit
	 * counts only if the player is not sliding down, whatever the jump state; when false a hit
	 * counts only if the player is not jumping.
	 */
	public boolean isCollided(Vector3 playerTranslation, Vector3 enemyTranslation, BoundingBox playerBoundingBox,
			BoundingBox enemyBoundingBox, boolean isSlide) {
		return playerTranslation.z < enemyTranslation.z + enemyBoundingBox.getDepth() / 2
				&& playerTranslation.z > enemyTranslation.z - enemyBoundingBox.getDepth() / 2
				&& playerTranslation.x < enemyTranslation.x + enemyBoundingBox.getWidth() / 2
				&& playerTranslation.x > enemyTranslation.x - enemyBoundingBox.getWidth() / 2
				&& ( !isSlide || !gameUtils.getInstance().IS_SLIDE_DOWN()) 
				&& (!gameUtils.getInstance().IS_PLAYER_JUMP() || isSlide);

	}

	public boolean isCollidedWithCoin(Vector3 playerTranslation, Vector3 enemyTranslation, BoundingBox playerBoundingBox,
			BoundingBox enemyBoundingBox) {

		// Only a thin strip just before the coin's z counts: depth 5 gives z strictly between coin
		// z minus 1 and coin z, with a fixed 0.7 either side in x.
		return playerTranslation.z < enemyTranslation.z
				&& playerTranslation.z >  enemyTranslation.z - enemyBoundingBox.getDepth() / 5
				&& playerTranslation.x < enemyTranslation.x + 0.7f
				&& playerTranslation.x > enemyTranslation.x - 0.7f;

	}

	public boolean isCollideWithSurface(Vector3 surfacePosition, BoundingBox surfaceBoundingBox, boolean is_jump_up,
			Vector3 playerPosition) {
		// Inclusive z span of half the depth each side, and only while jumping up with the shared
		// player-up flag not yet set.
		return playerPosition.z <= surfacePosition.z
				+ surfaceBoundingBox.getDepth() / 2
				&& is_jump_up && !gameUtils.getInstance().IS_PLAYER_UP()
				&& playerPosition.z >= surfacePosition.z
				- surfaceBoundingBox.getDepth() / 2;
	}

	public boolean isUpSurfaceEnd(boolean is_jump_up, Vector3 surfacePosition, BoundingBox surfaceBoundingBox,
			Vector3 playerPosition) {
		// The shared ended flag alone is enough; otherwise the player must be jumping up with z
		// below the surface's z minus half its depth.
		return gameUtils.getInstance().isUpSurfaceEnded() || (is_jump_up && playerPosition.z < surfacePosition.z
				- surfaceBoundingBox.getDepth() / 2);
	}

	public boolean isUpSurface(Vector3 surfacePosition, BoundingBox surfaceBoundingBox, boolean is_jump_up,
			Vector3 playerPosition) {
		// Same inclusive z span and jump-up test as isUpSurfaceForCoin, but the shared isUpSurface
		// flag alone also returns true.
		return gameUtils.getInstance().isUpSurface() || (playerPosition.z <= surfacePosition.z
				+ surfaceBoundingBox.getDepth() / 2
				&& is_jump_up
				&& playerPosition.z >= surfacePosition.z
				- surfaceBoundingBox.getDepth() / 2);
	}

	public boolean isUpSurfaceForCoin(Vector3 surfacePosition, BoundingBox surfaceBoundingBox, boolean is_jump_up,
			Vector3 playerPosition) {
		return(playerPosition.z <= surfacePosition.z
				+ surfaceBoundingBox.getDepth() / 2
				&& is_jump_up
				&& playerPosition.z >= surfacePosition.z
				- surfaceBoundingBox.getDepth() / 2);
	}

}
