package l2;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Table;

/** Stands in for libGDX Table under its obfuscated name. */
public class o_2 extends Table implements gdx.scene.Parent {

    /** add */
    public b_2 G1(Actor actor) { return new b_2(add(actor)); }
}
