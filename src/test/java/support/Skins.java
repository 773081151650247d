/*
 * Loads the four shipped atlases synchronously, once per JVM, and fills RevealSkins from them;
 * later calls return the same Assets without loading again.
 */
package support;

import app.assets.Assets;
import app.core.AssetPaths;
import assets.RevealSkins;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;

/** Loads the shipped atlases once (headless) and fills RevealSkins, for tests of actors that draw its regions. */
public final class Skins {
    private static Assets assets;

    private Skins() {
    }

    public static synchronized Assets load() {
        Headless.start();
        if (assets == null) {
            assets = new Assets();
            for (String atlas : new String[] {AssetPaths.uiAtlas, AssetPaths.boardAtlas, AssetPaths.effectsAtlas,
                    AssetPaths.miscAtlas}) {
                assets.load(atlas, TextureAtlas.class);
            }
            // Blocks until every atlas has loaded, because RevealSkins.load reads its regions from
            // them at once.
            assets.finishLoading();
            RevealSkins.load(assets);
        }
        return assets;
    }
}
