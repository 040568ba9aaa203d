package pe.com.sielibsdroid.util;

import android.widget.ImageView;

import com.bumptech.glide.Glide;

public class SDUtilImage {

    /** Carga la imagen de la URL; piPlaceholder se ve mientras carga y si falla. */
    public static void loadImage(ImageView poImageView, String psUrl, int piPlaceholder) {
        Glide.with(poImageView)
                .load(psUrl)
                .placeholder(piPlaceholder)
                .error(piPlaceholder)
                .into(poImageView);
    }
}
