/*
 * Tests Collider's hit rules on fixed boxes, without Robolectric. A unit-sized obstacle box sits
 * at z -20, a flat segment is 5 wide and 20 deep, and player positions are on y -2. The jump,
 * slide and up flags live in the shared gameUtils instance, so they are reset before each test to
 * keep one test's flags from leaking into the next.
 */
package com.dorvatra.renderer;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.math.collision.BoundingBox;
import com.dorvatra.utils.gameUtils;

import java.lang.reflect.Proxy;

import org.junit.Before;
import org.junit.Test;

public class ColliderTest {

    private final Collider collider = new Collider();
    private final BoundingBox unitBox = new BoundingBox(new Vector3(-0.5f, 0, -0.5f), new Vector3(0.5f, 1, 0.5f));
    private final BoundingBox segment = new BoundingBox(new Vector3(-2.5f, -2.3f, -10), new Vector3(2.5f, -2, 10));
    private final Vector3 at = new Vector3(0, -2, -20);
    private gameUtils game;

    @Before
    public void resetState() {
        if (Gdx.graphics == null) {
            // Without a running app Gdx.graphics is null; a proxy that returns 0 from any call
            // lets collider code that asks it for values run.
            Gdx.graphics = (Graphics) Proxy.newProxyInstance(Graphics.class.getClassLoader(),
                    new Class<?>[] {Graphics.class}, (proxy, method, args) -> 0);
        }
        game = gameUtils.getInstance();
        game.setIS_SLIDE_DOWN(false);
        game.setIS_PLAYER_JUMP(false);
        game.setIS_PLAYER_UP(false);
    }

    /**
     * Puts the player at (x, -2, z) against the unit box placed at z -20. The tests read slide as
     * the hurdle's kind: true means one to slide under, false means one to jump over.
     */
    private boolean hits(float x, float z, boolean slide) {
        return collider.isCollided(new Vector3(x, -2, z), at, null, unitBox, slide);
    }

    @Test
    public void hurdleHitsInsideItsHalfWidthAndDepthUnlessJumpedOrSlidUnder() {
        // Half the box is 0.5 wide and deep, so x 0.4 with z 0.4 past the centre hits. x 0.6, or z
        // 0.6 off the centre, misses.
        assertTrue(hits(0.4f, -20.4f, false));
        assertFalse(hits(0.6f, -20f, false));
        assertFalse(hits(0, -20.6f, false));

        game.setIS_PLAYER_JUMP(true);
        // A jump clears a hurdle meant to be jumped but still hits one meant to be slid under;
        // sliding below is the reverse.
        assertFalse(hits(0, -20, false));
        assertTrue(hits(0, -20, true));

        game.setIS_PLAYER_JUMP(false);
        game.setIS_SLIDE_DOWN(true);
        assertFalse(hits(0, -20, true));
        assertTrue(hits(0, -20, false));
    }

    @Test
    public void coinCountsJustPastItsCentreInItsLane() {
        // A coin counts only just past its centre. 0.1 past with x 0.6 counts. Level with the
        // centre, 0.3 past, or x 0.8 off all miss.
        assertTrue(collider.isCollidedWithCoin(new Vector3(0.6f, -2, -20.1f), at, null, unitBox));
        assertFalse(collider.isCollidedWithCoin(new Vector3(0, -2, -20f), at, null, unitBox));
        assertFalse(collider.isCollidedWithCoin(new Vector3(0, -2, -20.3f), at, null, unitBox));
        assertFalse(collider.isCollidedWithCoin(new Vector3(0.8f, -2, -20.1f), at, null, unitBox));
    }

    @Test
    public void boostStartNeedsItsLaneWhileBoostEndTakesAnyLane() {
        Vector3 otherLane = new Vector3(1.5f, -2, -20.9f);
        // The two booleans mark a boost's start and end. The start needs the player's lane: x 0
        // hits and x 1.5 misses. The end takes any x, at 0.9 past the centre but not 1.1.
        assertTrue(collider.isCollidedWithBoostableHurdle(new Vector3(0, -2, -20.9f), at, null, unitBox, true, false));
        assertFalse(collider.isCollidedWithBoostableHurdle(otherLane, at, null, unitBox, true, false));
        assertTrue(collider.isCollidedWithBoostableHurdle(otherLane, at, null, unitBox, false, true));
        assertFalse(collider.isCollidedWithBoostableHurdle(new Vector3(0, -2, -21.1f), at, null, unitBox, false, true));
    }

    @Test
    public void raisedSegmentStopsAPlayerWhoIsNotUp() {
        // With the box taken around the centre, z -40 ± 10 puts the near edge at -30 and the far
        // end at -50. A player not up collides at exactly -30 but not 0.1 short of it, and the
        // false flag gives no hit.
        Vector3 centre = new Vector3(0, 0.8f, -40);
        Vector3 onNearEdge = new Vector3(0, -2, -30);
        assertTrue(collider.isCollideWithSurface(centre, segment, true, onNearEdge));
        assertFalse(collider.isCollideWithSurface(centre, segment, false, onNearEdge));
        assertFalse(collider.isCollideWithSurface(centre, segment, true, new Vector3(0, -2, -29.9f)));

        // Once the player is up, the same spot is no hit but counts as on the surface, and 0.1
        // past the far end at -50 reports the surface's end.
        game.setIS_PLAYER_UP(true);
        assertFalse(collider.isCollideWithSurface(centre, segment, true, onNearEdge));
        assertTrue(collider.isUpSurface(centre, segment, true, onNearEdge));
        assertTrue(collider.isUpSurfaceEnd(true, centre, segment, new Vector3(0, -1, -50.1f)));
    }
}
