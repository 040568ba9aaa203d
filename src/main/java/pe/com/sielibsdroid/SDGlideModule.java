package pe.com.sielibsdroid;

import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;

/**
 * Modulo de Glide de la aplicacion: con @GlideModule el procesador de anotaciones de Glide genera
 * pe.com.sielibsdroid.GlideApp (la API de Glide que usa la aplicacion).
 */
@GlideModule
public class SDGlideModule extends AppGlideModule {

    /** No hay modulos de Glide en el manifiesto que leer. */
    @Override
    public boolean isManifestParsingEnabled() {
        return false;
    }
}
