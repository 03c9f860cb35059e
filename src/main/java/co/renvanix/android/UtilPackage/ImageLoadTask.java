/*
 * Downloads an image from a URL and shows it rounded in the given ImageView. doInBackground calls
 * loadImage on a worker thread, then onPostExecute passes the result to showDrawable on the UI
 * thread.
 */
package co.renvanix.android.UtilPackage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;

/**
 * URL을 통해 이미지를 로딩하는 클래스입니다.
 *
 */
public class ImageLoadTask extends AsyncTask<String, Integer, RoundedBitmapDrawable>
{
    private ImageView imageView;
    private Context context;

    public ImageLoadTask(ImageView imageView, Context context){
        this.imageView = imageView;
        this.context = context;
    }

    @Override
    protected RoundedBitmapDrawable doInBackground(String... urls) {
        return loadImage(urls);
    }

    @Override
    protected void onPostExecute(RoundedBitmapDrawable drawable) {
        showDrawable(drawable);
    }

    protected RoundedBitmapDrawable loadImage(String... urls){
        // Only the first URL is read; any failure to open or decode it is printed and swallowed,
        // leaving the bitmap null.
        String url = urls[0];
        Bitmap imageBitmap = null;
        try{
            URL imageUrl = new URL(url);
            InputStream inputStream = imageUrl.openStream();
            imageBitmap = BitmapFactory.decodeStream(inputStream);
            inputStream.close();
        }catch(Exception e){
            e.printStackTrace();
        }
        // A null result reaches showDrawable, which sets a null drawable and so clears the view.
        if(imageBitmap == null){
            return null;
        }
        return RoundedBitmapHelper.createRoundedBitmapDrawable(context.getResources(), imageBitmap);
    }

    protected void showDrawable(RoundedBitmapDrawable drawable){
        imageView.setImageDrawable(drawable);
    }
}
