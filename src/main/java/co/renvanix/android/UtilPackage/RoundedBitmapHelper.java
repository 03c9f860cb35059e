/*
 * Wraps a bitmap in an anti-aliased RoundedBitmapDrawable sized to its intrinsic dimensions, with
 * a corner radius equal to the bitmap's larger side.
 */
package co.renvanix.android.UtilPackage;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;

/**
 * 비트맵 이미지를 둥근 이미지로 변환하는 클래스입니다.
 *
 */
public class RoundedBitmapHelper {
    public static RoundedBitmapDrawable createRoundedBitmapDrawable(Resources resources, Bitmap image){
        RoundedBitmapDrawable roundedAvatarDrawable = RoundedBitmapDrawableFactory.create(resources, image);
        roundedAvatarDrawable.setBounds(0, 0, roundedAvatarDrawable.getIntrinsicWidth(), roundedAvatarDrawable.getIntrinsicHeight());
        // Dividing by 1.000f only turns the int into a float; a 120 by 80 bitmap gets radius
        // 120.0.
        roundedAvatarDrawable.setCornerRadius(Math.max(image.getWidth(), image.getHeight()) / 1.000f);
        roundedAvatarDrawable.setAntiAlias(true);

        return roundedAvatarDrawable;
    }
}
