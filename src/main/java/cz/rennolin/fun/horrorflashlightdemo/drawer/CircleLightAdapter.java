/*
 * Renders a square bitmap as wide as the display, fills it with a background colour, strokes
 * evenly spaced concentric rings on it and sets it as the ImageView's image; the two public
 * methods differ only in their colours.
 */
package cz.rennolin.fun.horrorflashlightdemo.drawer;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.widget.ImageView;

/**
 * Draws concentric circles, light or dark, as wide as the screen into an ImageView.
 */
public class CircleLightAdapter {
    private final ImageView mView;

    public CircleLightAdapter(ImageView view){
        mView=view;
    }

    public void drawLightCircles(){
        drawCircles(Color.WHITE, Color.rgb(255, 240, 200));
    }

    public void drawDarkCircles(){
        drawCircles(Color.BLACK, Color.DKGRAY);
    }

    private void drawCircles(int background, int circle){
        int size=mView.getResources().getDisplayMetrics().widthPixels;
        Bitmap bitmap=Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(background);
        Canvas canvas=new Canvas(bitmap);
        Paint paint=new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(size/40f);
        paint.setColor(circle);
        // Radii shrink by a tenth of the width, starting from half of it: for 1000 pixels the
        // rings have radii 500, 400, 300, 200 and 100, each stroked 25 pixels wide.
        for (int radius=size/2; radius>0; radius-=size/10){
            canvas.drawCircle(size/2f, size/2f, radius, paint);
        }
        mView.setImageBitmap(bitmap);
    }
}
