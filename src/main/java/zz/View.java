/*
 * Chooses the picture this ImageView subclass shows from the app cache directory when it is built.
 * The file old_image0.jpg takes precedence over image0.jpg, and if neither exists, or an exception
 * is thrown, the bundled logo mipmap is shown. Each constructor sets mContext and mImageView
 * before init, because loadImage reads both.
 */
package zz;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.vortex.bin.R;

import java.io.File;

public class View extends ImageView {

    /**
     * Always this view, so every image call lands on the view itself.
     */
    private ImageView mImageView;
    public Context mContext;

    public View(Context context) {
        super(context);
        mContext = context;
        mImageView = this;
        init(context);
    }

    public View(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        mImageView = this;
        init(context);
    }

    public View(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        mImageView = this;
        init(context);
    }

    private void init(Context context) {
        loadImage();
    }

    public void loadImage() {
        try {

            File cacheDir = mContext.getCacheDir();
            File oldFile = new File(cacheDir, "old_image0.jpg");
            File DFile = new File(cacheDir, "image0.jpg");

            // If both files exist, image0.jpg is ignored.
            if (oldFile.exists()) {
                // decodeFile returns null rather than throwing when a file cannot be decoded, so
                // the logo is not used then.
                Bitmap myBitmap = BitmapFactory.decodeFile(String.valueOf(oldFile));
                mImageView.setImageBitmap(myBitmap);
            } else
            if (DFile.exists()) {
                Bitmap myBitmap = BitmapFactory.decodeFile(String.valueOf(DFile));
                mImageView.setImageBitmap(myBitmap);
            } else {
                mImageView.setImageResource(R.mipmap.logo);
            }
        } catch (Exception e) {
            mImageView.setImageResource(R.mipmap.logo);
        }
    }
}
