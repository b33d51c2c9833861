/*
 * Runs AndroidLauncher under Robolectric as if on a phone, with no device or GPU. It registers an
 * accelerometer, swaps in a GL proxy and calls the surface callbacks itself, so frames run on the
 * test thread only when frames, run or runUntil ask. Touches reach the view as MotionEvents and
 * tilts arrive as sensor events. Actors are found by the text or image they show.
 */
package com.dorvatra.phone;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.FileTextureData;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Array;
import com.dorvatra.manager.AssetsManager;
import com.dorvatra.newsuperhero.AndroidLauncher;
import com.dorvatra.newsuperhero.BaseClass;
import com.dorvatra.utils.gameUtils;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.nio.IntBuffer;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import javax.microedition.khronos.opengles.GL10;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowSensor;

/**
 * Stand-in for a phone (there is no device, GPU or GL thread here): starts AndroidLauncher under
 * Robolectric with an accelerometer, plays the GL thread's part with GL stand-ins that only answer
 * what libGDX asks, sends touches and tilts, and says in words what the screen shows. Run as a
 * JUnit class it plays the touch script named by the system property "script".
 */
@RunWith(RobolectricTestRunner.class)
public class Phone {

    public static final int WIDTH = 1280;
    public static final int HEIGHT = 720;
    private static final long FRAME_MILLIS = 16;

    public AndroidLauncher launcher;
    private AndroidGraphics graphics;
    private Sensor accelerometer;
    private final GL10 gl10 = gl(GL10.class);
    private int nextId = 1;

    /** Launches the game and draws its first frame. */
    public static Phone start() {
        Phone phone = new Phone();
        phone.boot();
        return phone;
    }

    private void boot() {
        accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowOf(sensorManager()).addSensor(accelerometer);
        launcher = Robolectric.buildActivity(AndroidLauncher.class).setup().get();
        graphics = (AndroidGraphics) launcher.getGraphics();
        graphics.setGL20(gl(GL20.class));
        graphics.onSurfaceCreated(gl10, null);
        graphics.onSurfaceChanged(gl10, WIDTH, HEIGHT);
        frames(1);
    }

    private static SensorManager sensorManager() {
        return (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
    }

    /** A GL stand-in: compile and link succeed, sizes are positive, every object gets a new id. */
    @SuppressWarnings("unchecked")
    private <T> T gl(Class<T> type) {
        // Unlike a real OpenGL driver, which reports the actual compile and link results and
        // draws, this proxy always reports success for both. It gives a fixed version string and
        // 16 for any glGetIntegerv query, hands out rising ids and draws nothing. Other calls
        // return 0, false, an empty string or null.
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, (proxy, method, args) -> {
            String name = method.getName();
            if (name.equals("glGetString")) {
                return "OpenGL ES 2.0";
            }
            if (name.equals("glGetShaderiv") || name.equals("glGetProgramiv")) {
                int pname = (Integer) args[1];
                ((IntBuffer) args[2]).put(0, pname == GL20.GL_COMPILE_STATUS || pname == GL20.GL_LINK_STATUS ? 1 : 0);
                return null;
            }
            if (name.equals("glGetIntegerv")) {
                ((IntBuffer) args[1]).put(0, 16);
                return null;
            }
            if (name.startsWith("glGen") || name.startsWith("glCreate")) {
                if (args != null && args.length == 2 && args[1] instanceof IntBuffer) {
                    IntBuffer ids = (IntBuffer) args[1];
                    for (int i = 0; i < (Integer) args[0]; i++) {
                        ids.put(ids.position() + i, nextId++);
                    }
                    return null;
                }
                return nextId++;
            }
            if (method.getReturnType() == int.class) {
                return 0;
            }
            if (method.getReturnType() == boolean.class) {
                return false;
            }
            if (method.getReturnType() == String.class) {
                return "";
            }
            return null;
        });
    }

    /** Draws n frames about 16 ms apart, running the main looper between them. */
    public void frames(int n) {
        // Unlike a device's GL thread, which draws continuously, frames here are drawn only on
        // request, on the calling thread, and each is padded to at least 16 ms.
        for (int i = 0; i < n; i++) {
            long start = System.currentTimeMillis();
            graphics.onDrawFrame(gl10);
            shadowOf(Looper.getMainLooper()).idle();
            long left = FRAME_MILLIS - (System.currentTimeMillis() - start);
            if (left > 0) {
                try {
                    Thread.sleep(left);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            }
        }
    }

    public void run(float seconds) {
        frames(Math.round(seconds * 1000 / FRAME_MILLIS));
    }

    private void touch(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        graphics.getView().dispatchTouchEvent(event);
        event.recycle();
    }

    /** A finger's tap at screen pixels (y down): down in one frame, up in the next. */
    public void tap(float x, float y) {
        touch(MotionEvent.ACTION_DOWN, x, y);
        frames(1);
        touch(MotionEvent.ACTION_UP, x, y);
        frames(2);
    }

    /** Taps the centre of the shown actor whose text or region name is word. */
    public void tap(String word) {
        Actor actor = find(word);
        if (actor == null) {
            throw new IllegalArgumentException("nothing on screen shows " + word);
        }
        Vector2 centre = toScreen(actor, actor.getWidth() / 2, actor.getHeight() / 2);
        tap(centre.x, centre.y);
    }

    /** Presses the centre of the shown actor whose text or region name is word, slides 300 pixels right and lets go. */
    public void slideOff(String word) {
        Actor actor = find(word);
        Vector2 centre = toScreen(actor, actor.getWidth() / 2, actor.getHeight() / 2);
        touch(MotionEvent.ACTION_DOWN, centre.x, centre.y);
        frames(1);
        touch(MotionEvent.ACTION_MOVE, centre.x + 300, centre.y);
        frames(1);
        touch(MotionEvent.ACTION_UP, centre.x + 300, centre.y);
        frames(2);
    }

    /** A swipe of 300 pixels from the middle of the screen, over a few frames. */
    public void swipe(String direction) {
        float dx = direction.equals("left") ? -1 : direction.equals("right") ? 1 : 0;
        float dy = direction.equals("up") ? -1 : direction.equals("down") ? 1 : 0;
        float x = WIDTH / 2f;
        float y = HEIGHT / 2f;
        touch(MotionEvent.ACTION_DOWN, x, y);
        frames(1);
        for (int step = 1; step <= 3; step++) {
            touch(MotionEvent.ACTION_MOVE, x + dx * 100 * step, y + dy * 100 * step);
            frames(1);
        }
        touch(MotionEvent.ACTION_UP, x + dx * 300, y + dy * 300);
        frames(2);
    }

    /** Tilts the phone so that the game reads y as its accelerometer Y. */
    public void tilt(float y) {
        // A real accelerometer reports gravity spread over the axes the device is tilted along.
        // Here only the axis the game reads is set, with 9.8 on z: Y when the native orientation
        // is portrait, and negated X otherwise.
        float[] values = Gdx.input.getNativeOrientation() == Input.Orientation.Portrait
                ? new float[] {0, y, 9.8f} : new float[] {-y, 0, 9.8f};
        shadowOf(sensorManager()).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(accelerometer).setValues(values).setTimestamp(System.nanoTime()).build());
    }

    public Screen screen() {
        return BaseClass.getManagerScreen().getScreen();
    }

    public Stage stage() {
        return field("stage");
    }

    /** A field of the current screen, such as its stage or camera. */
    @SuppressWarnings("unchecked")
    public <T> T field(String name) {
        try {
            for (Class<?> type = screen().getClass(); type != null; type = type.getSuperclass()) {
                for (Field field : type.getDeclaredFields()) {
                    if (field.getName().equals(name)) {
                        field.setAccessible(true);
                        return (T) field.get(screen());
                    }
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return null;
    }

    /** Draws frames until the condition holds, at most the given seconds; says whether it held. */
    public boolean runUntil(BooleanSupplier condition, float seconds) {
        for (int i = Math.round(seconds * 1000 / FRAME_MILLIS); i > 0; i--) {
            if (condition.getAsBoolean()) {
                return true;
            }
            frames(1);
        }
        return condition.getAsBoolean();
    }

    /** The actors shown on screen: visible, and at least partly inside it. */
    public List<Actor> shown() {
        List<Actor> shown = new ArrayList<>();
        collect(stage().getRoot(), shown);
        return shown;
    }

    private void collect(Group group, List<Actor> shown) {
        for (Actor actor : group.getChildren()) {
            if (!actor.isVisible()) {
                continue;
            }
            Vector2 low = toScreen(actor, 0, actor.getHeight());
            Vector2 high = toScreen(actor, actor.getWidth(), 0);
            boolean inside = high.x > 0 && low.x < WIDTH && high.y > 0 && low.y < HEIGHT;
            if (inside && !name(actor).isEmpty()) {
                shown.add(actor);
            }
            if (actor instanceof Group && !(actor instanceof Button)) {
                collect((Group) actor, shown);
            }
        }
    }

    /** Screen pixels, y down, of a point in the actor's own coordinates. */
    private Vector2 toScreen(Actor actor, float x, float y) {
        Vector2 point = actor.localToStageCoordinates(new Vector2(x, y));
        return actor.getStage().stageToScreenCoordinates(point);
    }

    public Actor find(String word) {
        for (Actor actor : shown()) {
            if (name(actor).equals(word)) {
                return actor;
            }
        }
        return null;
    }

    /** What an actor shows: its text, its atlas region's name or its image file. */
    public static String name(Actor actor) {
        if (actor instanceof TextButton && !((TextButton) actor).getText().toString().isEmpty()) {
            return ((TextButton) actor).getText().toString();
        }
        if (actor instanceof ImageButton) {
            return region(((ImageButton) actor).getStyle().imageUp);
        }
        if (actor instanceof Button) {
            return region(((Button) actor).getStyle().up);
        }
        if (actor instanceof Label) {
            return ((Label) actor).getText().toString();
        }
        if (actor instanceof Window) {
            return ((Window) actor).getTitleLabel().getText().toString();
        }
        if (actor instanceof Image) {
            return region(((Image) actor).getDrawable());
        }
        return "";
    }

    /** The atlas region a drawable shows, found by its place in the loaded atlases, or its file. */
    private static String region(Drawable drawable) {
        if (!(drawable instanceof TextureRegionDrawable)) {
            return "";
        }
        TextureRegion shown = ((TextureRegionDrawable) drawable).getRegion();
        for (TextureAtlas atlas : AssetsManager.getInstance().assets.getAll(TextureAtlas.class, new Array<TextureAtlas>())) {
            for (TextureAtlas.AtlasRegion region : atlas.getRegions()) {
                if (region.getTexture() == shown.getTexture() && region.getRegionX() == shown.getRegionX()
                        && region.getRegionY() == shown.getRegionY() && region.getRegionWidth() == shown.getRegionWidth()) {
                    return region.name;
                }
            }
        }
        Object data = shown.getTexture().getTextureData();
        return data instanceof FileTextureData ? ((FileTextureData) data).getFileHandle().name() : "";
    }

    /** The current screen, each shown actor with its bounds, and the level's state. */
    public String describe() {
        StringBuilder text = new StringBuilder("screen: ").append(screen().getClass().getSimpleName()).append('\n');
        for (Actor actor : shown()) {
            Vector2 low = toScreen(actor, 0, actor.getHeight());
            text.append(String.format("  %s \"%s\" at %.0f,%.0f size %.0fx%.0f%s%n", actor.getClass().getSimpleName(),
                    name(actor).replace("\n", " | "), low.x, low.y, actor.getWidth(), actor.getHeight(),
                    actor.getColor().a < 1 ? String.format(" alpha %.2f", actor.getColor().a) : ""));
        }
        gameUtils game = gameUtils.getInstance();
        text.append("  level ").append(game.getCURRENT_LEVEL() + 1).append(": ").append(game.LEVEL_STATUS)
                .append(", coins ").append(game.COIN_COUNT).append(", time ").append(game.getTime()).append('\n');
        if (ShadowProcess.wasKilled(android.os.Process.myPid())) {
            text.append("  the process has ended\n");
        }
        return text.toString();
    }

    /** Plays one script line; see README. */
    public void step(String line) {
        String[] words = line.trim().split("\\s+", 2);
        switch (words[0]) {
            case "tap":
                String[] xy = words[1].split("\\s+");
                if (xy.length == 2 && xy[0].matches("-?[0-9.]+") && xy[1].matches("-?[0-9.]+")) {
                    tap(Float.parseFloat(xy[0]), Float.parseFloat(xy[1]));
                } else {
                    tap(words[1]);
                }
                break;
            case "swipe":
                swipe(words[1]);
                break;
            case "tilt":
                tilt(Float.parseFloat(words[1]));
                break;
            case "wait":
                run(Float.parseFloat(words[1]));
                break;
            default:
                throw new IllegalArgumentException("unknown step: " + line);
        }
    }

    @Test
    public void play() throws IOException {
        Phone phone = start();
        String script = System.getProperty("script", "");
        if (script.isEmpty()) {
            phone.run(2);
            System.out.print(phone.describe());
            return;
        }
        System.out.print(phone.describe());
        for (String line : Files.readAllLines(Paths.get(script))) {
            if (line.trim().isEmpty() || line.trim().startsWith("#")) {
                continue;
            }
            phone.step(line);
            System.out.println("> " + line.trim());
            System.out.print(phone.describe());
        }
    }
}
