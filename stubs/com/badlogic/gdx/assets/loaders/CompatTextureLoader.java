package com.badlogic.gdx.assets.loaders;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Texture;

/**
 * Stands in for libGDX TextureLoader as the compat texture loader: it builds {@link v1.m_2} textures. It sits in
 * libGDX's package because the data the real loader prepares is package-private.
 */
public class CompatTextureLoader extends TextureLoader {

    public CompatTextureLoader(FileHandleResolver resolver) {
        super(resolver);
    }

    @Override
    public Texture loadSync(AssetManager manager, String fileName, FileHandle file, TextureParameter parameter) {
        // A texture given to refill is the caller's; otherwise the compat texture takes the place of libGDX's.
        if (info.texture != null) return super.loadSync(manager, fileName, file, parameter);
        Texture texture = new v1.m_2(info.data);
        if (parameter != null) {
            texture.setFilter(parameter.minFilter, parameter.magFilter);
            texture.setWrap(parameter.wrapU, parameter.wrapV);
        }
        return texture;
    }
}
