package unnamed;

import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

/** A tab's card in the phone tab switcher's grid, with the thumbnail of its page. */
public final class TabSwitcherHolder extends RecyclerView.ViewHolder {
    public final ImageView thumbnail;

    public TabSwitcherHolder(View card, ImageView thumbnail) {
        super(card);
        this.thumbnail = thumbnail;
    }

    /** Scales the thumbnail's picture to the view's width and shows the top of the page. */
    public static void fitThumbnail(ImageView view) {
        Drawable picture = view.getDrawable();
        if (picture == null || picture.getIntrinsicWidth() <= 0 || view.getWidth() == 0) {
            return;
        }
        float scale = (float) view.getWidth() / picture.getIntrinsicWidth();
        Matrix matrix = new Matrix();
        matrix.setScale(scale, scale);
        view.setScaleType(ImageView.ScaleType.MATRIX);
        view.setImageMatrix(matrix);
    }
}
