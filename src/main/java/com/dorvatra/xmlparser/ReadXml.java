/*
 * Reads two XML files from the internal config folder and pushes their contents into shared
 * singletons. readXmlConfig fills gameUtils with level, speed and timing settings, queues each
 * listed texture, model, sprite atlas and sound that is not yet loaded on AssetsManager, and then
 * blocks until they load. readLevelXmlConfig builds one level: for each environment element it
 * creates an EnvModel with its boost objects, hurdles and coins, each taken from the loaded
 * assets, and registers it with RenderHelper. readXmlConfig must therefore run before
 * readLevelXmlConfig.
 */
package com.dorvatra.xmlparser;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g3d.Model;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.XmlReader;
import com.dorvatra.manager.AssetsManager;
import com.dorvatra.model.BoostableObjectModel;
import com.dorvatra.model.CoinModel;
import com.dorvatra.model.EnvModel;
import com.dorvatra.model.HurdleModel;
import com.dorvatra.renderer.RenderHelper;
import com.dorvatra.utils.AssetUtils;
import com.dorvatra.utils.gameUtils;

import com.badlogic.gdx.utils.SerializationException;

public class ReadXml {


    public void readXmlConfig() {
        XmlReader reader = new XmlReader();
        FileHandle handle = Gdx.files.internal("config/config.xml");
        XmlReader.Element root = null;
        try {
            // If parsing fails, the exception is only printed, root stays null and the next lookup
            // throws a NullPointerException.
            root = reader.parse(handle);
        } catch (SerializationException e) {
            e.printStackTrace();
        }
        Array<XmlReader.Element> items = root.getChildrenByName("config");
        for (XmlReader.Element child : items) {
            // Every config element writes the same fields, so when there are several, the last one
            // wins.
            gameUtils.getInstance().GAME_LEVELS = Integer.parseInt(child.getChildByName("levels").getText());
            gameUtils.getInstance().INITIAL_SPEED = Integer.parseInt(child.getChildByName("initial_speed").getText());
            gameUtils.getInstance().SAVE_INITIAL_SPEED = gameUtils.getInstance().INITIAL_SPEED;
            gameUtils.getInstance().LEVELS_IN_ROW = Integer.parseInt(child.getChildByName("level_rows").getText());
            gameUtils.getInstance().TIME_SETTING_PANEL = Integer.parseInt(child.getChildByName("time_setting_panel").getText());
            // Overwrites the level_rows value just read with levels divided by it, using integer
            // division: 12 levels and level_rows 4 give 3, 10 and 4 give 2, and level_rows 0
            // throws ArithmeticException.
            gameUtils.getInstance().LEVELS_IN_ROW = (gameUtils.getInstance().GAME_LEVELS / gameUtils.getInstance().LEVELS_IN_ROW);
            // Any text other than "false", in any letter case, turns test mode on.
            gameUtils.getInstance().IS_TEST_MODE = !child.getChildByName("is_testing").getText().equalsIgnoreCase("false");
            gameUtils.getInstance().COIN_ROTATION_TIME = Integer.parseInt(child.getChildByName("time_coin_rotation").getText());
            gameUtils.getInstance().BOOSTABLE_SPEED = Integer.parseInt(child.getChildByName("boost_speed").getText());
        }
        Array<XmlReader.Element> textures = root.getChildByName("textures").getChildrenByName("texture");
        for (XmlReader.Element child : textures) {
            // Skipping paths that are already loaded keeps a second call from queuing them again.
            if (!AssetsManager.getInstance().assets.isLoaded(child.getAttribute("src")))
                AssetsManager.getInstance().assets.load((child.getAttribute("src")), Texture.class);

        }
        XmlReader.Element modelsParent = root.getChildByName("models");
        Array<XmlReader.Element> models = modelsParent.getChildrenByName("model");
        for (XmlReader.Element child : models) {
            if (!AssetsManager.getInstance().assets.isLoaded(child.getAttribute("src")))
                AssetsManager.getInstance().assets.load((child.getAttribute("src")), Model.class);

        }
        XmlReader.Element spritesParent = root.getChildByName("sprites");
        Array<XmlReader.Element> sprites = spritesParent.getChildrenByName("sprite");
        for (XmlReader.Element child : sprites) {
            if (!AssetsManager.getInstance().assets.isLoaded(child.getAttribute("src")))
                AssetsManager.getInstance().assets.load((child.getAttribute("src")), TextureAtlas.class);

        }
        XmlReader.Element soundsParent = root.getChildByName("sounds");
        Array<XmlReader.Element> sounds = soundsParent.getChildrenByName("sound");
        for (XmlReader.Element sound : sounds) {
            if (!AssetsManager.getInstance().assets.isLoaded(sound.getAttribute("src")))
                AssetsManager.getInstance().assets.load((sound.getAttribute("src")), Sound.class);

        }
        // Blocks until the queue is empty, so the assets.get calls in readLevelXmlConfig find
        // their textures and models ready.
        AssetsManager.getInstance().assets.finishLoading();
    }


    public void readLevelXmlConfig(int number) {
        XmlReader reader = new XmlReader();
        FileHandle handle = Gdx.files.internal("config/levels_config.xml");
        XmlReader.Element root = null;
        try {
            root = reader.parse(handle);
        } catch (SerializationException e) {
            e.printStackTrace();
        }
        // number is a zero-based index into the root's child elements, so their order in the file
        // sets the level numbering, and it must be in range.
        XmlReader.Element level = root.getChild(number);
        XmlReader.Element config = level.getChildByName("config");
        // The config element must carry this attribute, because a missing one makes parseInt throw
        // NumberFormatException.
        gameUtils.getInstance().COINS_TO_COMPLETE_LEVEL = Integer.parseInt(config.getAttribute("coins_to_complete_level"));
        Array<XmlReader.Element> envos = config.getChildrenByName("envo");
        for (XmlReader.Element envo : envos) {
            // Both src and texture name asset paths that readXmlConfig must already have loaded,
            // since get does not load on demand.
            EnvModel envModel = new EnvModel(AssetsManager.getInstance().assets.get(envo.getAttribute("src")), AssetsManager.getInstance().assets.get(envo.getAttribute("texture")));
            envModel.setJump_up(envo.getAttribute("jump_up").equalsIgnoreCase("true"));
            envModel.setKey(envo.getAttribute("key"));
            envModel.setBoundingBox();
            envModel.setTranslation();
            Array<XmlReader.Element> boostableObject = envo.getChildrenByName("boosthurdle");
            for (XmlReader.Element object : boostableObject) {
                BoostableObjectModel bobject = new BoostableObjectModel(AssetsManager.getInstance().assets.get(object.getAttribute("src")), AssetsManager.getInstance().assets.get(object.getAttribute("texture")));
                bobject.setPositionX(Float.parseFloat(object.getAttribute("position_x")));
                bobject.setPositionY(Float.parseFloat(object.getAttribute("position_y")));
                bobject.setPositionZ(Float.parseFloat(object.getAttribute("position_z")));
                // Only the values start and end set a flag, and any other type leaves both false.
                bobject.setEnd(object.getAttribute("type").equalsIgnoreCase("end"));
                bobject.setStart(object.getAttribute("type").equalsIgnoreCase("start"));
                bobject.setBoundingBox();
                bobject.setTranslation();
                envModel.addBoostableObject(bobject);
            }
            Array<XmlReader.Element> hurdles = envo.getChildrenByName("hurdle");
            for (XmlReader.Element hurdle : hurdles) {
                HurdleModel hurdleModel = new HurdleModel(AssetsManager.getInstance().assets.get(hurdle.getAttribute("src")), AssetsManager.getInstance().assets.get(hurdle.getAttribute("texture")));
                hurdleModel.setPositionX(Float.parseFloat(hurdle.getAttribute("position_x")));
                hurdleModel.setPositionY(Float.parseFloat(hurdle.getAttribute("position_y")));
                hurdleModel.setPositionZ(Float.parseFloat(hurdle.getAttribute("position_z")));
                hurdleModel.setBoundingBox();
                hurdleModel.setPosition();
                // is_slide counts as true only when it reads "true", ignoring letter case.
                hurdleModel.setSlide(hurdle.getAttribute("is_slide").equalsIgnoreCase("true"));
                hurdleModel.setTranslation();
                hurdleModel.setPositionZFinal();
                envModel.addHurdle(hurdleModel);
            }


            Array<XmlReader.Element> coin = envo.getChildrenByName("coin");
            for (XmlReader.Element child : coin) {
                // Every coin uses the single coin model path from AssetUtils, so that model must
                // be among those loaded from the config; only the position comes from the element.
                CoinModel mCoin = new CoinModel(AssetsManager.getInstance().assets.get(AssetUtils.getInstance().M_COIN));
                mCoin.setupCoins(Float.parseFloat(child.getAttribute("position_x")), Float.parseFloat(child.getAttribute("position_y")), Float.parseFloat(child.getAttribute("position_z")));
                envModel.addCoin(mCoin);
            }
            // Each call appends environments to RenderHelper, and nothing here removes the ones
            // added by an earlier call.
            RenderHelper.getInstance().addEnvironmentModel(envModel);
        }

    }
}
