package pe.com.sielibsdroid.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.core.widget.ImageViewCompat;

/**
 * ImageView cuyo icono se puede teñir con un color de recursos.
 */
public class SDImageViewCompat extends AppCompatImageView {

    public SDImageViewCompat(Context poContext) {
        super(poContext);
    }

    public SDImageViewCompat(Context poContext, AttributeSet poAttrs) {
        super(poContext, poAttrs);
    }

    public SDImageViewCompat(Context poContext, AttributeSet poAttrs, int piDefStyle) {
        super(poContext, poAttrs, piDefStyle);
    }

    /**
     * @param piColorRes id de un recurso de color (R.color.*), no un color ARGB.
     */
    public void setTint(int piColorRes) {
        ImageViewCompat.setImageTintList(this, ColorStateList.valueOf(ContextCompat.getColor(getContext(), piColorRes)));
    }
}
