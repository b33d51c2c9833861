package com.dorvatra.manager;

import com.badlogic.gdx.input.GestureDetector;

/**
 * Input processor that turns a fling into the direction it goes on screen and a tap into a touch.
 */
public class DirectionGestureListener extends GestureDetector {

    public interface DirectionListener {
        void onLeft();

        void onRight();

        void onUp();

        void onDown();

        void onTouch();
    }

    public DirectionGestureListener(final DirectionListener directionListener) {
        super(new GestureAdapter() {
            @Override
            public boolean tap(float x, float y, int count, int button) {
                directionListener.onTouch();
                // Returning true marks the tap as handled, so the detector reports the touch as
                // consumed.
                return true;
            }

            // A tie in magnitude, including a fling with no velocity, takes the vertical branch,
            // and a zero y velocity then counts as up.
            @Override
            public boolean fling(float velocityX, float velocityY, int button) {
                // Screen y grows downward, so a swipe up has a negative y velocity.
                if (Math.abs(velocityX) > Math.abs(velocityY)) {
                    if (velocityX > 0)
                        directionListener.onRight();
                    else
                        directionListener.onLeft();
                } else {
                    if (velocityY > 0)
                        directionListener.onDown();
                    else
                        directionListener.onUp();
                }
                return true;
            }
        });
    }
}
