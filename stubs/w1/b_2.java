package w1;

import java.util.Map;
import java.util.WeakHashMap;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

import compat.BatchAdapter;

/** Stands in for libGDX Batch under its obfuscated name: the batch that draw overrides receive. */
public interface b_2 extends com.badlogic.gdx.graphics.g2d.Batch {

    /** The compat batch for any real batch: the batch itself when it is one, else a cached adapter. */
    static b_2 of(com.badlogic.gdx.graphics.g2d.Batch batch) {
        if (batch == null || batch instanceof b_2) return (b_2) batch;
        synchronized (Adapters.CACHE) {
            return Adapters.CACHE.computeIfAbsent(batch, BatchAdapter::new);
        }
    }

    default void I(float r, float g, float b, float a) { setColor(r, g, b, a); }

    default void A(TextureRegion region, float x, float y, float originX, float originY, float width, float height,
            float scaleX, float scaleY, float rotation, boolean clockwise) {
        draw(region, x, y, originX, originY, width, height, scaleX, scaleY, rotation, clockwise);
    }

    /** Holder of the adapter cache (interfaces cannot have private static fields). */
    final class Adapters {
        static final Map<com.badlogic.gdx.graphics.g2d.Batch, b_2> CACHE = new WeakHashMap<>();

        private Adapters() {
        }
    }
}
